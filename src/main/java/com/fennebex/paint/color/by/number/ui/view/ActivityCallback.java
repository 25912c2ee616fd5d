package com.fennebex.paint.color.by.number.ui.view;

/**
 * Implemented by a splash activity that waits for the ad layer: AdManager calls onConsentGiven
 * once the user's ad consent has been gathered.
 */
public interface ActivityCallback {
    void onConsentGiven();
}
