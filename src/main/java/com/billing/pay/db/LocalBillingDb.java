package com.billing.pay.db;

import android.content.Context;

import com.fennebex.paint.color.by.number.ui.view.SubPurchaseDao;

/**
 * The billing store: product details and the subscriptions owned. It lives in memory; both are
 * read again from the billing service at each start.
 */
public final class LocalBillingDb {
    private static LocalBillingDb instance;
    private final AugmentedSkuDetailsDao augmentedSkuDetailsDao = new AugmentedSkuDetailsDao();
    private final SubPurchaseDao subPurchaseDao = new SubPurchaseDao();

    public static synchronized LocalBillingDb getInstance(Context context) {
        if (instance == null) {
            instance = new LocalBillingDb();
        }
        return instance;
    }

    public AugmentedSkuDetailsDao augmentedSkuDetailsDao() {
        return augmentedSkuDetailsDao;
    }

    public SubPurchaseDao subPurchaseDao() {
        return subPurchaseDao;
    }
}
