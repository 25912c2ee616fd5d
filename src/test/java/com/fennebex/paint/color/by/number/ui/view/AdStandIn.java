/*
 * A test helper that acts on ad screens as a user would. network switches the emulated connection
 * through Robolectric's ConnectivityManager shadow. noAdLoaded resets the two shared ad units of
 * AdDefaults. watchToEnd advances the main looper past the ad's length, then clicks the close
 * button of the latest dialog, found by a depth-first search of its views.
 */
package com.fennebex.paint.color.by.number.ui.view;

import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import java.util.concurrent.TimeUnit;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import standin.ads.PlaceholderAd;

/** Drives the ad stand-in of stubs/ as a user would: network on or off, an ad watched to its end. */
final class AdStandIn {
    /**
     * The network info that was active on the first network call, kept across calls so that
     * network(true) can restore it.
     */
    private static NetworkInfo connected;

    static void network(boolean on) {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // Read only before any call has cleared the active network. A later read could return
        // null, and network(true) would then restore nothing.
        if (connected == null) {
            connected = cm.getActiveNetworkInfo();
        }
        shadowOf(cm).setActiveNetworkInfo(on ? connected : null);
    }

    /** As in a new process, no Mobile Ads unit holds a loaded ad or waits for one. */
    static void noAdLoaded() {
        for (AdUnit unit : new AdUnit[]{AdDefaults.interstitial, AdDefaults.rewarded}) {
            unit.setLoadedAt(0);
            unit.setState(-1);
        }
    }

    static void watchToEnd() {
        ShadowLooper.idleMainLooper(PlaceholderAd.LENGTH_MS, TimeUnit.MILLISECONDS);
        Dialog ad = ShadowDialog.getLatestDialog();
        find(ad.getWindow().getDecorView()).performClick();
        ShadowLooper.idleMainLooper();
    }

    /**
     * Searches depth-first, children in index order. contentEquals is used because getText returns
     * a CharSequence, not a String. Returns null when no Button has the CLOSE text, and
     * watchToEnd's performClick then throws.
     */
    private static View find(View v) {
        if (v instanceof Button && PlaceholderAd.CLOSE.contentEquals(((Button) v).getText())) {
            return v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = find(((ViewGroup) v).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
