/*
 * Wraps another PurchaseListener and forwards every callback to it unchanged, with one exception.
 * A SKU query for a subscription is held until the id manager supplies the user id, and the id is
 * then added to the params. Only that branch depends on requestId, and the wrapped listener sees
 * the subscription query only when the id callback runs.
 */
package app.analytics.core.inapp.logging;

import com.dradario.id.android.DradarioIdManager;
import com.dradario.inapplibrary.InappProduct;
import com.dradario.inapplibrary.x.PurchaseListener;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import java.util.Map;

import kotlin.TuplesKt;
import kotlin.Unit;
import kotlin.collections.MapsKt;

public final class UserIdInappLogger implements PurchaseListener {

    /**
     * The wrapped listener receives every callback, including subscription queries once the id
     * arrives.
     */
    private final PurchaseListener baseInappLogger;

    public UserIdInappLogger(@NotNull PurchaseListener baseInappLogger) {
        this.baseInappLogger = baseInappLogger;
    }

    @Override
    public void onSkuDetails(@NotNull InappProduct iaProduct, @NotNull String source, @Nullable Map<String, String> map) {
        baseInappLogger.onSkuDetails(iaProduct, source, map);
    }

    @Override
    public void onSkuQuery(@NotNull InappProduct iaProduct, @NotNull String source, @Nullable Map<String, String> additionalCustomParams) {
        // Subscriptions are reported only once the user id is available, with the id added to the params
        if (iaProduct.getType() == InappProduct.ProductType.SUBSCRIPTION) {
            // The lambda returns Unit.INSTANCE because it implements a Kotlin function type that
            // returns Unit.
            DradarioIdManager.INSTANCE.requestId(userId -> {
                baseInappLogger.onSkuQuery(iaProduct, source, mergeUserId(additionalCustomParams, userId));
                return Unit.INSTANCE;
            });
        } else {
            // Non-subscription products are forwarded at once with their params untouched.
            baseInappLogger.onSkuQuery(iaProduct, source, additionalCustomParams);
        }
    }

    @Override
    public void onPurchase(@NotNull InappProduct iaProduct, @NotNull String source, @NotNull String failReason, @Nullable Map<String, String> additionalCustomParams) {
        baseInappLogger.onPurchase(iaProduct, source, failReason, additionalCustomParams);
    }

    @Override
    public void onPurchaseError(@NotNull InappProduct iaProduct, @NotNull String source, @Nullable Map<String, String> additionalCustomParams) {
        baseInappLogger.onPurchaseError(iaProduct, source, additionalCustomParams);
    }

    @Override
    public void onDisconnected() {
        baseInappLogger.onDisconnected();
    }

    @Override
    public void onRestore(@NotNull InappProduct iaProduct, @NotNull String source, @Nullable Map<String, String> additionalCustomParams) {
        baseInappLogger.onRestore(iaProduct, source, additionalCustomParams);
    }

    /**
     * Kotlin's plus lets right-hand entries win, so "dradario_id" replaces any same key in params.
     * For example, {"screen":"main"} and id "abc" give {"screen":"main","dradario_id":"abc"}. With
     * null params the result holds only the id.
     */
    private Map<String, String> mergeUserId(Map<String, String> paramsMap, String userId) {
        Map<String, String> map = MapsKt.mapOf(TuplesKt.to("dradario_id", userId));
        if (paramsMap != null) {
            Map<String, String> merged = MapsKt.plus(paramsMap, map);
            return merged != null ? merged : map;
        } else {
            return map;
        }
    }

}
