package com.fennebex.paint.color.by.number.ui.view;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

/**
 * Re-reads the owned purchases whenever an activity comes to the front, so a purchase made or
 * cancelled outside the app is seen.
 */
public class ActivityTracker implements Application.ActivityLifecycleCallbacks {
    @Override
    public void onActivityResumed(Activity activity) {
        if (PurchaseManager.instance != null && PurchaseManager.instance.repository != null) {
            PurchaseManager.instance.refreshPurchases();
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
