package com.google.android.gms.ads;

import android.content.Context;

/** Stand-in of Google Mobile Ads (play-services-ads, not served here): the banner view (see BaseAdView). */
public final class AdView extends BaseAdView {
    public AdView(Context context) {
        super(context);
    }
}
