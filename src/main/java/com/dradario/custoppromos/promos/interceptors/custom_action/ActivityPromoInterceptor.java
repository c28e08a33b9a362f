/*
 * Base for interceptors whose promo opens an activity and reads its result. On impression it
 * registers a result listener on the handler. The result with the matching request code becomes a
 * click when it is OK and accepted by checkResult, and a cancel otherwise. That listener then
 * detaches itself. Subclasses decide in checkResult whether the returned Intent counts as success.
 */
package com.dradario.custoppromos.promos.interceptors.custom_action;

import android.app.Activity;
import android.content.Intent;

import com.dradario.custoppromos.compat.ActivityResultHandler;
import com.dradario.custoppromos.promos.PromoActionInterceptor;

import java.lang.ref.WeakReference;

public abstract class ActivityPromoInterceptor extends PromoActionInterceptor {

    /**
     * Distinguishes this promo's activity result from other results delivered to the same handler.
     */
    private final int requestCode;
    /**
     * Held weakly, so the interceptor alone does not keep the handler reachable.
     */
    private WeakReference<ActivityResultHandler> mHandlerRef;

    public ActivityPromoInterceptor(ActivityResultHandler resultHandler, int requestCode) {
        mHandlerRef = new WeakReference<>(resultHandler);
        this.requestCode = requestCode;
    }

    @Override
    public boolean interceptEvent(String event, final FlowController flowController) {
        // Only the impression event registers a listener; all events return true.
        switch (event) {
            case "promo_impression":
                // Captured as a final local so the listener can clear itself from this handler.
                final ActivityResultHandler handler = mHandlerRef.get();
                handler.setOnActivityResultListener(new ActivityResultHandler.OnActivityResultListener() {
                    @Override
                    public boolean onActivityResult(int resultRequestCode, int resultCode, Intent data) {
                        // A result with a different request code is left unhandled.
                        if (requestCode != resultRequestCode) {
                            return false;
                        }
                        // A matching non-OK result records a cancel.
                        if (resultCode == Activity.RESULT_OK && checkResult(data)) {
                            flowController.click();
                        } else {
                            flowController.cancel();
                        }

                        // The matching result detaches the listener and is reported as handled.
                        handler.setOnActivityResultListener(null);
                        return true;
                    }
                });
                break;
        }
        return true;
    }

    /**
     * Decides, for an OK result, whether the returned Intent means the user completed the action.
     */
    protected abstract boolean checkResult(Intent data);
}
