package com.fennebex.paint.color.by.number.ui.view;

import com.android.billingclient.api.Purchase;

/** Checks that a purchase was signed by the store for this app. */
public interface PrimaryKeyProcessor {
    boolean verifyPurchase(Purchase purchase);
}
