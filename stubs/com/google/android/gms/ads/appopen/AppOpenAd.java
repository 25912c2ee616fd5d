package com.google.android.gms.ads.appopen;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.ads.AdLoadCallback;
import com.google.android.gms.ads.AdRequest;

import standin.ads.FullScreenAd;

/** Stand-in of Google Mobile Ads' app open ad (play-services-ads, not served here), on FullScreenAd. */
public class AppOpenAd extends FullScreenAd {
    private AppOpenAd(String adUnitId) {
        super(adUnitId);
    }

    public static void load(Context context, String adUnitId, AdRequest request, AppOpenAdLoadCallback callback) {
        load(context, adUnitId, callback, AppOpenAd::new);
    }

    public void show(Activity activity) {
        showPlaceholder(activity, watched -> { });
    }

    /** The result of loading an app open ad. */
    public abstract static class AppOpenAdLoadCallback extends AdLoadCallback<AppOpenAd> {
    }
}
