package com.google.android.gms.ads.nativead;

/**
 * Stand-in of Google Mobile Ads' native ad (play-services-ads, not served here): only the type,
 * which the compiled ad wrappers name; the loader that fills it is left out.
 */
public class NativeAd {
}
