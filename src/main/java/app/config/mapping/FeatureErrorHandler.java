/*
 * Logs a failed feature load with FeatureManager's tag, and falls back to a message naming the
 * feature's class when the throwable has no message.
 */
package app.config.mapping;

import android.util.Log;

import app.promo.sdk.BaseFeature;

import io.reactivex.functions.Consumer;

final class FeatureErrorHandler<T> implements Consumer<Throwable> {

    final BaseFeature feature;

    @Override
    public final void accept(Throwable it) {
        String msg = it.getMessage();
        Log.e(FeatureManager.getTag(), msg != null ? msg : "feature " + feature.getClass().getSimpleName() + " not parsed", it);
    }

    FeatureErrorHandler(BaseFeature feature) {
        this.feature = feature;
    }
}
