package com.fennebex.paint.color.by.number.ui.view;

/**
 * Caps interstitials before opening pictures: the first opening may show one, after that one at
 * most every SKIPS_BETWEEN + 1 openings.
 */
public final class AdFrequencyManager {
    public static final int SKIPS_BETWEEN = 2;
    private static boolean shown;
    private static int skipped;

    private AdFrequencyManager() {
    }

    public static synchronized boolean canShowAd() {
        return !shown || skipped >= SKIPS_BETWEEN;
    }

    public static synchronized void onAdShown() {
        shown = true;
        skipped = 0;
    }

    public static synchronized void onAdSkipped() {
        skipped++;
    }
}
