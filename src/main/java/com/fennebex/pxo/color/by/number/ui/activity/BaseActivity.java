/*
 * Base for the app's screens. onCreate sets the layout from getLayoutId, binds views, styles the
 * status and navigation bars, then calls initData. onResume checks the phone call state to resume
 * background music and registers a receiver that logs the user level when the app is left via home
 * or recent apps. onPause unregisters that receiver, and onStop pauses music when another app
 * takes the foreground. On Android 12 and later, reading the call state needs READ_PHONE_STATE;
 * checkPhonePermission asks for it at most once per instance and, once granted, registers app-wide
 * lifecycle callbacks at most once per process.
 */
package com.fennebex.pxo.color.by.number.ui.activity;

import android.Manifest;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import butterknife.ButterKnife;

import com.fennebex.pxo.color.by.number.bean.UserInfo;
import com.fennebex.paint.color.by.number.ui.view.ActivityUtils;
import com.fennebex.paint.color.by.number.ui.view.AnalyticsLogger;
import com.fennebex.paint.color.by.number.ui.view.AppLifecycleCallbacks;
import com.fennebex.paint.color.by.number.ui.view.BaseActivityContract;
import com.fennebex.paint.color.by.number.ui.view.LevelManager;
import com.fennebex.paint.color.by.number.ui.view.MusicPlayer;
import com.fennebex.paint.color.by.number.ui.view.PermissionRequester;
import com.fennebex.paint.color.by.number.ui.view.PermissionResultListener;
import com.fennebex.paint.color.by.number.ui.view.PrefsHelper;
import com.fennebex.paint.color.by.number.ui.view.StatusBarUtils;

import java.util.List;

public abstract class BaseActivity extends AppCompatActivity implements BaseActivityContract {

    /**
     * Created lazily and reused across resumes; registered in onResume and unregistered in
     * onPause.
     */
    public BroadcastReceiver homeKeyReceiver;
    /**
     * Per instance, so each screen shows the request at most once, even after a denial.
     */
    public boolean permissionRequested;

    /**
     * Reached from the permission callback after a grant; it registers the callbacks, which then
     * read the call state directly.
     */
    public static void onPhonePermissionGranted(BaseActivity activity) {
        activity.registerLifecycleCallbacks();
    }

    /**
     * Subclasses returning true skip checkCallState entirely, so music is never resumed from
     * there.
     */
    public boolean isFullScreenMode() {
        return false;
    }

    public boolean shouldCheckCallState() {
        return true;
    }

    public abstract void initData(Bundle savedInstanceState);

    public abstract int getLayoutId();

    /**
     * For level 5 the logged value is "L5". The first-time flag defaults to true, so only the
     * first exit logs the extra event before the flag is stored as false. Every exit logs
     * exit_app_user_level. Nothing is logged when there is no user info.
     */
    public void saveExitUserLevel() {
        UserInfo userInfo = LevelManager.getUserInfo();
        if (userInfo != null) {
            String userLevel = "L" + userInfo.smallLevelBean.level;
            if (PrefsHelper.getBoolean(BaseActivity.this, "FIRST_TIME_PLAY_GAME", true)) {
                PrefsHelper.putBoolean(BaseActivity.this, "FIRST_TIME_PLAY_GAME", false);
                AnalyticsLogger.logEvent(BaseActivity.this, "first_time_exit_app_user_level", userLevel);
            }
            AnalyticsLogger.logEvent(BaseActivity.this, "exit_app_user_level", userLevel);
        }
    }

    /**
     * Below Android 12 this returns true without registering callbacks. On 12 and later, a grant
     * registers the callbacks once and returns true. Otherwise a request is sent once and false is
     * returned; a later grant is handled in the listener, not by this return value.
     */
    public boolean checkPhonePermission() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S) {
            return true;
        } else {
            if (PermissionRequester.isGranted(this, Manifest.permission.READ_PHONE_STATE)) {
                if (!lifecycleRegistered) {
                    lifecycleRegistered = true;
                    registerLifecycleCallbacks();
                }
                return true;
            } else {
                if (!permissionRequested) {
                    permissionRequested = true;
                    PermissionRequester.with(this)
                            .permission(Manifest.permission.READ_PHONE_STATE)
                            .request(new PermissionResultListener() {
                                @Override
                                public void onGranted(List<String> permissions, boolean isAllGranted) {
                                    // Checked again because another screen may have registered the
                                    // callbacks while the dialog was open.
                                    if (isAllGranted && !lifecycleRegistered) {
                                        lifecycleRegistered = true;
                                        onPhonePermissionGranted(BaseActivity.this);
                                    }
                                }

                                @Override
                                public void onDenied(List permissions, boolean isAllGranted) {
                                    PermissionResultListener.super.onDenied(permissions, isAllGranted);
                                }
                            });
                }
                return false;
            }
        }
    }

    /**
     * Static, so the flag is shared by every BaseActivity and the Application receives one set of
     * callbacks per process.
     */
    public static boolean lifecycleRegistered;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before binding so the bound views exist, and initData runs last
        // so subclasses can use them.
        setContentView(getLayoutId());
        ButterKnife.bind(this);
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        StatusBarUtils.initStatusBar(this);
        StatusBarUtils.initNavigationBar(this);

        initData(savedInstanceState);
    }

    @Override
    public void onPause() {
        super.onPause();
        try {
            // unregisterReceiver throws when the receiver is not registered, for example if
            // registration failed in onResume; that case is caught.
            unregisterReceiver(homeKeyReceiver);
        } catch (Exception ignored) {
            ignored.printStackTrace();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // false sends this through checkPhonePermission, which may show the permission request.
        checkCallState(false);

        try {
            registerHomeKeyReceiver();
        } catch (Exception ignored) {
            ignored.printStackTrace();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        handleAppBackgrounded();
    }

    public final void registerLifecycleCallbacks() {
        Application application = getApplication();
        application.registerActivityLifecycleCallbacks(new AppLifecycleCallbacks(application));

        // true skips checkPhonePermission, so it is not called again from this path.
        checkCallState(true);
    }

    /**
     * Even when asking is skipped, the self-check on Android 12 and later still returns early
     * without the permission.
     */
    public final void checkCallState(boolean allowAskingPermission) {
        if (isFullScreenMode()) return;

        if (!allowAskingPermission) {
            boolean phonePermissionGranted = checkPhonePermission();
            if (!phonePermissionGranted) return;
        }

        TelephonyManager tm = (TelephonyManager) getSystemService(TELEPHONY_SERVICE);
        // One below idle, so if the state cannot be read the comparison below fails and music is
        // not resumed.
        int callState = TelephonyManager.CALL_STATE_IDLE - 1;

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE)
                    != PackageManager.PERMISSION_GRANTED) return;

            try {
                // Any exception leaves the value at one below idle.
                callState = tm.getCallStateForSubscription();
            } catch (Exception ignored) {
            }
        } else {
            callState = tm.getCallState();
        }

        // Resume the music only while no phone call is active
        if (callState == TelephonyManager.CALL_STATE_IDLE) {
            MusicPlayer.getInstance().resume();
        }
    }

    /**
     * Music pauses only when this app is no longer in front, so moving between the app's own
     * screens keeps it playing. An exception, such as from a null package name, leaves playback as
     * it was.
     */
    public final void handleAppBackgrounded() {
        try {
            if (!ActivityUtils.isRunningForeground(this)
                    || !ActivityUtils.getForegroundPackageName(this).equals(getPackageName())) {
                MusicPlayer.getInstance().pause();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void registerHomeKeyReceiver() {
        if (homeKeyReceiver == null) {
            homeKeyReceiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    // Log the user level when the app is left via the home or recent-apps key
                    String reason = intent.getStringExtra("reason");
                    if (TextUtils.equals(reason, "homekey") || TextUtils.equals(reason, "recentapps")) {
                        saveExitUserLevel();
                    }
                }
            };
        }

        // This broadcast carries the "reason" extra read in onReceive; the same receiver object is
        // registered again on each resume.
        IntentFilter intentFilter = new IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
        registerReceiver(homeKeyReceiver, intentFilter);
    }
}
