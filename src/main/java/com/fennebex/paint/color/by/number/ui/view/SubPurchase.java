package com.fennebex.paint.color.by.number.ui.view;

import com.android.billingclient.api.Purchase;

/** A subscription the user owns, one row per product. */
public class SubPurchase {
    public String productId;
    public String purchaseToken;

    public static SubPurchase fromPurchase(Purchase purchase, String productId) {
        SubPurchase sub = new SubPurchase();
        sub.productId = productId;
        sub.purchaseToken = purchase.getPurchaseToken();
        return sub;
    }
}
