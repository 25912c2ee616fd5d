/*
 * Builder keeps the context and the two listeners; loadAds posts one task that either reports a
 * failure or passes count fresh NativeAd objects and then calls onAdLoaded.
 */
package com.google.android.gms.ads;

import android.content.Context;

import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdOptions;

import standin.ads.PlaceholderAd;

/**
 * Stand-in of Google Mobile Ads (play-services-ads, not served here): loads native ads. When the
 * device has a network each requested ad "loads" as a plain NativeAd, later on the main thread;
 * otherwise the load fails.
 */
public final class AdLoader {
    private final Context context;
    private final NativeAd.OnNativeAdLoadedListener nativeListener;
    private final AdListener adListener;

    private AdLoader(Builder builder) {
        this.context = builder.context;
        this.nativeListener = builder.nativeListener;
        this.adListener = builder.adListener;
    }

    public void loadAds(AdRequest request, int count) {
        PlaceholderAd.post(() -> {
            if (!PlaceholderAd.canLoad(context)) {
                if (adListener != null) adListener.onAdFailedToLoad(new LoadAdError(3, "no fill"));
                return;
            }
            for (int i = 0; i < count; i++) {
                if (nativeListener != null) nativeListener.onNativeAdLoaded(new NativeAd());
            }
            if (adListener != null) adListener.onAdLoaded();
        });
    }

    public static final class Builder {
        private final Context context;
        private NativeAd.OnNativeAdLoadedListener nativeListener;
        private AdListener adListener;

        /**
         * The ad unit id is dropped here; the library loads ads for that id.
         */
        public Builder(Context context, String adUnitId) {
            this.context = context;
        }

        public Builder forNativeAd(NativeAd.OnNativeAdLoadedListener listener) {
            this.nativeListener = listener;
            return this;
        }

        public Builder withNativeAdOptions(NativeAdOptions options) {
            return this;
        }

        public Builder withAdListener(AdListener listener) {
            this.adListener = listener;
            return this;
        }

        public AdLoader build() {
            return new AdLoader(this);
        }
    }
}
