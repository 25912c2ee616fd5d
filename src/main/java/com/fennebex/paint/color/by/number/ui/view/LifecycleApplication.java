/*
 * Tracks whether the app's activities are alive, visible and in front by counting activity
 * lifecycle events. The first and last event of each kind becomes one of six app-wide states,
 * stored in the static appState and announced to registered AdLifecycleListener objects. Each
 * activity event is also forwarded to ActivityLifecycleListener objects, and the pre and post
 * variants are passed on only from Android Q up. Losing the last resumed activity is confirmed
 * only after delayMillis on the main thread, so a quick switch between activities cancels the
 * pending check. On create it also starts a remote config fetch and reports the result to
 * TaskCallback objects queued through whenInitialized.
 */
package com.fennebex.paint.color.by.number.ui.view;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

import java.util.ArrayList;
import java.util.List;

public abstract class LifecycleApplication extends Application {
    /**
     * Static gate read by onCreate; while it is true, initialize is skipped.
     */
    public static boolean initialized;
    /**
     * In test mode, success callbacks run without RemoteConfigManager.activate being called.
     */
    public static boolean isTestMode;
    /**
     * Grace window between the last activity pausing and runDelayedChecks, read through
     * getDelayMillis.
     */
    public static long delayMillis = 700L;
    /**
     * Shared app state, 0 by default: 0 first activity created, 1 first started, 2 first resumed,
     * 3 none resumed after the delay, 4 none started, 5 none alive.
     */
    public static int appState;
    @SuppressLint("StaticFieldLeak")
    public static Context appContext;
    public final String tag = StringDecoder.decode(new byte[]{}, new byte[]{});
    /**
     * Every non-null callback given to whenInitialized stays here, and each notifyCallbacks call
     * reaches all of them.
     */
    public ArrayList<TaskCallback> pendingCallbacks = new ArrayList<>();
    /**
     * Live, started and resumed activity counts. Each rises in its create, start or resume
     * callback and falls in the matching destroy, stop or pause callback.
     */
    public int activityCount = 0;
    public int startedCount = 0;
    public int resumedCount = 0;
    /**
     * These flags mean the matching "first" event may fire again. pausePending is set back by
     * checkBackgrounded, stopPending by checkStartComplete and createPending by checkStopComplete.
     */
    public boolean pausePending = true;
    public boolean stopPending = true;
    public boolean createPending = true;
    public final int STATUS_NONE = 0;
    public final int STATUS_SUCCESS = 1;
    public final int STATUS_FAILURE = 2;
    /**
     * Stays STATUS_NONE from initialize until the fetch completes.
     */
    public int initStatus = STATUS_NONE;
    /**
     * Main-looper handler, so the delayed check runs on the same thread that delivers activity
     * callbacks.
     */
    public Handler mainHandler = new Handler(Looper.getMainLooper());
    public ArrayList<AdLifecycleListener> appStateListeners = new ArrayList<AdLifecycleListener>();
    public ArrayList<ActivityLifecycleListener> activityListeners = new ArrayList<ActivityLifecycleListener>();
    /**
     * One Runnable instance, so removeCallbacks matches the exact object posted in
     * onActivityPaused.
     */
    public Runnable delayedCheck = this::runDelayedChecks;

    /**
     * True only for states 1 and 2, which are set by dispatchCreated and dispatchPaused.
     */
    public static boolean isForeground() {
        int appState = getAppState();
        return appState == 1 || appState == 2;
    }

    public static int getAppState() {
        return appState;
    }

    public static Context getAppContext() {
        return appContext;
    }

    /**
     * Finds the running process whose pid equals this one and returns its name.
     */
    public String getCurrentProcessName() {
        ActivityManager am = (ActivityManager) getSystemService(StringDecoder.decode(new byte[]{}, new byte[]{}));
        // The service name is hidden (StringDecoder stand-in gives ""), so no manager may come back
        if (am == null) {
            return getPackageName();
        }
        List<ActivityManager.RunningAppProcessInfo> processes = am.getRunningAppProcesses();
        int pid = android.os.Process.myPid();

        for (ActivityManager.RunningAppProcessInfo processInfo : processes) {
            if (processInfo.pid == pid) {
                return processInfo.processName;
            }
        }
        // If no entry matches the pid, the package name is returned, which makes isMainProcess
        // report true.
        return getPackageName();
    }

    /**
     * Sends onAppDestroyed and sets state 5; checkStopComplete is its only caller.
     */
    public final void dispatchClosing() {
        StringDecoder.decode(new byte[]{}, new byte[]{});
        for (AdLifecycleListener listener : appStateListeners) {
            if (listener != null) {
                listener.onAppDestroyed();
            }
        }
        appState = 5;
    }

    /**
     * Sends onAppPaused and sets state 3; checkBackgrounded is its only caller.
     */
    public final void dispatchBackgrounded() {
        StringDecoder.decode(new byte[]{}, new byte[]{});
        for (AdLifecycleListener listener : appStateListeners) {
            if (listener != null) {
                listener.onAppPaused();
            }
        }
        appState = 3;
    }

    /**
     * Also true if the count has dropped below zero.
     */
    public boolean hasNoActivities() {
        return activityCount <= 0;
    }

    /**
     * The main process is the one named exactly like the package.
     */
    public boolean isMainProcess() {
        String processName = getCurrentProcessName();
        String packageName = getPackageName();
        return processName.equals(packageName);
    }

    /**
     * Sends onAppResumed and sets state 2. It runs when the resumed count goes from 0 to 1 while
     * pausePending is true.
     */
    public final void dispatchPaused() {
        StringDecoder.decode(new byte[]{}, new byte[]{});
        for (AdLifecycleListener listener : appStateListeners) {
            if (listener != null) {
                listener.onAppResumed();
            }
        }
        appState = 2;
    }

    /**
     * Sends onAppStarted and sets state 1. It runs when the started count goes from 0 to 1 while
     * stopPending is true.
     */
    public final void dispatchCreated() {
        StringDecoder.decode(new byte[]{}, new byte[]{});
        for (AdLifecycleListener listener : appStateListeners) {
            if (listener != null) {
                listener.onAppStarted();
            }
        }
        appState = 1;
    }

    /**
     * Sends onAppCreated and sets state 0. It runs when the first activity is created while
     * createPending is true.
     */
    public final void dispatchIdle() {
        StringDecoder.decode(new byte[]{}, new byte[]{});
        for (AdLifecycleListener listener : appStateListeners) {
            if (listener != null) {
                listener.onAppCreated();
            }
        }
        appState = 0;
    }

    /**
     * Sends onAppStopped and sets state 4; checkStartComplete is its only caller.
     */
    public final void dispatchResumed() {
        StringDecoder.decode(new byte[]{}, new byte[]{});
        for (AdLifecycleListener listener : appStateListeners) {
            if (listener != null) {
                listener.onAppStopped();
            }
        }
        appState = 4;
    }

    public void removeAppStateListener(AdLifecycleListener listener) {
        appStateListeners.remove(listener);
    }

    /**
     * Registers one anonymous callbacks object. Registering it a second time would count every
     * activity event twice.
     */
    public final void registerLifecycleCallbacks(Application app) {
        app.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityPreCreated(@NonNull Activity activity, @Nullable Bundle bundle) {
                for (ActivityLifecycleListener listener : activityListeners) {
                    // The SDK check runs inside the loop, once per listener; below Q no listener
                    // is called.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                        listener.onActivityPreCreated(activity, bundle);
                    }
                }
            }

            @Override
            public void onActivityCreated(Activity activity, Bundle bundle) {
                // The tracker is told of the current activity both on create and on resume.
                ActivityTracker2.getInstance().setCurrentActivity(activity);
                for (ActivityLifecycleListener listener : activityListeners) {
                    listener.onActivityCreated(activity, bundle);
                }
                activityCount++;
                // Example: activityCount goes from 0 to 1 with createPending true, so state 0 is
                // sent. A second activity makes it 2 and sends nothing, and createPending only
                // returns to true in checkStopComplete.
                if (activityCount == 1 && createPending) {
                    createPending = false;
                    dispatchIdle();
                }
            }

            @Override
            public void onActivityPostCreated(@NonNull Activity activity, @Nullable Bundle bundle) {
                for (ActivityLifecycleListener listener : activityListeners) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                        listener.onActivityPostCreated(activity, bundle);
                    }
                }
            }

            @Override
            public void onActivityPreStarted(@NonNull Activity activity) {
                for (ActivityLifecycleListener listener : activityListeners) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                        listener.onActivityPreStarted(activity);
                    }
                }
            }

            @Override
            public void onActivityStarted(@NonNull Activity activity) {
                for (ActivityLifecycleListener listener : activityListeners) {
                    listener.onActivityStarted(activity);
                }
                startedCount++;
                // Only the 0 to 1 step, while stopPending is set, sends state 1.
                if (startedCount == 1 && stopPending) {
                    stopPending = false;
                    dispatchCreated();
                }
            }

            @Override
            public void onActivityPostStarted(@NonNull Activity activity) {
                for (ActivityLifecycleListener listener : activityListeners) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                        listener.onActivityPostStarted(activity);
                    }
                }
            }

            @Override
            public void onActivityPreResumed(@NonNull Activity activity) {
                for (ActivityLifecycleListener listener : activityListeners) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                        listener.onActivityPreResumed(activity);
                    }
                }
            }

            @Override
            public void onActivityResumed(@NonNull Activity activity) {
                ActivityTracker2.getInstance().setCurrentActivity(activity);
                for (ActivityLifecycleListener listener : activityListeners) {
                    listener.onActivityResumed(activity);
                }
                resumedCount++;
                // Example: A pauses, so resumedCount drops to 0 and the check is posted. B resumes
                // within 700 ms, bringing it back to 1 with pausePending still false, so the post
                // is removed and no state is sent.
                if (resumedCount == 1) {
                    if (pausePending) {
                        pausePending = false;
                        dispatchPaused();
                    } else {
                        mainHandler.removeCallbacks(delayedCheck);
                    }
                }
            }

            @Override
            public void onActivityPostResumed(@NonNull Activity activity) {
                for (ActivityLifecycleListener listener : activityListeners) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                        listener.onActivityPostResumed(activity);
                    }
                }
            }

            @Override
            public void onActivityPrePaused(@NonNull Activity activity) {
                for (ActivityLifecycleListener listener : activityListeners) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                        listener.onActivityPrePaused(activity);
                    }
                }
            }

            @Override
            public void onActivityPaused(Activity activity) {
                for (ActivityLifecycleListener listener : activityListeners) {
                    listener.onActivityPaused(activity);
                }
                resumedCount--;
                // Background is not declared here; the check waits delayMillis so another resume
                // can cancel it.
                if (resumedCount == 0) {
                    mainHandler.postDelayed(delayedCheck, getDelayMillis());
                }
            }

            @Override
            public void onActivityPostPaused(@NonNull Activity activity) {
                for (ActivityLifecycleListener listener : activityListeners) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                        listener.onActivityPostPaused(activity);
                    }
                }
            }

            @Override
            public void onActivityPreStopped(@NonNull Activity activity) {
                for (ActivityLifecycleListener listener : activityListeners) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                        listener.onActivityPreStopped(activity);
                    }
                }
            }

            @Override
            public void onActivityStopped(Activity activity) {
                for (ActivityLifecycleListener listener : activityListeners) {
                    listener.onActivityStopped(activity);
                }
                startedCount--;
                // This only acts if pausePending is already true, meaning the delayed check has
                // run; otherwise that check covers it.
                checkStartComplete();
            }

            @Override
            public void onActivityPostStopped(@NonNull Activity activity) {
                for (ActivityLifecycleListener listener : activityListeners) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                        listener.onActivityPostStopped(activity);
                    }
                }
            }

            @Override
            public void onActivityPreSaveInstanceState(@NonNull Activity activity, @NonNull Bundle bundle) {
                for (ActivityLifecycleListener listener : activityListeners) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                        listener.onActivityPreSaveInstanceState(activity, bundle);
                    }
                }
            }

            @Override
            public void onActivitySaveInstanceState(@NonNull Activity activity, @NonNull Bundle bundle) {
                for (ActivityLifecycleListener listener : activityListeners) {
                    listener.onActivitySaveInstanceState(activity, bundle);
                }
            }

            @Override
            public void onActivityPostSaveInstanceState(@NonNull Activity activity, @NonNull Bundle bundle) {
                for (ActivityLifecycleListener listener : activityListeners) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                        listener.onActivityPostSaveInstanceState(activity, bundle);
                    }
                }
            }

            @Override
            public void onActivityPreDestroyed(@NonNull Activity activity) {
                for (ActivityLifecycleListener listener : activityListeners) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                        listener.onActivityPreDestroyed(activity);
                    }
                }
            }

            @Override
            public void onActivityDestroyed(@NonNull Activity activity) {
                for (ActivityLifecycleListener listener : activityListeners) {
                    listener.onActivityDestroyed(activity);
                }
                activityCount--;
                // As with stop, this only acts after stopPending has been set by
                // checkStartComplete.
                checkStopComplete();
            }

            @Override
            public void onActivityPostDestroyed(@NonNull Activity activity) {
                for (ActivityLifecycleListener listener : activityListeners) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                        listener.onActivityPostDestroyed(activity);
                    }
                }
            }
        });
    }

    /**
     * The order matters because each check sets the flag that the next one needs. With no activity
     * resumed, started or alive, one run sends states 3, 4 and 5 in turn.
     */
    private void runDelayedChecks() {
        checkBackgrounded();
        checkStartComplete();
        checkStopComplete();
    }

    public final void checkStartComplete() {
        if (startedCount == 0 && pausePending) {
            stopPending = true;
            dispatchResumed();
        }
    }

    public final void checkBackgrounded() {
        if (resumedCount == 0) {
            pausePending = true;
            dispatchBackgrounded();
        }
    }

    public final void checkStopComplete() {
        if (activityCount == 0 && stopPending) {
            // Drops any still-posted check so it cannot run after the app reached state 5.
            mainHandler.removeCallbacks(delayedCheck);
            createPending = true;
            dispatchClosing();
        }
    }

    public void addAppStateListener(AdLifecycleListener listener) {
        appStateListeners.add(listener);
    }

    public void addActivityListener(ActivityLifecycleListener listener) {
        activityListeners.add(listener);
    }

    /**
     * Resets the status and then starts the fetch; the result arrives later on the completion
     * listener.
     */
    public final void initialize() {
        StringDecoder.decode(new byte[]{}, new byte[]{});
        initStatus = STATUS_NONE;
        // FirebaseAppInfo.init runs only outside the main process.
        if (!isMainProcess()) {
            FirebaseAppInfo.init(this);
        }
        RemoteConfigManager.getInstance().fetch(0L).addOnCompleteListener(new OnCompleteListener<Void>() {
            // The status is set before callbacks are notified, so whenInitialized calls made after
            // this point act at once.
            @Override
            public void onComplete(@NonNull Task<Void> task) {
                if (task.isSuccessful()) {
                    initStatus = STATUS_SUCCESS;
                } else {
                    initStatus = STATUS_FAILURE;
                }
                notifyCallbacks(task);
            }
        });
    }

    /**
     * Pending callbacks are not removed, so each later call reaches every earlier callback again.
     */
    public final void notifyCallbacks(@NonNull Task<Void> task) {
        // notify callbacks
        for (int i = 0; i < pendingCallbacks.size(); i++) {
            if (task.isSuccessful()) {
                if (isTestMode) {
                    StringDecoder.decode(new byte[]{}, new byte[]{});
                    pendingCallbacks.get(i).onSuccess();
                } else {
                    StringDecoder.decode(new byte[]{}, new byte[]{});
                    pendingCallbacks.get(i).onSuccess();
                    // Outside test mode, activate runs once after each successful callback, not
                    // once per fetch.
                    RemoteConfigManager.getInstance().activate();
                }
            } else {
                pendingCallbacks.get(i).onFailure();
            }
        }
    }

    /**
     * If the fetch has finished, the callback runs at once with its result; a non-null callback is
     * then queued whatever the status.
     */
    public synchronized void whenInitialized(TaskCallback callback) {
        if (initStatus != STATUS_NONE) {
            if (initStatus == STATUS_SUCCESS) {
                if (isTestMode) {
                    StringDecoder.decode(new byte[]{}, new byte[]{});
                    callback.onSuccess();
                } else {
                    StringDecoder.decode(new byte[]{}, new byte[]{});
                    RemoteConfigManager.getInstance().activate();
                    callback.onSuccess();
                }
            } else {
                callback.onFailure();
            }
        }
        if (callback != null) {
            pendingCallbacks.add(callback);
        }
    }

    public static long getDelayMillis() {
        return delayMillis;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Keeps the first context stored, even if onCreate runs again.
        if (appContext == null) {
            appContext = getApplicationContext();
        }
        this.registerLifecycleCallbacks(this);
        // The fetch starts only while the static flag is false.
        if (!initialized) {
            initialize();
        }
    }

    /**
     * Only onSuccess must be written; onFailure is an optional no-op.
     */
    public abstract static class TaskCallback {
        public abstract void onSuccess();

        public void onFailure() {
            // Do nothing
        }
    }
}
