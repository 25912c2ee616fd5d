package com.android.billingclient.api;

import java.util.List;

/** Stand-in of Google Play Billing (com.android.billingclient:billing, not served here): see BillingClient. */
public interface PurchasesUpdatedListener {
    void onPurchasesUpdated(BillingResult billingResult, List<Purchase> purchases);
}
