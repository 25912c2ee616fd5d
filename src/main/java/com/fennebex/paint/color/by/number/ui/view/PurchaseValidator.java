package com.fennebex.paint.color.by.number.ui.view;

import com.android.billingclient.api.Purchase;

import java.util.List;

/** Decides whether the user counts as VIP. */
public interface PurchaseValidator {
    boolean isPurchaseAllowed(boolean vip, List<Purchase> inAppPurchases, List<Purchase> subPurchases);
}
