/*
 * Holds one BannerView and forwards loading and listener registration straight to it, while also
 * exposing the view itself both as a public field and through a getter.
 */
package com.fennebex.paint.color.by.number.ui.view;

import androidx.annotation.NonNull;

import com.unity3d.services.banners.BannerView;

/**
 * Thin wrapper around a Unity {@link BannerView}.
 */
public class BannerAdWrapper {

    public final BannerView banner;

    public BannerAdWrapper(@NonNull BannerView banner) {
        this.banner = banner;
    }

    public BannerView getBanner() {
        return banner;
    }

    public void loadBanner() {
        banner.load();
    }

    public void setListener(BannerView.IListener listener) {
        banner.setListener(listener);
    }
}
