/*
 * Wraps a billing client that connects to the Play Store, reports the setup result to
 * StoreInitListener and reconnects after a disconnect. A purchase starts with launchPurchaseFlow,
 * which queries the SKU's details and then launches the billing flow. Its outcome arrives in
 * onPurchasesUpdated, which passes purchases to the inventory and then to processPurchases. There,
 * signed PURCHASED items are consumed when their product is consumable, or acknowledged when they
 * are not yet acknowledged, and each result is reported to a callback. The fields currentProduct
 * and purchaseCallback link a launched flow to these later asynchronous results.
 * startDataSourceConnections must run before any other call, because it creates the client.
 */
package app.billing;

import android.app.Activity;
import android.content.Context;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.AcknowledgePurchaseResponseListener;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClient.BillingResponseCode;
import com.android.billingclient.api.BillingClient.FeatureType;
import com.android.billingclient.api.BillingClient.SkuType;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ConsumeParams;
import com.android.billingclient.api.ConsumeResponseListener;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.Purchase.PurchaseState;
import com.android.billingclient.api.PurchaseHistoryRecord;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsParams;
import com.dradario.inapplibrary.BillingException;
import com.dradario.inapplibrary.InappProduct;
import com.dradario.inapplibrary.ProductStorage;
import com.dradario.inapplibrary.PurchaseCallback;
import com.dradario.inapplibrary.PurchaseException;
import com.dradario.inapplibrary.StoreInitListener;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function4;

/**
 * Handles the interactions with the Play Store through the Billing library and keeps
 * the connection to it.
 */
public final class BillingManager implements PurchasesUpdatedListener,
        BillingClientStateListener {

    private static final String TAG = "BillingManager";

    /**
     * Null until startDataSourceConnections runs createBillingClient. Every query, consume,
     * acknowledge and launch call dereferences it, so that method has to run first.
     */
    private BillingClient billingClient;

    private final Context appContext;
    /**
     * Passed to SignatureVerifier with each purchase's original JSON and signature. Purchases that
     * fail this check are neither consumed nor acknowledged, and no callback hears of them.
     */
    private final String key;
    /**
     * Receives the purchase lists reported as OK. In the ITEM_ALREADY_OWNED case it is read to
     * find out whether the owned SKU was already acknowledged.
     */
    private final Inventory inventory;
    private final StoreInitListener storeInitListener;
    /**
     * Looked up by a purchase's first SKU to turn a Purchase into an InappProduct. It is saved
     * after each consume or acknowledge that succeeds.
     */
    private final ProductStorage productStorage;

    /**
     * Filled by queryPurchaseHistoryAsync and keyed by each record's first SKU, so a later record
     * with the same SKU replaces an earlier one.
     */
    private Map<String, PurchaseHistoryRecord> purchaseHistoryMap = new LinkedHashMap<>();

    /**
     * Product of the purchase flow that is currently in progress.
     */
    private InappProduct currentProduct;
    /**
     * Callback from the most recent launchPurchaseFlow call. Once set, it receives every
     * notification instead of purchaseNotificationCallback.
     */
    private PurchaseCallback purchaseCallback;
    /**
     * Receives notifications while no flow callback has been given, for example for purchases
     * found by queryPurchases before any launchPurchaseFlow call.
     */
    private final PurchaseCallback purchaseNotificationCallback;
    private final Logger logger;

    /**
     * Receives the purchases given to consumePurchases together with the collected results. The
     * results are in the order the responses arrived, which can differ from the order of the
     * purchases.
     */
    public interface PurchasesBatchListener {
        void onPurchasesProcessed(@NotNull List<? extends Purchase> purchases, @NotNull List<BillingResult> results);
    }

    /**
     * Only stores its arguments and picks AndroidLogger when verboseLogging is true, ConsoleLogger
     * otherwise. No connection is opened until startDataSourceConnections runs.
     */
    public BillingManager(@NotNull Context appContext,
                   @NotNull String key,
                   boolean verboseLogging,
                   @NotNull Inventory inventory,
                   @NotNull StoreInitListener storeInitListener,
                   @NotNull ProductStorage productStorage,
                   @NotNull PurchaseCallback purchaseNotificationCallback) {
        this.appContext = appContext;
        this.key = key;
        this.inventory = inventory;
        this.storeInitListener = storeInitListener;
        this.productStorage = productStorage;
        this.purchaseNotificationCallback = purchaseNotificationCallback;
        logger = verboseLogging ? new AndroidLogger() : new ConsoleLogger();
    }

    /**
     * Start a purchase flow.
     */
    public void launchPurchaseFlow(Activity activity, InappProduct product, String billingType,
                            PurchaseCallback purchaseCallback) {
        // Both are stored before the asynchronous SKU query, so that onPurchasesUpdated, which
        // reports the flow's outcome later, can tie the result back to this product and callback.
        // A second launch before the first one ends overwrites both.
        currentProduct = product;
        this.purchaseCallback = purchaseCallback;

        // A billing flow needs SkuDetails, so the single SKU is queried first.
        // SkuDetailsFlowLauncher launches the flow on success, and BillingFlowErrorHandler reports
        // a failed query to the callback.
        querySkuDetailsAsync(
                billingType,
                Collections.singletonList(product.getSku()),
                new SkuDetailsFlowLauncher(product, activity),
                new BillingFlowErrorHandler(product)
        );
    }

    /**
     * Caches the purchase history records of the given SKU type by SKU, then calls onFinished.
     */
    public void queryPurchaseHistoryAsync(String skuType, Function0<Unit> onFinished) {
        // onFinished runs after every response, including error codes and a null list, so callers
        // can chain further work without checking whether the history was cached.
        billingClient.queryPurchaseHistoryAsync(skuType, (purchasesResult, purchases) -> {
            if (purchasesResult.getResponseCode() == BillingClient.BillingResponseCode.OK && purchases != null) {
                for (PurchaseHistoryRecord it : purchases) {
                    // Keyed by the record's first SKU; when two records share a SKU, the later one
                    // in the list wins.
                    purchaseHistoryMap.put(it.getSkus().get(0), it);
                }
            }
            onFinished.invoke();
        });
    }

    /**
     * Queries the current purchases, passes them to the inventory and processes them.
     */
    public void queryPurchases() {
        logger.debug(TAG, "queryPurchases called");

        // Returns a merged, unordered set of in-app purchases and, when supported, subscription
        // purchases.
        Set<Purchase> purchasesResult = queryAllPurchases();

        // An empty result skips the inventory, but processPurchases still runs; with an empty set
        // it starts no operation and leaves currentProduct unchanged.
        if (!purchasesResult.isEmpty()) {
            inventory.addPurchases(new ArrayList<>(purchasesResult));
        }
        this.processPurchases(purchasesResult);
    }

    /**
     * Queries the details of the given SKUs and reports them to the callbacks.
     */
    public void querySkuDetailsAsync(String skuType, List<String> skuList, Function1<? super List<? extends SkuDetails>, Unit> onSuccess, Function1<? super BillingResult, Unit> onFailure) {
        SkuDetailsParams params = SkuDetailsParams
                .newBuilder()
                .setSkusList(skuList)
                .setType(skuType)
                .build();

        logger.debug(TAG, "querySkuDetailsAsync for " + skuType);
        // Each response reaches exactly one of the two callbacks. An OK response with a null list
        // becomes an empty list, so onSuccess never receives null.
        billingClient.querySkuDetailsAsync(params, (billingResult, skuDetailsList) -> {
            if (billingResult.getResponseCode() != BillingResponseCode.OK) {
                logger.debug(TAG, "querySkuDetailsAsync onFailure for " + skuType);
                logger.warn(TAG, billingResult.getDebugMessage(), null);
                onFailure.invoke(billingResult);
            } else {
                logger.debug(TAG, "querySkuDetailsAsync onSuccess for " + skuType);
                onSuccess.invoke(skuDetailsList == null ? Collections.<SkuDetails>emptyList() : skuDetailsList);
            }
        });
    }

    /**
     * Inits Play Store Billing client and starts the connection.
     */
    public void startDataSourceConnections() {
        logger.debug(TAG, "startDataSourceConnections");
        createBillingClient();
    }

    /**
     * Consumes the purchase; the listener is only called on success, errors are logged.
     */
    public void consumePurchaseAsync(
            @NotNull final Purchase purchase,
            @NotNull final ConsumeResponseListener onConsumeResponseListener
    ) {
        ConsumeParams consumeParams = ConsumeParams.newBuilder()
                .setPurchaseToken(purchase.getPurchaseToken())
                .build();
        // Wraps the caller's listener so it only sees OK responses. A failure is logged as an
        // error, and the caller hears nothing for that purchase.
        ConsumeResponseListener listener = (billingResult, purchaseToken) -> {
            if (billingResult.getResponseCode() == BillingResponseCode.OK) {
                onConsumeResponseListener.onConsumeResponse(billingResult, purchaseToken);
            } else {
                logger.error(TAG, billingResult.getDebugMessage(), null);
            }

        };
        billingClient.consumeAsync(consumeParams, listener);
    }

    /**
     * Consumes the purchases and reports the results once every purchase has responded.
     */
    public void consumePurchases(@NotNull List<? extends Purchase> purchases, @NotNull PurchasesBatchListener listener) {
        // Shared by all the per-purchase callbacks; the batch listener fires when the number of
        // collected results equals the number of purchases, so with three purchases the third
        // success triggers it. Only OK responses reach this callback, so one failed consume keeps
        // the listener from firing, and an empty list never calls it.
        final List<BillingResult> results = new ArrayList<>();
        for (Purchase purchase : purchases) {
            consumePurchaseAsync(purchase, (result, purchaseToken) -> {
                results.add(result);
                if (results.size() == purchases.size()) {
                    listener.onPurchasesProcessed(purchases, results);
                }
            });
        }
    }

    /**
     * Verifies the purchased items, then consumes or acknowledges them. The current product is
     * cleared once all started operations have finished.
     */
    private void processPurchases(Set<? extends Purchase> newBatch) {
        logger.debug(TAG, "processPurchases called");
        HashSet<Purchase> validPurchases = new HashSet<>(newBatch.size());
        logger.debug(TAG, "processPurchases newBatch content " + newBatch);
        for (Purchase purchase : newBatch) {

            // Only PURCHASED items with a valid signature go on. PENDING ones are just logged and
            // wait for a later update, and any other state is dropped without a log line.
            if (purchase.getPurchaseState() == PurchaseState.PURCHASED) {
                if (verifyPurchaseSignature(purchase)) {
                    validPurchases.add(purchase);
                }
            } else if (purchase.getPurchaseState() == PurchaseState.PENDING) {
                logger.debug(TAG, "Received a pending purchase of SKU: " + purchase.getSkus());
            }
        }
        logger.debug(TAG, "processPurchases valid purchases: " + validPurchases);

        // Number of consume/acknowledge operations still running
        final int[] count = {0};

        // The counter is a one-element array so the lambdas below can change it. Each handler
        // decrements it and then runs this check, so currentProduct is cleared only after the last
        // started operation answers. When no operation starts, this check never runs and
        // currentProduct keeps its value.
        Runnable clearTask = () -> {
            if (count[0] == 0) {
                nullifyCurrentProduct();
            }
        };

        // Runs for each consume or acknowledge that succeeds. The inventory and storage are
        // updated first, then the product to report is chosen.
        Function1<Purchase, Unit> completionHandler = purchase -> {
            inventory.onPurchaseProcessed(purchase);
            productStorage.save();

            InappProduct product;
            InappProduct buffer = getCurrentProduct();


            // While a flow is pending, the flow's own product object is updated and reported, so
            // the caller receives the instance it passed to launchPurchaseFlow. Otherwise a
            // product is rebuilt from storage by SKU.
            if (buffer != null) {
                buffer.setPurchased(true);
                buffer.setOrderId(purchase.getOrderId());
                buffer.setPurchaseToken(purchase.getPurchaseToken());
                product = buffer;
            } else {
                product = buildProductFromPurchase(purchase, true);
            }

            notifyPurchaseCompleted(product);
            // The decrement comes after the notification, so getCurrentProduct still returns the
            // flow's product while the callback runs.
            count[0]--;
            clearTask.run();
            return Unit.INSTANCE;
        };


        // Reports the failure with a product rebuilt from the purchase and marked not purchased.
        // The message holds the operation name, the response code and the debug message, for
        // example "acknowledgePurchaseAsync failed. Response code: N. Message: ...".
        Function4<Purchase, String, Integer, String, Unit> consumeFailureHandler = (purchase, operationName, responseCode, debugMessage) -> {
            notifyPurchaseFailed(buildProductFromPurchase(purchase, false), new PurchaseException(operationName + " failed. Response code: " + responseCode + ". Message: " + debugMessage));
            count[0]--;
            clearTask.run();
            return Unit.INSTANCE;
        };

        for (Purchase purchase : validPurchases) {
            // The product found in storage for the first SKU decides whether the purchase is
            // consumable; a SKU missing from storage gives a new InappProduct, whose own
            // isConsumable value then decides.
            InappProduct product = buildProductFromPurchase(purchase, false);

            // A consumable purchase is consumed each time it is seen. A non-consumable one is
            // acknowledged once; if it is already acknowledged, no operation starts and no
            // callback hears of it again.
            if (product.isConsumable()) {
                // Incremented before the call starts, to match the decrement in whichever handler
                // answers.
                count[0]++;
                this.handleConsumablePurchaseAsync(purchase, completionHandler, consumeFailureHandler);
            } else if (!purchase.isAcknowledged()) {
                count[0]++;
                this.acknowledgePurchaseAsync(purchase, completionHandler, consumeFailureHandler);
            }
        }

    }

    /**
     * Acknowledge Purchase.
     */
    private void acknowledgePurchaseAsync(
            Purchase purchase,
            Function1<? super Purchase, Unit> onSuccess,
            Function4<? super Purchase, ? super String, ? super Integer, ? super String, Unit> onFailure) {

        // The name is passed to onFailure and becomes part of the PurchaseException message.
        String operationName = "acknowledgePurchaseAsync";

        logger.debug(TAG, operationName + " called for: " + purchase);
        InappProduct product = buildProductFromPurchase(purchase, false);
        // Listeners get onPurchaseStarted before the acknowledge request is sent; the consume path
        // in handleConsumablePurchaseAsync sends no such notice.
        notifyPurchasePending(product);

        AcknowledgePurchaseParams params = AcknowledgePurchaseParams.newBuilder()
                .setPurchaseToken(purchase.getPurchaseToken())
                .build();

        // Exactly one of onSuccess or onFailure runs for each response, which keeps the counter in
        // processPurchases balanced.
        AcknowledgePurchaseResponseListener listener = billingResult -> {
            if (billingResult.getResponseCode() != BillingResponseCode.OK) {
                logger.debug(TAG, operationName + " response is " + billingResult.getDebugMessage());
                onFailure.invoke(purchase, operationName, billingResult.getResponseCode(), billingResult.getDebugMessage());
            } else {
                logger.debug(TAG, operationName + " success: " + purchase);
                onSuccess.invoke(purchase);
            }
        };

        billingClient.acknowledgePurchase(params, listener);
    }

    /**
     * Get a set of current in-app purchases and, if supported, subscriptions.
     */
    private Set<Purchase> queryAllPurchases() {
        logger.debug(TAG, "getCurrentPurchases called");
        // A HashSet merges the two lists, so the order of purchases is not kept.
        Set<Purchase> accumulator = new HashSet<>();

        // The result is returned directly here, unlike the callback-based billing calls elsewhere
        // in this class.
        final Purchase.PurchasesResult inAppPurchases = billingClient.queryPurchases(SkuType.INAPP);

        logger.debug(TAG, "getCurrentPurchases INAPP results: " + (inAppPurchases.getPurchasesList() == null ? null : inAppPurchases.getPurchasesList().size()));

        if (inAppPurchases.getPurchasesList() != null)
            accumulator.addAll(inAppPurchases.getPurchasesList());

        // Subscriptions are queried only when the feature check returns OK. If the client is
        // disconnected, a reconnect is requested and subscription purchases are left out of this
        // result.
        if (isSubscriptionSupported2()) {
            Purchase.PurchasesResult subscriptionPurchases = billingClient.queryPurchases(SkuType.SUBS);
            if (subscriptionPurchases.getPurchasesList() != null)
                accumulator.addAll(subscriptionPurchases.getPurchasesList());
            logger.debug(TAG, "getCurrentPurchases SUBS results: " + (subscriptionPurchases.getPurchasesList() == null ? null : subscriptionPurchases.getPurchasesList().size()));
        }
        return accumulator;
    }

    /**
     * Uses only the purchase's first SKU. A SKU not in storage gives a new InappProduct that
     * carries just that SKU, and in every case the purchased flag, order id and token are
     * overwritten from the purchase.
     */
    private InappProduct buildProductFromPurchase(Purchase purchase, boolean isPurchased) {
        InappProduct product = productStorage.getProduct(purchase.getSkus().get(0));
        if (product == null) {
            product = new InappProduct(purchase.getSkus().get(0));
        }
        product.setPurchased(isPurchased);
        product.setOrderId(purchase.getOrderId());
        product.setPurchaseToken(purchase.getPurchaseToken());
        return product;
    }

    /**
     * Consume consumable purchases.
     * Consumed goods can be repurchased by the users.
     *
     * @param purchase {@link Purchase} object when we bought the specific product.
     */
    private void handleConsumablePurchaseAsync(
            Purchase purchase,
            Function1<? super Purchase, Unit> onSuccess,
            Function4<? super Purchase, ? super String, ? super Integer, ? super String, Unit> onFailure) {

        // Handles responses the same way as acknowledgePurchaseAsync, but sends a consume request,
        // which lets the SKU be bought again; the name labels the failure message.
        String operationName = "handleConsumablePurchaseAsync";

        logger.debug(TAG, operationName + " called for: " + purchase);
        ConsumeParams params = ConsumeParams.newBuilder()
                .setPurchaseToken(purchase.getPurchaseToken())
                .build();

        ConsumeResponseListener listener = (billingResult, purchaseToken) -> {
            if (billingResult.getResponseCode() != BillingResponseCode.OK) {
                logger.debug(TAG, operationName + " response is " + billingResult.getDebugMessage());
                onFailure.invoke(purchase, operationName, billingResult.getResponseCode(), billingResult.getDebugMessage());
            } else {
                logger.debug(TAG, operationName + " success: " + purchase);
                onSuccess.invoke(purchase);
            }
        };

        billingClient.consumeAsync(params, listener);
    }

    /**
     * Initialize Play Store Billing Client
     */
    private void createBillingClient() {
        // enablePendingPurchases lets PENDING purchases be delivered. This object is the purchases
        // listener here and also the state listener passed in startConnectionIfNeeded.
        billingClient = BillingClient.newBuilder(appContext)
                .enablePendingPurchases()
                .setListener(this)
                .build();
        // Start setup. This is asynchronous and the specified listener will be called
        // once setup completes.
        // It also starts to report all the new purchases through onPurchasesUpdated() callback.
        startConnectionIfNeeded();
    }

    /**
     * Checks the purchase data and signature against the app's key.
     */
    private boolean verifyPurchaseSignature(Purchase purchase) {

        // Returns the verifier's verdict; on false, processPurchases drops the purchase without
        // notifying any callback.
        SignatureVerifier releaseVerifier = SignatureVerifier.INSTANCE;
        String str = this.key;
        String originalJson = purchase.getOriginalJson();
        String signature = purchase.getSignature();

        return releaseVerifier.verifyPurchase(str, originalJson, signature, logger);
    }

    /**
     * Checks if subscriptions are supported for current client; reconnects if the service
     * is disconnected.
     */
    private boolean isSubscriptionSupported2() {
        BillingResult billingResult = billingClient.isFeatureSupported(FeatureType.SUBSCRIPTIONS);
        int responseCode = billingResult.getResponseCode();
        boolean succeeded = false;
        // Only OK counts as supported. SERVICE_DISCONNECTED requests a reconnect and returns false
        // for this call, and any other code is logged as an error.
        switch (responseCode) {
            case BillingResponseCode.SERVICE_DISCONNECTED:
                startConnectionIfNeeded();
                break;
            case BillingResponseCode.OK:
                succeeded = true;
                break;
            default:
                logger.error(
                        TAG,
                        "isSubscriptionSupported() error: " + billingResult.getDebugMessage(),
                        null
                );
        }
        return succeeded;
    }

    private void nullifyCurrentProduct() {
        currentProduct = null;
    }

    /**
     * All four notify methods follow one rule: the flow callback from launchPurchaseFlow wins when
     * it is set, and otherwise purchaseNotificationCallback gets the event.
     */
    private void notifyPurchasePending(InappProduct product) {
        if (purchaseCallback != null) {
            purchaseCallback.onPurchaseStarted(product);
        } else {
            purchaseNotificationCallback.onPurchaseStarted(product);
        }
    }

    private void notifyPurchaseCancelled(InappProduct product) {
        if (purchaseCallback != null) {
            purchaseCallback.onPurchaseCanceled(product);
        } else {
            purchaseNotificationCallback.onPurchaseCanceled(product);
        }
    }

    private void notifyPurchaseFailed(InappProduct product, Throwable throwable) {
        if (purchaseCallback != null) {
            purchaseCallback.onPurchaseFailed(product, throwable);
        } else {
            purchaseNotificationCallback.onPurchaseFailed(product, throwable);
        }
    }

    private void notifyPurchaseCompleted(InappProduct product) {
        if (purchaseCallback != null) {
            purchaseCallback.onPurchased(product);
        } else {
            purchaseNotificationCallback.onPurchased(product);
        }
    }

    /**
     * Returns true when a connection attempt was started and false when the client was already
     * ready. The attempt's outcome comes back to onBillingSetupFinished or
     * onBillingServiceDisconnected on this object.
     */
    private boolean startConnectionIfNeeded() {
        logger.debug(TAG, "connectToPlayBillingService");
        if (!billingClient.isReady()) {
            billingClient.startConnection(this);
            return true;
        } else {
            return false;
        }
    }

    /**
     * Called when the library is disconnected from Google Play services.
     */
    @Override
    public void onBillingServiceDisconnected() {
        logger.debug(TAG, "onBillingServiceDisconnected");
        // Each disconnect starts a new attempt, whose outcome again goes through
        // onBillingSetupFinished, so storeInitListener can hear about setup more than once.
        startConnectionIfNeeded();
    }

    @Override
    public void onBillingSetupFinished(BillingResult billingResult) {
        // OK reports success; every other code (BILLING_UNAVAILABLE, SERVICE_UNAVAILABLE, ...)
        // reports the failure, so the init listener always hears how the setup attempt ended.
        switch (billingResult.getResponseCode()) {
            case BillingResponseCode.OK:
                logger.debug(TAG, "onBillingSetupFinished successfully");
                storeInitListener.onInitSuccess();
                break;
            default:
                final String message = billingResult.getDebugMessage();
                // The exception carries both the response code and the debug message, so the
                // listener can tell kinds of failure apart.
                final BillingException exception = new BillingException(billingResult.getResponseCode(), message);
                logger.warn(TAG, message, exception);
                storeInitListener.onInitFailed(exception);
        }
    }

    @Override
    public void onPurchasesUpdated(
            BillingResult billingResult,
            @Nullable List<Purchase> purchases
    ) {
        switch (billingResult.getResponseCode()) {
            case BillingResponseCode.OK:
                // The inventory gets the list as delivered, even when it is null, but processing
                // runs only for a non-null list. The LinkedHashSet keeps the delivered order and
                // drops repeated entries.
                inventory.addPurchases(purchases);
                if (purchases != null) {
                    processPurchases(new LinkedHashSet<>(purchases));
                }
                break;
            case BillingResponseCode.ITEM_ALREADY_OWNED:
                logger.debug(TAG, billingResult.getDebugMessage());
                // The user tried to buy a SKU they already own; with no flow pending, nothing is
                // reported.
                InappProduct handlingProduct = currentProduct;
                if (handlingProduct != null) {
                    final Purchase alreadyPurchasedItem = inventory.getPurchase(handlingProduct.getSku());
                    // A SKU with no purchase in the inventory counts as acknowledged. When
                    // acknowledged, the flow fails and is cleared. When not, queryPurchases
                    // reloads the purchases so processPurchases consumes or acknowledges the item
                    // and reports it to the flow's callback.
                    final boolean isAcknowledged = alreadyPurchasedItem != null ? alreadyPurchasedItem.isAcknowledged() : true;
                    if (isAcknowledged) {
                        notifyPurchaseFailed(
                                handlingProduct,
                                new PurchaseException(billingResult.getDebugMessage())
                        );
                        nullifyCurrentProduct();
                    } else {
                        queryPurchases();
                    }
                }
                break;
            case BillingResponseCode.SERVICE_DISCONNECTED:
                // Only a reconnect is requested; the flow's callback gets no result here and
                // currentProduct stays set.
                startConnectionIfNeeded();
                break;
            case BillingResponseCode.USER_CANCELED:
                // Without a pending flow there is nothing to report, so a cancellation, like the
                // default error case, is then ignored.
                InappProduct handledProduct = currentProduct;
                if (handledProduct != null) {
                    notifyPurchaseCancelled(handledProduct);
                    nullifyCurrentProduct();
                }
                break;
            default:
                InappProduct handledProductBuffer = currentProduct;
                if (handledProductBuffer != null) {
                    String errorMessage = "Purchase error code : " + billingResult.getResponseCode() + ". "
                            + "Debug message " + billingResult.getDebugMessage();
                    notifyPurchaseFailed(handledProductBuffer, new PurchaseException(errorMessage));
                    nullifyCurrentProduct();
                }
        }
        logger.debug(TAG, "Set handling product to null");
    }

    /**
     * Read by the completion handler in processPurchases to choose between the flow's product and
     * a rebuilt one; null when no flow is pending.
     */
    @androidx.annotation.Nullable
    public InappProduct getCurrentProduct() {
        return currentProduct;
    }

    /**
     * Turns the SKU details answer into a billing flow. It matches on the exact SKU string, so a
     * list without the product's SKU, including an empty one, fails the purchase instead of
     * launching.
     */
    private final class SkuDetailsFlowLauncher implements Function1<List<? extends SkuDetails>, Unit> {
        private final Activity activity;
        private final InappProduct product;

        SkuDetailsFlowLauncher(InappProduct product, Activity activity) {
            this.activity = activity;
            this.product = product;
        }

        @Override
        public Unit invoke(List<? extends SkuDetails> skuDetailsList) {
            SkuDetails skuDetail = null;
            for (SkuDetails skuDetails : skuDetailsList) {
                if (skuDetails.getSku().equals(product.getSku())) {
                    skuDetail = skuDetails;
                    break;
                }
            }
            if (skuDetail != null) {
                BillingFlowParams purchaseParams = BillingFlowParams.newBuilder()
                        .setSkuDetails(skuDetail)
                        .build();
                // The purchase outcome arrives later through onPurchasesUpdated, where
                // currentProduct links it back to this product.
                billingClient.launchBillingFlow(activity, purchaseParams);

            } else {
                PurchaseException exception = new PurchaseException("Couldn't find SkuDetails for " + product.getSku());
                notifyPurchaseFailed(product, exception);
            }
            return Unit.INSTANCE;
        }
    }

    /**
     * Used when the SKU details query fails; the message combines the response code and the debug
     * message, for example "Billing response code : N. ...".
     */
    private final class BillingFlowErrorHandler implements Function1<BillingResult, Unit> {
        private final InappProduct product;

        BillingFlowErrorHandler(InappProduct product) {
            this.product = product;
        }

        @Override
        public Unit invoke(BillingResult billingResult) {
            final String message = ("Billing response code : " + billingResult.getResponseCode() + ". " + billingResult.getDebugMessage());
            final PurchaseException e = new PurchaseException(message);
            notifyPurchaseFailed(product, e);
            return Unit.INSTANCE;
        }
    }
}
