package com.google.android.gms.ads.nativead;

/** Stand-in of Google Mobile Ads (play-services-ads, not served here): how native ads are loaded. */
public class NativeAdOptions {
}
