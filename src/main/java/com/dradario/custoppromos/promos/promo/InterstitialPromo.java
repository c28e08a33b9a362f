/*
 * Promo on a plain base config whose handleShow only logs, so showing it just counts the
 * impression and notifies listeners.
 */
package com.dradario.custoppromos.promos.promo;

import android.app.Activity;
import android.util.Log;

import com.dradario.custoppromos.promos.config.BasePromoConfig;

public class InterstitialPromo extends BasePromo<BasePromoConfig> {
	private static final String TAG = "InterstitialPromo";
	public InterstitialPromo(BasePromoConfig config) {
		super(config);
	}

	@Override
	protected void handleShow(Activity activity, int clickCount) {
		Log.d(TAG, "handleShow");
	}
}
