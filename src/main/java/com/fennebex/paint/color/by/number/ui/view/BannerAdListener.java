package com.fennebex.paint.color.by.number.ui.view;

/** Told when a banner has loaded. */
public interface BannerAdListener {
    void onResult(BannerAdResult result);
}
