package com.fennebex.paint.color.by.number.ui.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import androidx.fragment.app.FragmentActivity;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.Purchase;
import com.billing.pay.db.PriceDetails;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class PurchaseManagerTest {
    /**
     * Each entry is {valid, purchase}, in the order the listener was called.
     */
    private final List<Object[]> results = new ArrayList<>();
    private final PurchaseListener listener = new PurchaseListener() {
        @Override
        public void notifyResult(boolean valid, Purchase purchase) {
            results.add(new Object[]{valid, purchase});
        }

        @Override
        public void notifyDismiss() {
        }
    };

    @After
    public void unpaid() {
        PaidStore.unpaid();
    }

    /**
     * Connects billing with the given key, lets the owned purchases arrive, then builds a started
     * activity for the purchase flow and the detail observers.
     */
    private FragmentActivity startBilling(String key) throws InterruptedException {
        PaidStore.startBilling(key);
        return Robolectric.buildActivity(FragmentActivity.class).setup().get();
    }

    /**
     * Observes the first list of subscription or in-app details to arrive and returns the single
     * price of the product with that id, or null when it is not in the list.
     */
    private PriceDetails offer(FragmentActivity activity, String id, boolean subs) throws InterruptedException {
        List<List<AugmentedSkuDetails>> seen = new ArrayList<>();
        if (subs) PurchaseManager.getInstance().observeSubsDetails(activity, seen::add);
        else PurchaseManager.getInstance().observeInAppDetails(activity, seen::add);
        PaidStore.waitFor(() -> !seen.isEmpty());
        for (AugmentedSkuDetails d : seen.get(0)) {
            if (d.productId.equals(id)) return d.getSinglePrice();
        }
        return null;
    }

    @Test
    public void unpaidStoreOffersPricesButNothingIsBought() throws Exception {
        FragmentActivity activity = startBilling("no key");
        PriceDetails weekly = offer(activity, "premium_weekly_id", true);
        // The amount is in micros, millionths of a unit: 1_990_000 is 1.99 USD.
        assertEquals(1_990_000L, weekly.amountMicros);
        assertEquals("USD", weekly.currencyCode);

        PurchaseManager.getInstance().purchase(activity, weekly.productId, weekly.offerToken, listener);
        // Waits until the repository's billingClient is null; by then the listener has heard
        // nothing and the user is not VIP.
        PaidStore.waitFor(() -> PurchaseManager.getInstance().repository.billingClient == null);
        assertTrue(results.isEmpty());
        assertFalse(PurchaseManager.getInstance().isValidVip());
    }

    @Test
    public void paidSubscriptionMakesTheUserVip() throws Exception {
        PaidStore store = new PaidStore();
        BillingClient.store = store;
        FragmentActivity activity = startBilling(store.publicKey());
        assertFalse(PurchaseManager.getInstance().isValidVip());
        PriceDetails monthly = offer(activity, "premium_monthly_id", true);

        PurchaseManager.getInstance().purchase(activity, monthly.productId, monthly.offerToken, listener);
        PaidStore.waitFor(() -> PurchaseManager.getInstance().isValidVip());
        assertTrue(PurchaseManager.getInstance().isValidVip());
        assertEquals(true, results.get(0)[0]);
        // acknowledged, so it stays owned and counts again after a restart
        assertEquals(1, store.queryPurchases("subs").size());
        // Starting billing again rebuilds the facade; VIP comes back from the store's owned,
        // acknowledged subscription.
        startBilling(store.publicKey());
        PaidStore.waitFor(() -> PurchaseManager.getInstance().isValidVip());
        assertTrue(PurchaseManager.getInstance().isValidVip());
    }

    @Test
    public void paidToolPackIsConsumedAndReported() throws Exception {
        PaidStore store = new PaidStore();
        BillingClient.store = store;
        FragmentActivity activity = startBilling(store.publicKey());
        PriceDetails pack = offer(activity, "bomb_package", false);

        PurchaseManager.getInstance().purchase(activity, pack.productId, pack.offerToken, listener);
        PaidStore.waitFor(() -> !results.isEmpty());
        assertEquals(true, results.get(0)[0]);
        assertEquals("bomb_package", ((Purchase) results.get(0)[1]).getProducts().get(0));
        // The in-app pack was consumed, which removes its token from the store's owned map.
        assertTrue(store.owned.isEmpty());
    }

    @Test
    public void purchaseWithAForeignSignatureIsRejected() throws Exception {
        PaidStore store = new PaidStore();
        BillingClient.store = store;
        // The key of a second, unrelated PaidStore cannot verify this store's signatures, so the
        // purchase is reported as false with a null purchase.
        FragmentActivity activity = startBilling(new PaidStore().publicKey());
        PriceDetails yearly = offer(activity, "premium_yearly_id", true);

        PurchaseManager.getInstance().purchase(activity, yearly.productId, yearly.offerToken, listener);
        PaidStore.waitFor(() -> !results.isEmpty());
        assertEquals(false, results.get(0)[0]);
        assertNull(results.get(0)[1]);
        assertFalse(PurchaseManager.getInstance().isValidVip());
    }
}
