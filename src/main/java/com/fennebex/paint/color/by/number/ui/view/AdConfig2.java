package com.fennebex.paint.color.by.number.ui.view;

import android.app.Activity;

import com.google.android.gms.ads.appopen.AppOpenAd;

import java.util.ArrayList;
import java.util.List;

/**
 * App-open ad settings of AdConfig3 and AppOpenManager: its unit, how long a loaded ad stays
 * usable, and whether, where and on which activities it shows when the app comes back.
 */
public class AdConfig2 extends AdConfig {
    public boolean autoShowEnabled = true;
    public String placement = null;
    public AdEventListener3<AppOpenAd> showListener = null;
    public AdLifecycleListener lifecycleListener = null;
    public ShowFilter showFilter = null;
    public final List<Class<? extends Activity>> excludedActivities = new ArrayList<>();

    public AdConfig2() {
        super(AdDefaults.appOpen);
    }

    /** Decides whether the app-open ad may show over an activity. */
    public interface ShowFilter {
        boolean canShow(Activity activity);
    }

    /** An app-open ad stays usable for 3.9 hours. */
    @Override
    public long getExpiryMillis() {
        return 14_040_000L;
    }

    public boolean isAutoShowEnabled() {
        return autoShowEnabled;
    }

    public String getPlacement() {
        return placement;
    }

    public AdEventListener3<AppOpenAd> getShowListener() {
        return showListener;
    }

    public AdLifecycleListener getLifecycleListener() {
        return lifecycleListener;
    }

    public ShowFilter getShowFilter() {
        return showFilter;
    }

    public List<Class<? extends Activity>> getExcludedActivities() {
        return excludedActivities;
    }
}
