package com.unity3d.services.banners;

import android.content.Context;

/** Stand-in of the Unity Ads SDK (not served): a banner size in dp. */
public final class UnityBannerSize {
    public static final Companion Companion = new Companion();
    public final int width;
    public final int height;

    public UnityBannerSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public static final class Companion {
        /** Full screen width, standard banner height. */
        public UnityBannerSize getDynamicSize(Context context) {
            android.util.DisplayMetrics dm = context.getResources().getDisplayMetrics();
            return new UnityBannerSize((int) (dm.widthPixels / dm.density), 50);
        }
    }
}
