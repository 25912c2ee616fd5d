package com.fennebex.paint.color.by.number.ui.view;

import android.app.Application;

/**
 * A listener that LifecycleApplication hands every activity lifecycle call, pre/post ones
 * included: the framework's own callbacks interface under the app's name.
 */
public interface ActivityLifecycleListener extends Application.ActivityLifecycleCallbacks {
}
