package com.fennebex.paint.color.by.number.ui.view;

import android.app.Activity;
import android.util.Base64;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.Purchase;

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

    /** Runs the main looper (billing answers) in step with the billing threads until done. */
    public static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 400 && !done.getAsBoolean(); i++) {
            ShadowLooper.idleMainLooper(10, java.util.concurrent.TimeUnit.MILLISECONDS);
            Thread.sleep(5);
        }
    }
}
