/*
 * An abstract BaseResultCallback fixed to InterstitialAd, completed by subclasses.
 */
package com.fennebex.paint.color.by.number.ui.view;

import com.google.android.gms.ads.interstitial.InterstitialAd;

public abstract class AdLoadListener extends BaseResultCallback<InterstitialAd> {}
