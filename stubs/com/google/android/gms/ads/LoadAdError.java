package com.google.android.gms.ads;

/** Stand-in of Google Mobile Ads (play-services-ads, not served here): why an ad did not load. */
public class LoadAdError extends AdError {
    public LoadAdError(int code, String message) {
        super(code, message);
    }
}
