/*
 * Promo for a custom action config: its details also carry the configured action name, and its
 * handleShow only logs. Showing it therefore counts the impression and sends the event through the
 * inherited listener chain.
 */
package com.dradario.custoppromos.promos.promo;

import android.app.Activity;
import android.util.Log;

import com.dradario.custoppromos.PromoConstants;
import com.dradario.custoppromos.promos.config.CustomActionConfig;

import java.util.Map;

public class CustomActionPromo extends BasePromo<CustomActionConfig> {
	private static final String TAG = "CustomActionPromo";
	public CustomActionPromo(CustomActionConfig config) {
		super(config);
	}

    @Override
    protected PromoDetails getDetails() {
        // Returns the subclass so that consumers can call getAction(); name, type and analytics
        // params come from the same config as in the base details.
        return new CustomActionDetails(
            getPromoName(), getPromoType(),
            config.getActionName(),
            config.getAnalyticsParams()
        );
    }

    public static class CustomActionDetails extends PromoDetails {
        private final String action;

        public CustomActionDetails(String name, PromoConstants.PromoType type, String action,
            Map<String, String> analyticsParams) {
            super(name, type, analyticsParams);
            this.action = action;
        }

        public String getAction() {
            return action;
        }
    }

	@Override
	protected void handleShow(Activity activity, int clickCount) {
		Log.d(TAG, "handleShow");
	}
}
