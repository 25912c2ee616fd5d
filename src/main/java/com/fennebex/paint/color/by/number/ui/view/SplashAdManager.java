package com.fennebex.paint.color.by.number.ui.view;

/** The splash screen's ad side: holds the callback of the splash screen that waits for it. */
public final class SplashAdManager {
    private static final SplashAdManager INSTANCE = new SplashAdManager();
    private AdInteractionCallback callback;

    public static SplashAdManager getInstance() {
        return INSTANCE;
    }

    public void setCallback(AdInteractionCallback callback) {
        this.callback = callback;
    }
}
