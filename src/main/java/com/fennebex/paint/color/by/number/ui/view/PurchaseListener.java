package com.fennebex.paint.color.by.number.ui.view;

import com.android.billingclient.api.Purchase;

/**
 * Told about a purchase flow: notifyDismiss when the store's sheet has closed with purchases to
 * check, then notifyResult with whether a valid purchase came of it.
 */
public interface PurchaseListener {
    void notifyResult(boolean valid, Purchase purchase);

    void notifyDismiss();
}
