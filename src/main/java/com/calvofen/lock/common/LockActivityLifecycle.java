/*
 * Keeps a list of live activities, newest first, by adding each activity when it is created and
 * removing it when it is destroyed. The other lifecycle callbacks only check their argument. The
 * list is the caller's own object, so the caller and this callback see the same entries.
 */
package com.calvofen.lock.common;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import kotlin.jvm.internal.Intrinsics;

import java.util.List;

public final class LockActivityLifecycle implements Application.ActivityLifecycleCallbacks {
    private final List<Activity> mActivityContainer;

    public LockActivityLifecycle(List<Activity> activityContainer) {
        Intrinsics.checkNotNullParameter(activityContainer, "activityContainer");
        this.mActivityContainer = activityContainer;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(activity, "activity");
        // The contains check keeps an activity from appearing twice, and inserting at index 0
        // keeps the newest first, so creating A then B gives [B, A].
        if (!mActivityContainer.contains(activity)) {
            mActivityContainer.add(0, activity);
        }
    }

    @Override
    public void onActivityStarted(Activity activity) {
        Intrinsics.checkNotNullParameter(activity, "activity");
    }

    @Override
    public void onActivityResumed(Activity activity) {
        Intrinsics.checkNotNullParameter(activity, "activity");
    }

    @Override
    public void onActivityPaused(Activity activity) {
        Intrinsics.checkNotNullParameter(activity, "activity");
    }

    @Override
    public void onActivityStopped(Activity activity) {
        Intrinsics.checkNotNullParameter(activity, "activity");
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        Intrinsics.checkNotNullParameter(activity, "activity");
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        Intrinsics.checkNotNullParameter(activity, "activity");
        // Removes by equality; an activity not in the list leaves the list unchanged, so
        // destroying A from [B, A] leaves [B].
        mActivityContainer.remove(activity);
    }
}
