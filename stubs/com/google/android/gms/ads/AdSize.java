package com.google.android.gms.ads;

/** Stand-in of Google Mobile Ads (play-services-ads, not served here): a banner size in dp. */
public final class AdSize {
    public static final AdSize BANNER = new AdSize(320, 50);
    public final int width;
    public final int height;

    public AdSize(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
