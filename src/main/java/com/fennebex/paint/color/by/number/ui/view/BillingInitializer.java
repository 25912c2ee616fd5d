package com.fennebex.paint.color.by.number.ui.view;

import android.content.Context;
import android.util.Log;

/** Debug mode of the billing layer: logs the start of billing with the given tag. */
public final class BillingInitializer {
    private static final BillingInitializer INSTANCE = new BillingInitializer();

    public static BillingInitializer getInstance() {
        return INSTANCE;
    }

    public void init(Context context, String tag) {
        Log.d(tag == null ? "Billing" : tag, "billing debug mode for " + context.getPackageName());
    }
}
