package com.fennebex.paint.color.by.number.ui.view;

import com.android.billingclient.api.Purchase;

/** Gets a purchase that succeeded after its screen's listener was gone. */
public interface ErrorListener {
    void forwardPurchase(Purchase purchase);
}
