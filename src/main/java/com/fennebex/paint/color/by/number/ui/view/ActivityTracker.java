package com.fennebex.paint.color.by.number.ui.view;

import android.app.Activity;

/**
 * Re-reads the owned purchases whenever an activity comes to the front, so a purchase made or
 * cancelled outside the app is seen.
 */
public class ActivityTracker implements ActivityLifecycleListener {
    @Override
    public void onActivityResumed(Activity activity) {
        if (PurchaseManager.instance != null && PurchaseManager.instance.repository != null) {
            PurchaseManager.instance.refreshPurchases();
        }
    }
}
