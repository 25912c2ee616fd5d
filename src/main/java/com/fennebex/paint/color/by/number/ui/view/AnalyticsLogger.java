/*
 * Sends events to Firebase Analytics through one private send method, which can also echo each
 * event to logcat. init keeps the application context and sets the channel, store and version user
 * properties that analytics attaches to later events.
 */
package com.fennebex.paint.color.by.number.ui.view;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import com.google.firebase.analytics.FirebaseAnalytics;

/**
 * Sends the app's events to the analytics service.
 */
public class AnalyticsLogger {
    private static boolean debug;
    private static Context appContext;

    public static void setDebug(boolean isDebug) {
        debug = isDebug;
    }

    /** Keeps the context and records where this build comes from as user properties. */
    public static void init(Context context, String channel, String store, int versionCode, String userId) {
        // Keeps the application context rather than the one passed in, so this static field never
        // holds an activity.
        appContext = context.getApplicationContext();
        FirebaseAnalytics analytics = FirebaseAnalytics.getInstance(appContext);
        analytics.setUserProperty("channel", channel);
        analytics.setUserProperty("store", store);
        analytics.setUserProperty("version", String.valueOf(versionCode));
    }

    private static void send(Context context, String event, String value) {
        // The echo is only a debug aid; the event is sent to analytics whether debug is on or off.
        if (debug) {
            Log.d("AnalyticsLogger", event + " " + value);
        }
        // The context is taken from the caller, then from init, then from LaunchTracker, so events
        // logged before init still find one.
        Context c = context != null ? context : appContext != null ? appContext : LaunchTracker.context();
        // With no value the event goes out with null params; a non-null value becomes a single
        // string parameter named "value".
        Bundle params = null;
        if (value != null) {
            params = new Bundle();
            params.putString("value", value);
        }
        FirebaseAnalytics.getInstance(c).logEvent(event, params);
    }

    public static void logEvent(String event) {
        send(null, event, null);
    }

    public static void logEventWithValue(String event, String value) {
        send(null, event, value);
    }

    public static void logEvent(Context context, String event, String value) {
        send(context, event, value);
    }
}
