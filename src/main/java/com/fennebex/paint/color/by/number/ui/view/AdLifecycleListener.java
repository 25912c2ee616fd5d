package com.fennebex.paint.color.by.number.ui.view;

/**
 * Told by LifecycleApplication when the app as a whole changes state (its first activity created,
 * started, resumed; all paused, stopped, destroyed).
 */
public interface AdLifecycleListener {
    void onAppCreated();

    void onAppStarted();

    void onAppResumed();

    void onAppPaused();

    void onAppStopped();

    void onAppDestroyed();
}
