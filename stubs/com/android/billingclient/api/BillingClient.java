package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.fennebex.paint.color.by.number.ui.view.ProductDetails;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Stand-in of Google Play Billing (com.android.billingclient:billing, not served here). It answers
 * unpaid: the connection succeeds, each queried product is offered from a placeholder catalogue
 * (USD 0.99 for one-time products, USD 1.99 a period for subscriptions), no purchase is ever
 * owned and every purchase flow ends as cancelled by the user. Answers arrive on the main thread.
 * All answers come from {@link #store}; only test code may replace it (with one that sells).
 */
public final class BillingClient {
    /**
     * Only codes 0 to 7 are defined here. Play Billing also has ITEM_NOT_OWNED (8) and negative
     * codes such as SERVICE_DISCONNECTED (-1).
     */
    public static final class BillingResponseCode {
        public static final int OK = 0;
        public static final int USER_CANCELED = 1;
        public static final int SERVICE_UNAVAILABLE = 2;
        public static final int BILLING_UNAVAILABLE = 3;
        public static final int ITEM_UNAVAILABLE = 4;
        public static final int DEVELOPER_ERROR = 5;
        public static final int ERROR = 6;
        public static final int ITEM_ALREADY_OWNED = 7;
    }

    public static final class ProductType {
        public static final String INAPP = "inapp";
        public static final String SUBS = "subs";
    }

    /** The Play store behind the client. */
    public interface Store {
        List<ProductDetails> queryProductDetails(List<QueryProductDetailsParams.Product> products);

        List<Purchase> queryPurchases(String productType);

        /** The purchases a finished flow made, or null when nothing was bought. */
        List<Purchase> launchBillingFlow(Activity activity, BillingFlowParams params);

        void acknowledge(String purchaseToken);

        void consume(String purchaseToken);
    }

    /** The unpaid store: offers its catalogue, owns nothing, sells nothing. */
    public static class UnpaidStore implements Store {
        @Override
        public List<ProductDetails> queryProductDetails(List<QueryProductDetailsParams.Product> products) {
            List<ProductDetails> list = new ArrayList<>();
            for (QueryProductDetailsParams.Product p : products) {
                if (ProductType.SUBS.equals(p.productType)) {
                    ProductDetails.PricePhase phase = new ProductDetails.PricePhase(1_990_000L, "USD");
                    ProductDetails.SubscriptionOffer offer = new ProductDetails.SubscriptionOffer(p.productId + ":offer",
                            new ProductDetails.PricingSchedule(Collections.singletonList(phase)));
                    list.add(new ProductDetails(p.productId, p.productType, p.productId, p.productId, p.productId,
                            Collections.singletonList(offer), null));
                } else {
                    list.add(new ProductDetails(p.productId, p.productType, p.productId, p.productId, p.productId,
                            null, new ProductDetails.OneTimeOffer(990_000L, "USD")));
                }
            }
            return list;
        }

        @Override
        public List<Purchase> queryPurchases(String productType) {
            return new ArrayList<>();
        }

        @Override
        public List<Purchase> launchBillingFlow(Activity activity, BillingFlowParams params) {
            return null;
        }

        @Override
        public void acknowledge(String purchaseToken) {
        }

        @Override
        public void consume(String purchaseToken) {
        }
    }

    public static Store store = new UnpaidStore();

    private static final BillingResult OK = new BillingResult(BillingResponseCode.OK, "");
    private final Handler main = new Handler(Looper.getMainLooper());
    private final PurchasesUpdatedListener listener;

    private BillingClient(PurchasesUpdatedListener listener) {
        this.listener = listener;
    }

    public static Builder newBuilder(Context context) {
        return new Builder();
    }

    public static final class Builder {
        private PurchasesUpdatedListener listener;

        public Builder enablePendingPurchases() {
            return this;
        }

        public Builder setListener(PurchasesUpdatedListener listener) {
            this.listener = listener;
            return this;
        }

        /**
         * Play Billing's build throws IllegalArgumentException when no listener was set or
         * enablePendingPurchases was not called. Here both are accepted, and
         * enablePendingPurchases records nothing.
         */
        public BillingClient build() {
            return new BillingClient(listener);
        }
    }

    /**
     * Setup always succeeds, and onBillingServiceDisconnected is never called.
     */
    public void startConnection(BillingClientStateListener stateListener) {
        main.post(() -> stateListener.onBillingSetupFinished(OK));
    }

    /**
     * No purchase screen is shown and OK is returned at once. The outcome comes only from store
     * through the listener, with USER_CANCELED when the store returns null.
     */
    public BillingResult launchBillingFlow(Activity activity, BillingFlowParams params) {
        main.post(() -> {
            List<Purchase> bought = store.launchBillingFlow(activity, params);
            if (bought == null) {
                listener.onPurchasesUpdated(new BillingResult(BillingResponseCode.USER_CANCELED, "not bought"), null);
            } else {
                listener.onPurchasesUpdated(OK, bought);
            }
        });
        return OK;
    }

    public void queryProductDetailsAsync(QueryProductDetailsParams params, ProductDetailsResponseListener l) {
        main.post(() -> l.onProductDetailsResponse(OK, store.queryProductDetails(params.products)));
    }

    public void queryPurchasesAsync(QueryPurchasesParams params, PurchasesResponseListener l) {
        main.post(() -> l.onQueryPurchasesResponse(OK, store.queryPurchases(params.productType)));
    }

    /**
     * Acknowledge and consume always report OK, whatever the token.
     */
    public void acknowledgePurchase(AcknowledgePurchaseParams params, AcknowledgePurchaseResponseListener l) {
        main.post(() -> {
            store.acknowledge(params.purchaseToken);
            l.onAcknowledgePurchaseResponse(OK);
        });
    }

    public void consumeAsync(ConsumeParams params, ConsumeResponseListener l) {
        main.post(() -> {
            store.consume(params.purchaseToken);
            l.onConsumeResponse(OK, params.purchaseToken);
        });
    }
}
