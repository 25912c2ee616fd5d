package com.fennebex.paint.color.by.number.ui.view;

/**
 * Settings of the ad framework: no banner cache (each container loads its own), one retry round
 * after a failure, banners managed in their containers and kept for an hour.
 */
public class AdConfig {
    private final AdUnit adUnit;

    public AdConfig() {
        this(null);
    }

    /** Settings of one ad format with its ad unit. */
    public AdConfig(AdUnit adUnit) {
        this.adUnit = adUnit;
    }

    public AdUnit getAdUnit() {
        return adUnit;
    }

    public boolean isCacheEnabled() {
        return false;
    }

    public boolean canRetry() {
        return true;
    }

    public int getTimeoutMillis() {
        return 30_000;
    }

    public boolean isAlwaysReload() {
        return false;
    }

    public long getExpiryMillis() {
        return 3_600_000L;
    }

    public boolean isViewManaged() {
        return true;
    }

    /** The wait before a failed load is retried; it grows getRetryBackoffBase() times per retry. */
    public long getBaseRetryDelay() {
        return 3_000L;
    }

    public int getRetryBackoffBase() {
        return 2;
    }
}
