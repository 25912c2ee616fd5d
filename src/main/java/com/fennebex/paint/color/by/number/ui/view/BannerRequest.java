package com.fennebex.paint.color.by.number.ui.view;

import android.view.ViewGroup;

import com.google.android.gms.ads.AdSize;

/** A banner to load for a placement tag into a container. */
public class BannerRequest extends AdRequestSource {
    private final String tag;
    private ViewGroup container;
    private long loadTime;
    private boolean refreshing;
    private boolean shown;

    public BannerRequest(AdUnit adUnit, String tag, ViewGroup container, AdSize adSize) {
        super(adUnit, adSize);
        this.tag = tag;
        this.container = container;
    }

    public String getTag() {
        return tag;
    }

    public ViewGroup getContainer() {
        return container;
    }

    public void setContainer(ViewGroup container) {
        this.container = container;
    }

    /** A request without a container only fills the cache. */
    public boolean isPreloaded() {
        return container == null;
    }

    public long getLoadTime() {
        return loadTime;
    }

    public void setLoadTime(long loadTime) {
        this.loadTime = loadTime;
    }

    public boolean isRefreshing() {
        return refreshing;
    }

    public void setRefreshing(boolean refreshing) {
        this.refreshing = refreshing;
    }

    public boolean isShown() {
        return shown;
    }

    public void setShown(boolean shown) {
        this.shown = shown;
    }

    /** Lets go of the container once the banner is destroyed. */
    public void recycle() {
        container = null;
    }
}
