/*
 * Rebuilds the RSA public key from its Base64 X.509 form on every call. It then checks the Base64
 * signature against the UTF-8 bytes of the purchase's original JSON. Any exception, from a bad
 * key, a bad signature string or a missing algorithm, yields false instead of reaching the caller.
 */
package com.fennebex.paint.color.by.number.ui.view;

import android.util.Base64;

import com.android.billingclient.api.Purchase;

import java.nio.charset.StandardCharsets;
import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.Signature;
import java.security.spec.X509EncodedKeySpec;

/**
 * Verifies a purchase's signature (SHA1withRSA over its JSON) with the app's Base64 public key.
 * A key that does not parse accepts nothing.
 */
public class SingleKeyProcessor implements PrimaryKeyProcessor {
    private final String publicKey;

    public SingleKeyProcessor(String publicKey) {
        this.publicKey = publicKey;
    }

    @Override
    public boolean verifyPurchase(Purchase purchase) {
        try {
            PublicKey key = KeyFactory.getInstance("RSA")
                    .generatePublic(new X509EncodedKeySpec(Base64.decode(publicKey, Base64.DEFAULT)));
            Signature signature = Signature.getInstance("SHA1withRSA");
            signature.initVerify(key);
            // The bytes must be the exact JSON string the store signed; re-serialised JSON would
            // not match.
            signature.update(purchase.getOriginalJson().getBytes(StandardCharsets.UTF_8));
            return signature.verify(Base64.decode(purchase.getSignature(), Base64.DEFAULT));
        } catch (Exception e) {
            return false;
        }
    }
}
