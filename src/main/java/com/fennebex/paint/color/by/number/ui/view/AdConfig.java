package com.fennebex.paint.color.by.number.ui.view;

/**
 * Settings of the ad framework: no banner cache (each container loads its own), one retry round
 * after a failure, banners managed in their containers and kept for an hour.
 */
public class AdConfig {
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
}
