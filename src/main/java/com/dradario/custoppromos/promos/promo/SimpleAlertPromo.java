/*
 * Shows a non-cancelable alert dialog for the promo, opens the configured URL from the positive
 * button, and reports click or cancel events. A lifecycle callback registered on the application
 * shows the dialog again when the same activity class resumes and dismisses it on pause. The
 * callback unregisters itself when another activity resumes or when the dialog has been cleared.
 * checkHandlers adds the total click limit to the base check.
 */
package com.dradario.custoppromos.promos.promo;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import androidx.appcompat.app.AlertDialog;
import android.text.TextUtils;

import com.dradario.custoppromos.Counter;
import com.dradario.custoppromos.CounterFactory;
import com.dradario.custoppromos.PromoEvent;
import com.dradario.custoppromos.compat.EmptyActivityLifecycleCallbacks;
import com.dradario.custoppromos.promos.config.SimpleAlertPromoConfig;

public class SimpleAlertPromo extends RotatorPromo<SimpleAlertPromoConfig> {

	private Dialog mDialog;
	/**
	 * Compared by exact class, so a subclass of the showing activity does not count as the same
	 * activity.
	 */
	private Class<? extends Activity> mActivityClass;

	public SimpleAlertPromo(SimpleAlertPromoConfig config) {
		super(config);
	}

	private Application.ActivityLifecycleCallbacks mAutoDismiss = new EmptyActivityLifecycleCallbacks() {
		private boolean isValidActivity(Activity activity) {
			return mActivityClass != null && mActivityClass == activity.getClass();
		}

		@Override
		public void onActivityResumed(Activity activity) {
			// If another activity resumes, or the dialog has already been cleared, the callback
			// unregisters itself and drops the dialog.
			if (isValidActivity(activity) && mDialog != null) {
				mDialog.show();
			} else {
				unregisterCallbacks(activity.getApplication());
				hideDialog();
			}
		}

		@Override
		public void onActivityPaused(Activity activity) {
			// Pausing only dismisses the dialog and keeps mDialog, so the next resume of the same
			// class shows it again.
			if (mDialog != null) {
				mDialog.dismiss();
			} else {
				unregisterCallbacks(activity.getApplication());
			}
		}
	};

	private void unregisterCallbacks(Application app) {
		app.unregisterActivityLifecycleCallbacks(mAutoDismiss);
	}

	@Override
	protected void handleShow(final Activity activity, int clickCount) {
		super.handleShow(activity, clickCount);
		mActivityClass = activity.getClass();

		mDialog = new AlertDialog.Builder(activity)
			.setTitle(config.getTitle())
			.setMessage(config.getDescription())
			.setCancelable(false)
			.setPositiveButton(config.getButtonAction(), new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					hideDialog();
					String url = config.getUrl();

					// With an empty URL the dialog closes without opening anything and without a
					// click event.
					if (!TextUtils.isEmpty(url)) {
						openUri(activity,  config.getUrl());

						listeners.onClick(getPromoConfig());
					}
				}
			})
			.setNegativeButton(config.getButtonCancel(), new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					hideDialog();

					listeners.onCancel(getPromoConfig());
				}
			})
			.show();

		// Registered after each show; the callback removes itself under the conditions in
		// onActivityResumed and onActivityPaused.
		activity.getApplication().registerActivityLifecycleCallbacks(mAutoDismiss);
	}

	private void hideDialog() {
		if (mDialog != null) {
			mDialog.dismiss();
		}
		// Clearing the reference is what makes the next lifecycle callback unregister.
		mDialog = null;
	}

	/**
	 * Opens uri with specified activity.
	 *
	 * @param activity Activity to execute Intent.ACTION_VIEW event.
	 * @param uri      Uri to open.
	 */
	@SuppressWarnings("WeakerAccess")
	protected void openUri(Activity activity, String uri) {
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setData(Uri.parse(uri));

		try {
			activity.startActivity(intent);
		} catch (ActivityNotFoundException e) {
			e.printStackTrace();
		}
	}

	@Override
	public boolean checkHandlers(CounterFactory counterFactory, PromoEvent... events) {
		Counter clicksCounter = counterFactory.getClicksCounter(getPromoName());
		int totalClickLimit = config.getTotalClickLimit();
		// A limit of -1 disables this test. For example, a limit of 5 with 5 recorded clicks makes
		// the result false whatever the handlers return.
		boolean isClicksLimitReached = clicksCounter.get() >= totalClickLimit && totalClickLimit != -1;

		return super.checkHandlers(counterFactory, events) && !isClicksLimitReached;
	}
}
