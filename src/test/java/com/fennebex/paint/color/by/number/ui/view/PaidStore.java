package com.fennebex.paint.color.by.number.ui.view;

import android.app.Activity;
import android.util.Base64;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.Purchase;
import com.billing.pay.db.LocalBillingDb;

import org.json.JSONArray;
import org.json.JSONObject;
import org.robolectric.shadows.ShadowLooper;

import java.nio.charset.StandardCharsets;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.Signature;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

/**
 * Test-only: the billing stand-in set to paid. Every purchase flow buys the product, signed with
 * this store's own key; acknowledging and consuming update what is owned.
 */
public class PaidStore extends BillingClient.UnpaidStore {
    public final KeyPair keys;
    public final Map<String, String[]> owned = new LinkedHashMap<>(); // token -> {type, json}
    private int next;

    public PaidStore() throws Exception {
        KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
        generator.initialize(1024);
        keys = generator.generateKeyPair();
    }

    public String publicKey() {
        return Base64.encodeToString(keys.getPublic().getEncoded(), Base64.NO_WRAP);
    }

    public Purchase sign(String json) throws Exception {
        Signature s = Signature.getInstance("SHA1withRSA");
        s.initSign(keys.getPrivate());
        s.update(json.getBytes(StandardCharsets.UTF_8));
        return new Purchase(json, Base64.encodeToString(s.sign(), Base64.NO_WRAP));
    }

    private Purchase purchase(String token) {
        try {
            return sign(owned.get(token)[1]);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    @Override
    public List<Purchase> queryPurchases(String productType) {
        List<Purchase> list = new ArrayList<>();
        for (Map.Entry<String, String[]> e : owned.entrySet()) {
            if (e.getValue()[0].equals(productType)) list.add(purchase(e.getKey()));
        }
        return list;
    }

    @Override
    public List<Purchase> launchBillingFlow(Activity activity, BillingFlowParams params) {
        try {
            ProductDetails details = params.productDetailsParamsList.get(0).productDetails;
            String token = "token" + (++next);
            JSONObject json = new JSONObject().put("productIds", new JSONArray().put(details.getProductId()))
                    .put("purchaseToken", token).put("purchaseState", Purchase.PurchaseState.PURCHASED)
                    .put("acknowledged", false);
            owned.put(token, new String[]{details.getProductType(), json.toString()});
            List<Purchase> list = new ArrayList<>();
            list.add(purchase(token));
            return list;
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    @Override
    public void acknowledge(String token) {
        try {
            owned.get(token)[1] = new JSONObject(owned.get(token)[1]).put("acknowledged", true).toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    @Override
    public void consume(String token) {
        owned.remove(token);
    }

    /** Builds the billing facade as MyApp does, with the given key, and waits for its connection. */
    public static void startBilling(String key) throws InterruptedException {
        PurchaseManager.newBuilder()
                .setSubsIds("premium_weekly_id", "premium_monthly_id", "premium_yearly_id")
                .setInAppIds("tool_package", "wand_package", "bucket_package", "bomb_package", "wand_15",
                        "bucket_30", "bomb_30", "wand_30", "bucket_50", "bomb_50")
                .setPrimaryKey(key).build(org.robolectric.RuntimeEnvironment.getApplication());
        waitFor(() -> PurchaseManager.getInstance().repository.isConnected());
        // the owned purchases are answered in one batch a second later: let it land
        long[] until = {System.currentTimeMillis() + 1000};
        waitFor(() -> System.currentTimeMillis() > until[0]);
    }

    /** Sets this store as the billing stand-in's and buys a subscription: the user is then VIP. */
    public void subscribe(androidx.fragment.app.FragmentActivity activity) throws Exception {
        com.android.billingclient.api.BillingClient.store = this;
        startBilling(publicKey());
        List<List<AugmentedSkuDetails>> seen = new ArrayList<>();
        PurchaseManager.getInstance().observeSubsDetails(activity, seen::add);
        waitFor(() -> !seen.isEmpty());
        com.billing.pay.db.PriceDetails weekly = seen.get(0).get(0).getSinglePrice();
        PurchaseManager.getInstance().purchase(activity, weekly.productId, weekly.offerToken, null);
        waitFor(() -> PurchaseManager.getInstance().isValidVip());
    }

    /**
     * Back to the unpaid stand-in. The billing store lives in memory for the process, which the
     * next test's app shares: its subscriptions are dropped, as a new process starts without them.
     */
    public static void unpaid() {
        BillingClient.store = new BillingClient.UnpaidStore();
        for (String id : new String[]{"premium_weekly_id", "premium_monthly_id", "premium_yearly_id"}) {
            LocalBillingDb.getInstance(null).subPurchaseDao().deleteByProductId(id);
        }
    }

    /** Runs the main looper (billing answers) in step with the billing threads until done. */
    public static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 400 && !done.getAsBoolean(); i++) {
            ShadowLooper.idleMainLooper(10, java.util.concurrent.TimeUnit.MILLISECONDS);
            Thread.sleep(5);
        }
    }
}
