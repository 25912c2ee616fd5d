package com.android.billingclient.api;

/** Stand-in of Google Play Billing (com.android.billingclient:billing, not served here): see BillingClient. */
public interface ConsumeResponseListener {
    void onConsumeResponse(BillingResult billingResult, String purchaseToken);
}
