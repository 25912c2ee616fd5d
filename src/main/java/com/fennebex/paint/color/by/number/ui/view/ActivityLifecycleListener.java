package com.fennebex.paint.color.by.number.ui.view;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

/**
 * A listener that LifecycleApplication hands every activity lifecycle call, pre/post ones
 * included: the framework's own callbacks interface under the app's name, each call doing nothing
 * unless the listener overrides it.
 */
public interface ActivityLifecycleListener extends Application.ActivityLifecycleCallbacks {
    @Override
    default void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    default void onActivityStarted(Activity activity) {
    }

    @Override
    default void onActivityResumed(Activity activity) {
    }

    @Override
    default void onActivityPaused(Activity activity) {
    }

    @Override
    default void onActivityStopped(Activity activity) {
    }

    @Override
    default void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    default void onActivityDestroyed(Activity activity) {
    }
}
