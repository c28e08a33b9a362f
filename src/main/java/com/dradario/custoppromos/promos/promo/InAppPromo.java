/*
 * Graphics promo variant that launches InAppPromoActivity instead of the parent's activity. It
 * reuses the parent intent's extras and adds close time, touch area, close icon fill and close
 * icon size from its own config.
 */
package com.dradario.custoppromos.promos.promo;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.dradario.custoppromos.ConfigManager;
import com.dradario.custoppromos.promos.activities.InAppPromoActivity;
import com.dradario.custoppromos.promos.cache.Precache;
import com.dradario.custoppromos.promos.config.GraphicsPromoConfig;
import com.dradario.custoppromos.promos.config.InAppPromoConfig;

public class InAppPromo extends GraphicsPromo {

	/**
	 * Narrower-typed reference to the same config object, needed for the in-app getters; it hides
	 * the inherited config field.
	 */
	private InAppPromoConfig config;

	public InAppPromo(InAppPromoConfig config, Precache precache, ConfigManager.PromoOrientation orientation) {
		super(config, precache, orientation);
		this.config = config;
	}

	@Override
	protected Intent createIntent(GraphicsPromoConfig parent, final Activity activity) {
		// Only the extras of the parent intent are kept, not its target. Image, URL, orientation
		// and params carry over to the new intent, which starts InAppPromoActivity.
		Bundle bundle = super.createIntent(parent, activity).getExtras();
		bundle.putDouble(InAppPromoActivity.CLOSE_TIME_KEY, config.getCloseTime());
		bundle.putInt(InAppPromoActivity.TOUCH_AREA_KEY, config.getTouchArea());
		bundle.putBoolean(InAppPromoActivity.IS_CLOSE_ICON_FILLED_KEY, config.isCloseIconFilled());
		bundle.putInt(InAppPromoActivity.CLOSE_ICON_SIZE_KEY, config.getCloseIconSize());

		Intent intent = new Intent(activity, InAppPromoActivity.class);
		intent.putExtras(bundle);

		return intent;
	}

}
