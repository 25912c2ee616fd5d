/*
 * Wraps a Play Billing client for fixed lists of subscription, consumable and non-consumable
 * product IDs, and exposes product details and owned purchases as LiveData keyed by product ID. A
 * successful connection starts one details query and two owned-purchase queries. Purchase query
 * results are batched on the main looper by PurchaseBatchHandler. Acknowledged purchases are then
 * posted straight to LiveData, and the rest are verified and then consumed or acknowledged. A flow
 * launched through observeSubscription or observeSubscriptionUpdate marks BillingCallbackRelay
 * active with a weakly held listener, which receives the consume or acknowledge results on the
 * main thread; disconnects schedule reconnects with a doubling delay.
 */
package com.fennebex.paint.color.by.number.ui.view;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.MutableLiveData;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClient.BillingResponseCode;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ConsumeParams;
import com.fennebex.paint.color.by.number.ui.view.ProductDetails;
import com.android.billingclient.api.ProductDetailsResponseListener;
import com.android.billingclient.api.PurchasesResponseListener;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.Purchase.PurchaseState;
import com.android.billingclient.api.QueryProductDetailsParams;
import com.android.billingclient.api.QueryPurchasesParams;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executor;

public class BillingManager implements PurchasesResponseListener, ProductDetailsResponseListener, BillingClientStateListener, PurchasesUpdatedListener {

    /**
     * Subscription product IDs; they key the SUBS details query and subPurchaseMap.
     */
    public final List<String> subsSkus;
    public final List<String> nonConsumeSkus;
    /**
     * Refers to the caller's list, which the constructor extends with every non-consumable ID. It
     * therefore keys the INAPP details query, and a purchase whose product appears only here is
     * treated as consumable.
     */
    public final List<String> inAppSkus;
    /**
     * Gate in handlePurchases: a PURCHASED purchase is processed only when verifyPurchase returns
     * true.
     */
    public final PrimaryKeyProcessor purchaseVerifier;
    /**
     * Set true only by a successful setup and false on disconnect. querySkuDetails and
     * refreshPurchases do nothing while it is false, and connectBillingClient does nothing while
     * it is true.
     */
    public boolean connected;
    public final BillingClient billingClient;
    /**
     * Milliseconds before the next reconnect attempt. It doubles after each scheduled attempt, is
     * capped at MAX_DELAY, and returns to one second after a successful setup.
     */
    public long reconnectDelay = 1_000L;
    /**
     * elapsedRealtime of the last details query. Starting at minus four hours makes the first
     * onActive check pass, since any positive elapsed time minus -14,400,000 exceeds
     * QUERY_FREQUENCY.
     */
    public long lastQueryTime = -4 * 3600_000L;
    public final BillingCallbackRelay callbackRelay;
    public final Executor executor;
    /**
     * Four hours, 14,400,000 ms: the age after which an observed details LiveData triggers a new
     * query.
     */
    private static final long QUERY_FREQUENCY = 4 * 3600_000L;
    /**
     * Fifteen minutes, 900,000 ms: the ceiling for reconnectDelay.
     */
    private static final long MAX_DELAY = 15 * 60 * 1_000L;
    /**
     * One entry per in-app and subscription ID, created in the constructor; details for IDs
     * missing here are dropped.
     */
    public final Map<String, MutableLiveData<ProductDetails>> skuDetailsLiveData = new HashMap<>();
    /**
     * Current purchase per subscription ID, or null when the last query or acknowledgement shows
     * it as not owned.
     */
    public final Map<String, MutableLiveData<Purchase>> subPurchaseMap = new HashMap<>();
    /**
     * Purchase per non-consumable ID, posted once it is acknowledged and PURCHASED.
     */
    public final Map<String, MutableLiveData<Purchase>> nonConsumePurchaseMap = new HashMap<>();

    /**
     * Both the SUBS and INAPP queries answer here. Each list is handed to the batch handler with a
     * one-second delay, so two answers arriving close together are merged and handled as one
     * batch.
     */
    @Override
    public void onQueryPurchasesResponse(@NonNull BillingResult billingResult, @NonNull List<Purchase> purchases) {
        String message = "====== onQueryPurchasesResponse size = " + purchases.size() + " thread = " + Thread.currentThread();
        BillingCallbackRelay.getPurchaseHandler(callbackRelay).postPurchases(purchases, 1_000L);
    }

    /**
     * Only an OK result marks the client connected, resets the backoff and starts the details and
     * purchase queries. Other codes leave connected false and schedule no reconnect from here.
     */
    @Override
    public void onBillingSetupFinished(@NonNull BillingResult result) {
        int code = result.getResponseCode();
        String message = "onBillingSetupFinished result code = " + code + " msg = " + result.getDebugMessage();
        if (code == BillingResponseCode.OK) {
            reconnectDelay = 1_000L;
            connected = true;
            querySkuDetails();
            queryPurchases();
        }
    }

    /**
     * Runs once per details query, so once for INAPP and once for SUBS. On OK each returned
     * product is posted to the LiveData for its ID; other codes publish nothing.
     */
    @Override
    public void onProductDetailsResponse(@NonNull BillingResult result, @NonNull List<ProductDetails> list) {
        int code = result.getResponseCode();
        String debugMessage = result.getDebugMessage();
        switch (code) {
            case BillingResponseCode.OK:
                String message = "onSkuDetailsResponse: " + code + " message : " + debugMessage;
                if (!list.isEmpty()) {
                    for (ProductDetails skuDetails : list) {
                        String detailsMessage = "skuDetails = " + skuDetails;
                        String sku = skuDetails.getProductId();
                        MutableLiveData<ProductDetails> liveData = skuDetailsLiveData.get(sku);
                        if (liveData != null) {
                            liveData.postValue(skuDetails);
                        } else {
                            String unknownMessage = "Unknown sku: " + sku;
                        }
                    }
                }
                break;
            case BillingResponseCode.SERVICE_UNAVAILABLE:
            case BillingResponseCode.BILLING_UNAVAILABLE:
            case BillingResponseCode.ITEM_UNAVAILABLE:
            case BillingResponseCode.DEVELOPER_ERROR:
            case BillingResponseCode.ERROR:
                String errorMessage = "onSkuDetailsResponse: " + code + " " + debugMessage;
                break;
            default:
                String otherMessage = "onSkuDetailsResponse: " + code + " " + debugMessage;
        }

        // A success records the current time, so observers that become active within four hours do
        // not re-query. A failure stores -QUERY_FREQUENCY, which makes the next onActive check
        // pass and retry. With both queries outstanding, the later response decides.
        if (code == BillingResponseCode.OK) {
            lastQueryTime = SystemClock.elapsedRealtime();
        } else {
            lastQueryTime = -QUERY_FREQUENCY;
        }

    }

    /**
     * Order matters here. inAppSkus must absorb nonConsumeSkus before initLiveData so that
     * non-consumables get a details LiveData and join the INAPP query. The relay and all maps must
     * exist before connecting, because callbacks look them up. The connection starts here only
     * when the last argument is true; otherwise the caller must call connectBillingClient.
     */
    public BillingManager(Context context, List<String> subsSkus, List<String> inAppSkus, List<String> nonConsumeSkus, PrimaryKeyProcessor verifier, ErrorListener purchaseListener, Executor executor, boolean enablePendingPurchase) {
        this.subsSkus = subsSkus;
        this.inAppSkus = inAppSkus;
        this.nonConsumeSkus = nonConsumeSkus;
        // Mutates the list passed in as inAppSkus.
        this.inAppSkus.addAll(this.nonConsumeSkus);

        this.purchaseVerifier = verifier;
        this.callbackRelay = new BillingCallbackRelay(purchaseListener, this);
        connected = false;
        // Registers this object as the purchases listener, so every launched flow reports back
        // through onPurchasesUpdated.
        billingClient = BillingClient.newBuilder(context).enablePendingPurchases().setListener(this).build();
        this.executor = executor;
        initSubPurchaseLiveData();
        initNonConsumeLiveData();
        initLiveData();

        if (enablePendingPurchase) {
            connectBillingClient();
        }
    }


    /**
     * Receives the result of a launched flow. A non-null OK list goes to handlePurchases, and the
     * relay stays active so the later consume or acknowledge result can reach the flow's listener.
     * Every other outcome ends the flow by clearing the relay without notifying anyone.
     */
    @Override
    public void onPurchasesUpdated(@NonNull BillingResult billingResult, @Nullable List<Purchase> purchases) {
        switch (billingResult.getResponseCode()) {
            case BillingResponseCode.OK:
                if (purchases != null) {
                    handlePurchases(purchases);
                    return;
                }
                // without purchases the relay is reset below
            case BillingResponseCode.USER_CANCELED:
            case BillingResponseCode.ITEM_ALREADY_OWNED:
            case BillingResponseCode.DEVELOPER_ERROR:
                break;
            default:
                String message = "BillingResult [" + billingResult.getResponseCode() + "]: " + billingResult.getDebugMessage();
        }
        callbackRelay.setActive(false, null);
    }

    /**
     * productId must be one of the IDs registered in the constructor, because the lookup result is
     * dereferenced directly. Every details value delivered while the activity is started launches
     * a flow, including the current value on first observation. Becoming active may also trigger a
     * fresh query through onActive.
     */
    public void observeSubscription(FragmentActivity activity, @NonNull String productId, PurchaseListener listener) {
        MutableLiveData<ProductDetails> productDetails = skuDetailsLiveData.get(productId);
        productDetails.observe(activity, details -> launchSubscriptionFlow(activity, listener, details));
    }

    /**
     * Variant for switching plans: offerToken selects the offer of newSubSku, and
     * oldPurchaseToken, when non-empty, names the subscription being replaced.
     */
    public void observeSubscriptionUpdate(FragmentActivity activity, String newSubSku, String offerToken, String oldPurchaseToken, PurchaseListener listener) {
        MutableLiveData<ProductDetails> productDetails = skuDetailsLiveData.get(newSubSku);
        productDetails.observe(activity, details -> launchSubscriptionUpdateFlow(offerToken, oldPurchaseToken, activity, listener, details));
    }

    /**
     * Marks the relay active only after launching, so the result arriving later through
     * onPurchasesUpdated can reach listener, which is held weakly.
     */
    private void launchSubscriptionFlow(FragmentActivity activity, PurchaseListener listener, ProductDetails productDetails) {
        BillingFlowParams.ProductDetailsParams.Builder productDetailsParamsBuilder = BillingFlowParams.ProductDetailsParams.newBuilder().setProductDetails(productDetails);
        BillingFlowParams.Builder builder = BillingFlowParams.newBuilder().setProductDetailsParamsList(Collections.singletonList(productDetailsParamsBuilder.build()));
        billingClient.launchBillingFlow(activity, builder.build());
        callbackRelay.setActive(true, listener);
    }

    private void launchSubscriptionUpdateFlow(String offerToken, String purchaseToken, FragmentActivity activity, PurchaseListener listener, ProductDetails productDetails) {
        BillingFlowParams.ProductDetailsParams productDetailsParams = BillingFlowParams.ProductDetailsParams.newBuilder().setOfferToken(offerToken).setProductDetails(productDetails).build();
        BillingFlowParams.Builder builder = BillingFlowParams.newBuilder().setProductDetailsParamsList(Collections.singletonList(productDetailsParams));
        // Without an old token this is a plain purchase of the offer; with one, the flow replaces
        // that existing subscription.
        if (!TextUtils.isEmpty(purchaseToken)) {
            BillingFlowParams.SubscriptionUpdateParams subscriptionUpdateParams = BillingFlowParams.SubscriptionUpdateParams.newBuilder().setOldPurchaseToken(purchaseToken).build();
            builder.setSubscriptionUpdateParams(subscriptionUpdateParams);
        }
        billingClient.launchBillingFlow(activity, builder.build());
        callbackRelay.setActive(true, listener);
    }

    /**
     * Executor entry point that re-enters handlePurchases.
     */
    private void handlePurchasesInternal(List<Purchase> purchases) {
        handlePurchases(purchases);
    }

    /**
     * Called on the main thread, it re-dispatches itself to the executor. Otherwise it first sends
     * a dismiss to the flow listener, then keeps only PURCHASED purchases that pass
     * verifyPurchase. If none remain it reports one failure; otherwise it sorts the rest for
     * consuming or acknowledging. Example: one PENDING purchase plus one verified PURCHASED
     * purchase leaves one purchase to classify, while the PENDING one alone yields
     * notifyResult(false, null).
     */
    public final void handlePurchases(List<Purchase> purchases) {
        if (PurchaseManager.isMainThread()) {
            executor.execute(() -> handlePurchasesInternal(purchases));
        } else {
            callbackRelay.notifyDismiss();
            List<Purchase> validPurchases = new ArrayList<>();
            for (Purchase purchase : purchases) {
                if (purchase.getPurchaseState() == PurchaseState.PURCHASED && purchaseVerifier.verifyPurchase(purchase)) {
                    validPurchases.add(purchase);
                }
            }
            if (validPurchases.isEmpty()) {
                callbackRelay.notifyResult(false, null);
            } else {
                classifyPurchases(validPurchases);
            }
        }
    }

    /**
     * Acknowledges subscription and non-consumable purchases together. Already acknowledged ones
     * are skipped and produce no result callback; each other purchase leads to one
     * handleAcknowledgeResult call when the library answers.
     */
    public final void acknowledgePurchases(List<Purchase> subPurchases, List<Purchase> nonConsumeSkus) {
        List<Purchase> totalPurchases = new ArrayList<>();
        totalPurchases.addAll(subPurchases);
        totalPurchases.addAll(nonConsumeSkus);
        for (final Purchase purchase : totalPurchases) {
            if (purchase.isAcknowledged()) {
                continue;
            }
            final AcknowledgePurchaseParams acknowledgePurchaseParams = AcknowledgePurchaseParams.newBuilder().setPurchaseToken(purchase.getPurchaseToken()).build();
            billingClient.acknowledgePurchase(acknowledgePurchaseParams, billingResult -> handleAcknowledgeResult(purchase, billingResult));
        }
    }

    /**
     * On failure the flow gets a negative result. On success, a subscription product's LiveData
     * takes the purchase and every other subscription LiveData is set to null; any other product
     * is posted to its non-consumable LiveData, if one exists. Then a positive result is relayed.
     * Example: with subscriptions monthly and yearly, acknowledging yearly posts it to yearly and
     * null to monthly.
     */
    private void handleAcknowledgeResult(Purchase purchase, BillingResult billingResult) {
        if (billingResult.getResponseCode() != BillingResponseCode.OK) {
            callbackRelay.notifyResult(false, null);
        } else {
            List<String> products = purchase.getProducts();
            for (String productId : products) {
                MutableLiveData<Purchase> liveData = subPurchaseMap.get(productId);
                if (liveData != null) {
                    for (Map.Entry<String, MutableLiveData<Purchase>> entry : subPurchaseMap.entrySet()) {
                        if (entry.getValue() == liveData) {
                            String message = "productID = " + productId + " Acknowledge purchase = " + purchase.toString();
                            liveData.postValue(purchase);
                        } else {
                            entry.getValue().postValue(null);
                        }
                    }
                } else {
                    MutableLiveData<Purchase> nonConsumeLiveData = nonConsumePurchaseMap.get(productId);
                    if (nonConsumeLiveData != null) {
                        String message = "productID = " + productId + " Acknowledge nonConsume purchase = " + purchase.toString();
                        nonConsumeLiveData.postValue(purchase);
                    }
                }
            }

            callbackRelay.notifyResult(true, purchase);
        }
    }


    /**
     * Does nothing until setup has succeeded, and main-thread calls move to the executor. Issues
     * up to two queries: INAPP for inAppSkus, non-consumables included, and SUBS for subsSkus. A
     * type whose list is empty is skipped, and both answers arrive in onProductDetailsResponse.
     */
    public void querySkuDetails() {
        if (!connected) {
            return;
        }
        if (PurchaseManager.isMainThread()) {
            executor.execute(this::querySkuDetails);
        } else {

            if (!inAppSkus.isEmpty()) {
                List<QueryProductDetailsParams.Product> products = new ArrayList<>();
                for (String sku : inAppSkus) {
                    products.add(QueryProductDetailsParams.Product.newBuilder().setProductId(sku).setProductType(BillingClient.ProductType.INAPP).build());
                }
                QueryProductDetailsParams queryProductDetailsParams = QueryProductDetailsParams.newBuilder().setProductList(products).build();
                billingClient.queryProductDetailsAsync(queryProductDetailsParams, this);
            }

            if (!subsSkus.isEmpty()) {
                List<QueryProductDetailsParams.Product> subProducts = new ArrayList<>();
                for (String sku : subsSkus) {
                    subProducts.add(QueryProductDetailsParams.Product.newBuilder().setProductId(sku).setProductType(BillingClient.ProductType.SUBS).build());
                }
                QueryProductDetailsParams queryProductDetailsParams = QueryProductDetailsParams.newBuilder().setProductList(subProducts).build();
                billingClient.queryProductDetailsAsync(queryProductDetailsParams, this);
            }
        }
    }

    /**
     * Issues the SUBS and INAPP owned-purchase queries, whose answers the batch handler merges.
     * Unlike querySkuDetails, it does not check connected itself.
     */
    public final void queryPurchases() {
        if (PurchaseManager.isMainThread()) {
            executor.execute(this::queryPurchases);
        } else {
            billingClient.queryPurchasesAsync(QueryPurchasesParams.newBuilder().setProductType(BillingClient.ProductType.SUBS).build(), this);
            billingClient.queryPurchasesAsync(QueryPurchasesParams.newBuilder().setProductType(BillingClient.ProductType.INAPP).build(), this);
        }
    }

    /**
     * Handles one merged batch. Acknowledged PURCHASED purchases are published straight to their
     * subscription or non-consumable LiveData. Everything else goes through handlePurchases, which
     * verifies it and then consumes or acknowledges it. Only when there are no leftovers and no
     * owned subscription are all subscription values nulled, which drops a subscription the query
     * no longer returns. The passed list is read only during this call, which matters because the
     * handler clears it right afterwards.
     */
    public final void handleQueryPurchasesResponse(@NonNull List<Purchase> purchases) {
        String queryMessage = "onSelfQueryPurchasesResponse size = " + purchases.size() + " thread = " + Thread.currentThread();
        List<Purchase> unacknowledgedPurchases = new ArrayList<>();
        boolean hasActiveSubPurchase = false;
        for (Purchase purchase : purchases) {
            String message = "onQueryPurchasesResponse : " + purchase.toString() + " purchaseState = " + purchase.getPurchaseState();
            if (purchase.isAcknowledged() && purchase.getPurchaseState() == PurchaseState.PURCHASED) {
                for (String orderId : purchase.getProducts()) {
                    MutableLiveData<Purchase> liveData = subPurchaseMap.get(orderId);
                    if (liveData != null) {
                        String logMessage = "post vip purchase subPurchase = " + liveData;
                        liveData.postValue(purchase);
                        hasActiveSubPurchase = true;
                    } else {
                        MutableLiveData<Purchase> nonConsumdeLiveData = nonConsumePurchaseMap.get(orderId);
                        if (nonConsumdeLiveData != null) {
                            nonConsumdeLiveData.postValue(purchase);
                        }
                    }
                }
            } else {
                unacknowledgedPurchases.add(purchase);
            }
        }
        if (unacknowledgedPurchases.size() > 0) {
            handlePurchases(unacknowledgedPurchases);
        } else if (!hasActiveSubPurchase) {
            for (MutableLiveData<Purchase> liveData : subPurchaseMap.values()) {
                String message = "subPurchaseMap " + liveData;
                liveData.postValue(null);
            }
        }
    }

    /**
     * Re-queries only while connected and while no flow is pending, so a refresh never runs
     * between launching a flow and its result or cancellation.
     */
    public void refreshPurchases() {
        if (connected) {
            if (!BillingCallbackRelay.isActive(callbackRelay)) {
                queryPurchases();
            }
        }
    }

    /**
     * Main-thread calls move to the executor, and the call does nothing when already connected.
     * Success or failure arrives in onBillingSetupFinished, and loss of the service in
     * onBillingServiceDisconnected.
     */
    public final void connectBillingClient() {
        if (PurchaseManager.isMainThread()) {
            executor.execute(this::connectBillingClient);
        } else {
            if (connected) {
                return;
            }
            billingClient.startConnection(this);
        }
    }

    /**
     * Queues one reconnect on the main looper. If one is already queued, further disconnects add
     * nothing and do not grow the delay. Example: successive disconnects wait 1, 2, 4, up to 512
     * seconds, then 900 seconds, because 1024 is capped by MAX_DELAY, until a successful setup
     * resets the delay to one second.
     */
    @Override
    public void onBillingServiceDisconnected() {
        connected = false;
        if (BillingCallbackRelay.getPurchaseHandler(callbackRelay).hasMessages(BillingCallbackRelay.PurchaseBatchHandler.MSG_RECONNECT)) {
            return;
        }
        String message = "onBillingServiceDisconnected reConnect time = " + reconnectDelay;
        BillingCallbackRelay.getPurchaseHandler(callbackRelay).sendEmptyMessageDelayed(BillingCallbackRelay.PurchaseBatchHandler.MSG_RECONNECT, reconnectDelay);
        reconnectDelay = Math.min(reconnectDelay * 2, MAX_DELAY);
    }

    /**
     * Holds the state of the current purchase flow and delivers its results on the main thread.
     * Results go to the flow's listener while it is reachable; otherwise purchases are forwarded
     * to the ErrorListener. It also owns the handler that batches query results and runs
     * reconnects.
     */
    public static class BillingCallbackRelay implements PurchaseListener, ErrorListener {

        /**
         * Set only by setActive(true, listener) with a non-null listener, and cleared by every
         * other setActive call.
         */
        public WeakReference<PurchaseListener> listenerRef;
        /**
         * Receives non-null purchases whose flow listener is gone or was never set.
         */
        public final ErrorListener purchaseListener;
        /**
         * Written by setActive and read by refreshPurchases through isActive, possibly on
         * different threads; volatile makes the latest write visible.
         */
        public volatile boolean pending;
        public final PurchaseBatchHandler purchaseHandler;

        public BillingCallbackRelay(ErrorListener purchaseListener, BillingManager manager) {
            this.purchaseHandler = new PurchaseBatchHandler(manager);
            this.purchaseListener = purchaseListener;
        }

        /**
         * Off the main thread, the call is reposted to the main looper and repeats there. Each
         * delivered result ends the flow by clearing the listener. So when one flow yields several
         * purchases, only the first result reaches the listener, and later positive ones fall back
         * to forwardPurchase.
         */
        @Override
        public void notifyResult(boolean normal, Purchase purchase) {
            if (PurchaseManager.isMainThread()) {
                if (listenerRef != null) {
                    PurchaseListener listener = listenerRef.get();
                    if (listener != null) {
                        listener.notifyResult(normal, purchase);
                    } else {
                        forwardPurchase(purchase);
                    }
                } else {
                    forwardPurchase(purchase);
                }
                setActive(false, null);
            } else {
                purchaseHandler.post(() -> postNotifyResult(normal, purchase));
            }
        }

        /**
         * Sent before purchases are processed. Unlike notifyResult, it leaves the listener
         * registered so the later result can still arrive, and it has no fallback when the
         * listener is gone.
         */
        @Override
        public void notifyDismiss() {
            if (PurchaseManager.isMainThread()) {
                if (listenerRef != null) {
                    PurchaseListener listener = listenerRef.get();
                    if (listener != null) {
                        listener.notifyDismiss();
                    }
                }
            } else {
                purchaseHandler.post(this::notifyDismiss);
            }
        }

        private void postNotifyResult(boolean normal, Purchase purchase) {
            notifyResult(normal, purchase);
        }

        /**
         * Null purchases, which come from failed results, are dropped.
         */
        @Override
        public void forwardPurchase(Purchase purchase) {
            if (purchaseListener != null && purchase != null) {
                purchaseListener.forwardPurchase(purchase);
            }
        }

        /**
         * Both branches drop any previous listener, so a new flow replaces the old one's listener.
         * pending can be true with no listener; a later result then goes to forwardPurchase.
         */
        public void setActive(boolean pending, PurchaseListener listener) {
            this.pending = pending;
            if (!this.pending) {
                clearListener();
            } else {
                clearListener();
                if (listener != null) {
                    this.listenerRef = new WeakReference<>(listener);
                }
            }
        }

        public static boolean isActive(BillingCallbackRelay callbackRelay) {
            return callbackRelay.pending;
        }

        public static PurchaseBatchHandler getPurchaseHandler(BillingCallbackRelay callbackRelay) {
            return callbackRelay.purchaseHandler;
        }

        public final void clearListener() {
            if (listenerRef != null) {
                listenerRef.clear();
                listenerRef = null;
            }
        }

        /**
         * Collects purchase query results on the main looper and also drives billing reconnects.
         */
        public static class PurchaseBatchHandler extends Handler {
            /**
             * What value of a batch delivery message; it is distinct from the reconnect code.
             */
            private static final int MSG_DELAYED_PURCHASES = 9999;
            /**
             * What value checked by onBillingServiceDisconnected to avoid queuing a second
             * reconnect.
             */
            private static final int MSG_RECONNECT = 999;
            public final WeakReference<BillingManager> managerRef;
            /**
             * The batch being collected, null when nothing is waiting. Off-thread callers are
             * reposted, so it is changed only on the main looper thread.
             */
            public List<Purchase> pendingPurchases;

            public PurchaseBatchHandler(BillingManager manager) {
                super(Looper.getMainLooper());
                managerRef = new WeakReference<>(manager);
            }

            /**
             * Moves scheduling onto the main looper so pendingPurchases is only changed from one
             * thread.
             */
            public void postPurchases(List<Purchase> purchases, long delay) {
                if (PurchaseManager.isMainThread()) {
                    schedulePurchases(purchases, delay);
                } else {
                    post(() -> postSchedulePurchases(purchases, delay));
                }
            }

            private void postSchedulePurchases(List<Purchase> purchases, long delay) {
                schedulePurchases(purchases, delay);
            }

            /**
             * Merging restarts the timer. Example: a SUBS answer at 0 ms, due at 1000 ms, followed
             * by an INAPP answer at 300 ms yields one message at 1300 ms carrying both lists. When
             * no message is waiting, a fresh copy is started, so the caller's list is never
             * modified.
             */
            public void schedulePurchases(List<Purchase> purchases, long delay) {
                if (purchases == null) return;
                // merge with results still waiting to be delivered
                if (this.hasMessages(MSG_DELAYED_PURCHASES)) {
                    this.removeMessages(MSG_DELAYED_PURCHASES);
                    if (this.pendingPurchases != null) {
                        this.pendingPurchases.addAll(purchases);
                    }
                } else {
                    // Discards a batch left undelivered, which happens when the manager was
                    // collected before the message ran.
                    clearPendingPurchases();
                    this.pendingPurchases = new ArrayList<>(purchases);
                }
                // The message carries the same list object that later answers are appended to.
                Message message = this.obtainMessage(MSG_DELAYED_PURCHASES, pendingPurchases);
                this.sendMessageDelayed(message, delay);
            }

            @Override
            public void handleMessage(@NonNull Message msg) {
                if (msg.what == MSG_DELAYED_PURCHASES) {
                    BillingManager billingManager = managerRef.get();
                    if (billingManager != null) {
                        if (pendingPurchases != null) {
                            dispatchQueryPurchases(billingManager, pendingPurchases);
                            clearPendingPurchases();
                        }
                    }
                } else if (msg.what == MSG_RECONNECT) {
                    BillingManager manager = managerRef.get();
                    if (manager != null) {
                        reconnectBillingClient(manager);
                    }
                }
            }

            public final void clearPendingPurchases() {
                if (pendingPurchases != null) {
                    pendingPurchases.clear();
                    pendingPurchases = null;
                }
            }
        }

    }

    /**
     * Creates details LiveData for the in-app IDs, which already include non-consumables, and for
     * the subscriptions, then starts with no pending flow. An ID in both lists keeps only the
     * later entry.
     */
    public final void initLiveData() {
        initSkuDetailsLiveData(inAppSkus);
        initSkuDetailsLiveData(subsSkus);
        callbackRelay.setActive(false, null);
    }

    /**
     * Only subscriptions and non-consumables get purchase LiveData; consumable results reach
     * callers only through the relay.
     */
    public final void initSubPurchaseLiveData() {
        for (String sub : subsSkus) {
            MutableLiveData<Purchase> liveData = new MutableLiveData<>();
            subPurchaseMap.put(sub, liveData);
        }
    }

    public final void initNonConsumeLiveData() {
        for (String sub : nonConsumeSkus) {
            MutableLiveData<Purchase> liveData = new MutableLiveData<>();
            nonConsumePurchaseMap.put(sub, liveData);
        }
    }

    /**
     * Each LiveData built here checks the age of the last query when it gains its first active
     * observer.
     */
    public final void initSkuDetailsLiveData(List<String> skuList) {
        for (String sku : skuList) {
            MutableLiveData<ProductDetails> liveData = new MutableLiveData<ProductDetails>() {
                // re-query product details when observed and the last query is too old
                @Override
                public void onActive() {
                    if (SystemClock.elapsedRealtime() - lastQueryTime > QUERY_FREQUENCY) {
                        // The timestamp is set before querying, so LiveData that become active at
                        // the same moment do not issue duplicate queries. If querySkuDetails
                        // returns early because the client is not connected, no retry follows
                        // until four hours pass or setup succeeds, since setup queries directly.
                        lastQueryTime = SystemClock.elapsedRealtime();
                        querySkuDetails();
                    }
                }
            };
            skuDetailsLiveData.put(sku, liveData);
        }
    }

    public boolean isConnected() {
        return connected;
    }

    public List<String> getSubsSkus() {
        return subsSkus;
    }

    /**
     * Includes the non-consumable IDs the constructor appended.
     */
    public List<String> getInAppSkus() {
        return inAppSkus;
    }

    public Map<String, MutableLiveData<ProductDetails>> getSkuDetailsLiveData() {
        return skuDetailsLiveData;
    }

    public Map<String, MutableLiveData<Purchase>> getSubPurchaseMap() {
        return subPurchaseMap;
    }

    /**
     * Returns the non-consumable purchase map, not details LiveData.
     */
    public Map<String, MutableLiveData<Purchase>> getNonConsumeLiveData() {
        return nonConsumePurchaseMap;
    }

    /**
     * One call per consumed purchase; outToken is not used. Success is visible only through the
     * relay.
     */
    private void handleConsumeResult(Purchase purchase, BillingResult billingResult, String outToken) {
        if (billingResult.getResponseCode() == BillingResponseCode.OK) {
            String message = "consumable purchase = " + purchase.toString();
            callbackRelay.notifyResult(true, purchase);
        } else {
            callbackRelay.notifyResult(false, null);
        }
    }

    /**
     * Consumes each purchase asynchronously, with one library call and one result per purchase.
     */
    public void consumePurchases(List<Purchase> consumePurchases) {
        for (Purchase purchase : consumePurchases) {
            final ConsumeParams consumeParams = ConsumeParams.newBuilder().setPurchaseToken(purchase.getPurchaseToken()).build();
            billingClient.consumeAsync(consumeParams, (billingResult, outToken) -> handleConsumeResult(purchase, billingResult, outToken));
        }
    }

    /**
     * Checks run non-consumable first, then subscription, then in-app. Because inAppSkus also
     * holds every non-consumable ID, testing in-app first would consume non-consumables. IDs
     * matching no list are dropped, and a purchase with several products is added once per
     * matching product. Example: a non-consumable ID goes to nonConsumeList even though inAppSkus
     * contains it.
     */
    public final void classifyPurchases(List<Purchase> purchases) {
        List<Purchase> consumeList = new ArrayList<>();
        List<Purchase> subList = new ArrayList<>();
        List<Purchase> nonConsumeList = new ArrayList<>();
        for (Purchase purchase : purchases) {
            List<String> products = purchase.getProducts();
            for (String productId : products) {
                if (nonConsumeSkus.contains(productId)) {
                    nonConsumeList.add(purchase);
                } else if (subsSkus.contains(productId)) {
                    subList.add(purchase);
                } else if (inAppSkus.contains(productId)) {
                    consumeList.add(purchase);
                }
            }
        }
        consumePurchases(consumeList);
        acknowledgePurchases(subList, nonConsumeList);
    }

    /**
     * Entry point for the batch handler's reconnect message.
     */
    public static void reconnectBillingClient(BillingManager manager) {
        manager.connectBillingClient();
    }

    /**
     * Entry point for a delivered purchase batch.
     */
    public static void dispatchQueryPurchases(BillingManager manager, List<Purchase> purchases) {
        manager.handleQueryPurchasesResponse(purchases);
    }

    public static long getLastQueryTime(BillingManager manager) {
        return manager.lastQueryTime;
    }

    /**
     * Returns the value it stored.
     */
    public static long setLastQueryTime(BillingManager manager, long time) {
        manager.lastQueryTime = time;
        return time;
    }


}
