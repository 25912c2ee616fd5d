package com.fennebex.paint.color.by.number.ui.view;

import android.content.Context;

import com.google.android.gms.ads.MobileAds;

/** Starts the Google Mobile Ads SDK as the app starts and loads the first interstitial. */
public final class AdInitializer {
    private AdInitializer() {
    }

    public static void init(Context context) {
        MobileAds.initialize(context);
        InterstitialAdManager.getInstance().preloadAds(context);
    }
}
