package com.google.android.gms.ads;

import android.content.Context;

/**
 * Stand-in of Google Mobile Ads (play-services-ads, not served here): initialising only keeps the
 * application context that the stand-in ads of this package load with.
 */
public final class MobileAds {
    private static Context context;

    private MobileAds() {
    }

    public static void initialize(Context ctx) {
        context = ctx.getApplicationContext();
    }

    public static Context getContext() {
        return context;
    }
}
