package com.fennebex.paint.color.by.number.ui.view;

import android.app.Activity;

/** The interstitial shown on entering the main screen, when one is loaded. */
public final class EnterAdManager {
    private static final EnterAdManager INSTANCE = new EnterAdManager();

    public static EnterAdManager getInstance() {
        return INSTANCE;
    }

    public void show(Activity activity, String placement) {
        InterstitialAdManager.getInstance().showInterstitial(activity, placement, null);
    }
}
