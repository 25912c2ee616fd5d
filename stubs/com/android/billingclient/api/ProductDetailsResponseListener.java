package com.android.billingclient.api;

import com.fennebex.paint.color.by.number.ui.view.ProductDetails;

import java.util.List;

/** Stand-in of Google Play Billing (com.android.billingclient:billing, not served here): see BillingClient. */
public interface ProductDetailsResponseListener {
    void onProductDetailsResponse(BillingResult result, List<ProductDetails> list);
}
