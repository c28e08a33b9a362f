/*
 * Shows an image promo by launching GraphicsActivity for a result, but only after the image is
 * found in the precache. On an impression it builds an intent with the image, the link, an
 * orientation and the analytics values. When the host activity implements ActivityResultHandler,
 * it also installs a result listener that turns the returned action code into click, remove-ads or
 * cancel events on the listener chain. Subclasses can replace createIntent to launch another
 * activity with the same result handling.
 */
package com.dradario.custoppromos.promos.promo;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.util.Log;

import com.dradario.custoppromos.ConfigManager;
import com.dradario.custoppromos.Counter;
import com.dradario.custoppromos.compat.ActivityResultHandler;
import com.dradario.custoppromos.promos.activities.GraphicsActivity;
import com.dradario.custoppromos.promos.cache.Precache;
import com.dradario.custoppromos.promos.config.GraphicsPromoConfig;

import java.util.ArrayList;

public class GraphicsPromo extends RotatorPromo<GraphicsPromoConfig> {
	/**
	 * Request code for the launched activity; the result listener uses it to pick out its own
	 * results.
	 */
	protected static final int SHOW_GRAPHICS_CODE = 90;
	private Precache mPrecache;
	private ConfigManager.PromoOrientation mOrientation;

	public GraphicsPromo(GraphicsPromoConfig config, Precache precache, ConfigManager.PromoOrientation defaultOrientation) {
		super(config);
		mPrecache = precache;
		mOrientation = defaultOrientation ;
	}

	protected int getOrientation(Activity activity) {
		// A fixed PORTRAIT or LANDSCAPE setting maps to the sensor variant, which still allows the
		// screen to flip within that orientation. Any other setting falls through to lock the
		// activity's current orientation.
		switch (mOrientation) {
			case PORTRAIT:  return ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT;
			case LANDSCAPE: return ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE;
		}

		// For example, a landscape screen yields SCREEN_ORIENTATION_LANDSCAPE; an undefined
		// orientation yields UNSPECIFIED.
		switch (activity.getResources().getConfiguration().orientation) {
			case Configuration.ORIENTATION_PORTRAIT:  return ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
			case Configuration.ORIENTATION_LANDSCAPE: return ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
			default: return ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED;
		}
	}

	protected Intent createIntent(GraphicsPromoConfig config, final Activity activity) {
		Intent intent = new Intent(activity, GraphicsActivity.class);
		intent.putExtra(GraphicsActivity.IMAGE_KEY, config.getImageUrl());
		intent.putExtra(GraphicsActivity.URL_KEY, config.getUrl());
		intent.putExtra(GraphicsActivity.DEFAULT_ORIENTATION_KEY, getOrientation(activity));

		// Only the map's values are passed, so the keys are lost, and the list follows the map's
		// iteration order.
		ArrayList<String> param = new ArrayList<>(config.getAnalyticsParams().values());
		intent.putStringArrayListExtra(GraphicsActivity.PROMO_PARAMS_KEY, param);

		return intent;
	}

    private void startActivity(GraphicsPromoConfig config, Activity activity) {
        Intent intent = createIntent(config, activity);
        activity.startActivityForResult(intent, SHOW_GRAPHICS_CODE);
    }

    @Override
    public void show(Activity activity, Counter counter) {
        // If the image is not cached, nothing is injected or sent, so no impression is counted and
        // handleShow never runs.
        if (mPrecache.checkImage(config.getImageUrl())) {
            super.show(activity, counter);
        }
    }

    @Override
    protected void handleShow(final Activity activity, int clickCount) {
        super.handleShow(activity, clickCount);

        if (activity instanceof ActivityResultHandler) {
					final ActivityResultHandler handler = (ActivityResultHandler) activity;
					handler.setOnActivityResultListener(new ActivityResultHandler.OnActivityResultListener() {
						@Override
						public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
							// Stays true only for the two request codes handled below; every other
							// request returns false.
							boolean handled = true;

							// 807 is the market request code
							if (requestCode == 807 && resultCode == Activity.RESULT_OK) {
								listeners.onClick(getPromoConfig());
							} else if (requestCode == SHOW_GRAPHICS_CODE) {
								if (data == null) {
									// A graphics result with no data is reported as unhandled and
									// leaves the listener registered.
									handled = false;
								} else {
									switch (data.getIntExtra(GraphicsActivity.ACTION_KEY, -1)) {
										case 4541: {
											listeners.onClick(getPromoConfig());
											break;
										}

										case 146: {
											listeners.onEvent(new EventDetails("promo_remove_ads", false, true), getPromoConfig());
											break;
										}

										case 0: {
											listeners.onCancel(getPromoConfig());
											break;
										}

										default:
											break;
									}

									// The listener is cleared only after a graphics result that
									// has data; a market result leaves it in place.
									handler.setOnActivityResultListener(null);
								}
							} else {
								handled = false;
							}

							return handled;
						}
					});
				}

				Log.d("PromoLib GraphicsPromo", "starting Activity thread id = " + Thread.currentThread().getId());

				// Launched whether or not the activity implements ActivityResultHandler; without
				// it, no click, remove-ads or cancel events follow.
				startActivity(config, activity);
    }
}
