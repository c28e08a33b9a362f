/*
 * Shows the Play in-app review flow as a promo and reports whether it really appeared. showPromo
 * requests review info. On success, requestAndLaunchReview records the start time and launches the
 * flow. When the flow completes, verifyRateShown turns the elapsed time into onShown or a failure.
 * A failure of either task goes through handleRateError, which reports onFailedToShow and logs the
 * exception. The static methods only forward listener callbacks to the private methods.
 */
package com.dradario.custompromos.promos.promo.dialog;

import android.app.Activity;

import com.google.android.play.core.review.ReviewInfo;
import com.google.android.play.core.review.ReviewManager;
import com.google.android.play.core.review.ReviewManagerFactory;
import com.google.android.play.core.tasks.OnFailureListener;
import com.google.android.play.core.tasks.OnSuccessListener;
import com.google.android.play.core.tasks.Task;

import lib.common.promos.config.promo.model.NativeRatePromoConfig;
import app.config.logging.AppLogger;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class NativeRatePromo extends BasePromo<NativeRatePromoConfig> {
    public static final Companion Companion = new Companion(null);
    private final AppLogger logger;
    /**
     * Set only when the flow is launched and never cleared in this class, so it stays null if
     * review info was never obtained.
     */
    private Long requestStartTimeMillis;

    public NativeRatePromo(NativeRatePromoConfig config, String relatedCampaignId, AppLogger logger) {
        super(config, relatedCampaignId);
        this.logger = logger;
    }

    public static final void onReviewFlowCompleted(NativeRatePromo promo) {
        promo.verifyRateShown();
    }

    public static final void onReviewFlowFailed(NativeRatePromo promo, Throwable exception) {
        promo.handleRateError(exception);
    }

    public static final void launchReviewFlow(NativeRatePromo promo, Activity activity, ReviewManager reviewManager, ReviewInfo reviewInfo) {
        promo.requestAndLaunchReview(activity, reviewManager, reviewInfo);
    }

    /**
     * A successful launch still passes a timing check. A start at 10000 ms and completion at 10400
     * ms gives 400 ms, below 1000, so it is handled as an error. A completion at 12500 ms counts
     * as shown.
     */
    private final void verifyRateShown() {
        boolean wasShown = false;
        // With no recorded start, the flow is treated as not shown.
        if (requestStartTimeMillis != null) {
            long duration = System.currentTimeMillis() - requestStartTimeMillis;
            logger.warning("RateRequestNativePromo", "Native rate show duration - " + duration + " ms");
            // A review flow that finished in under a second counts as not shown.
            wasShown = duration >= 1000;
        }
        if (wasShown) {
            onShown();
        } else {
            handleRateError(new IllegalStateException("Native rate wasn't shown"));
        }
    }

    /**
     * Shared failure path for both tasks and for a flow that ends too quickly; onFailedToShow runs
     * before the error is logged.
     */
    private final void handleRateError(Throwable exception) {
        onFailedToShow();
        logger.error("RateRequestNativePromo", exception);
    }

    /**
     * The timestamp is taken before launchReviewFlow, so the measured duration covers the whole
     * flow.
     */
    private final void requestAndLaunchReview(Activity activity, ReviewManager reviewManager, ReviewInfo reviewInfo) {
        requestStartTimeMillis = System.currentTimeMillis();
        final Task reviewFlowTask = reviewManager.launchReviewFlow(activity, reviewInfo);
        reviewFlowTask.addOnSuccessListener(
                new OnSuccessListener<Void>() {
                    @Override
                    public final void onSuccess(Void it) {
                        NativeRatePromo.onReviewFlowCompleted(NativeRatePromo.this);
                    }
                }
        );
        reviewFlowTask.addOnFailureListener(
                new OnFailureListener() {
                    @Override
                    public final void onFailure(Exception exception) {
                        NativeRatePromo.onReviewFlowFailed(NativeRatePromo.this, exception);
                    }
                });
    }

    @Override
    protected void showPromo(final Activity activity) {
        // The same manager that produced the ReviewInfo is captured and reused to launch the flow.
        ReviewManager reviewManager = ReviewManagerFactory.create(activity);
        final Task reviewInfoTask = reviewManager.requestReviewFlow();
        reviewInfoTask.addOnSuccessListener(
                new OnSuccessListener<ReviewInfo>() {
                    @Override
                    public final void onSuccess(ReviewInfo it) {
                        NativeRatePromo.launchReviewFlow(NativeRatePromo.this, activity, reviewManager, it);
                    }
                }
        );
        // A failed request skips the launch and goes straight to handleRateError.
        reviewInfoTask.addOnFailureListener(
                new OnFailureListener() {
                    @Override
                    public final void onFailure(Exception exception) {
                        NativeRatePromo.onReviewFlowFailed(NativeRatePromo.this, exception);
                    }
                });
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }
}
