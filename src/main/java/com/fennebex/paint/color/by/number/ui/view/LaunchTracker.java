package com.fennebex.paint.color.by.number.ui.view;

import android.app.Application;
import android.content.Context;

/**
 * Counts the app's launches. MyApp hands it the Application first thing, so it also serves
 * the application context to the app-wide helpers (MusicPrefs, SoundManager, MusicPlayer,
 * the repositories) that are called without one.
 */
public class LaunchTracker {
    private static Application app;

    public static void init(Application application) {
        app = application;
    }

    static Context context() {
        return app;
    }

    /** Adds one to the stored launch count. */
    public static void trackLaunch() {
        PrefsHelper.putInt(app, "launch_tracker_count", PrefsHelper.getInt(app, "launch_tracker_count", 0) + 1);
    }
}
