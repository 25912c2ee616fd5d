/*
 * Ad settings tied to a list of Activity classes, plus a primary and a secondary ad unit and a
 * timeout. It returns fixed answers for auto-show and for duration.
 */
package com.fennebex.paint.color.by.number.ui.view;

import android.app.Activity;

import java.util.ArrayList;
import java.util.Arrays;

public class AdSettings extends AdSettingsBase {
    public AdUnit primaryAdUnit = null;
    public AdUnit secondaryAdUnit = null;
    /**
     * The timeout is 1000 ms by default. getHttpTimeoutMillis narrows it to int with a plain cast.
     */
    public long timeoutMs = 1000L;

    public final ArrayList<Class<? extends Activity>> activities = new ArrayList<>();

    /**
     * Classes are appended in the order given and duplicates are kept. getActivities returns this
     * same live list, so callers can change it.
     */
    public AdSettings addActivities(Class<? extends Activity>... classArray) {
        this.activities.addAll(Arrays.asList(classArray));
        return this;
    }

    public ArrayList<Class<? extends Activity>> getActivities() {
        return activities;
    }

    public AdUnit getPrimaryAdUnit() { return primaryAdUnit; }
    public AdUnit getSecondaryAdUnit() { return secondaryAdUnit; }

    public AdSettings setPrimaryAdUnit(AdUnit primaryAdUnit) {
        this.primaryAdUnit = primaryAdUnit;
        return this;
    }

    public int getHttpTimeoutMillis() {
        return (int) timeoutMs;
    }

    /** An interstitial that is not loaded is not waited for. */
    public boolean isAutoShow() {
        return false;
    }

    @Override
    public long getDurationMillis() {
        // Always returns 3,000,000 ms (50 minutes), whatever the base class would return.
        return 3000000L;
    }
}
