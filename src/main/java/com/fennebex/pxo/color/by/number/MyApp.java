/*
 * Application subclass that sets up, at process start, ad placements per activity, analytics,
 * billing product IDs, storage paths and three reward-ad lock managers, then exposes itself
 * through static accessors. Other classes read its static fields (instance, appContext, the
 * directory paths, interstitialPending) instead of receiving them, so those values only hold once
 * onCreate has run. The instance field is assigned near the end, after every lock manager is
 * initialized. BaseMultiItemAdapter raises interstitialPending while the main-picture interstitial
 * is on screen and lowers it from that ad's close callback.
 */
package com.fennebex.pxo.color.by.number;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.StrictMode;

import androidx.multidex.MultiDex;

import com.calvofen.lock.common.LockBusApi1;
import com.calvofen.lock.common.LockBusApi3;
import com.calvofen.lock.common.LockBusApi4;
import com.calvofen.lock.common.LockData;
import com.calvofen.lock.common.LockPre;
import com.google.gson.reflect.TypeToken;
import com.fennebex.pxo.color.by.number.ui.activity.MainActivity;
import com.fennebex.pxo.color.by.number.ui.activity.SplashActivity;
import com.fennebex.pxo.color.by.number.ui.dialog.ColorToolErrorDialog;
import com.fennebex.pxo.color.by.number.ui.dialog.ColorToolLoadingDialog;
import com.fennebex.pxo.color.by.number.ui.dialog.ColorToolWatchDialog;
import com.fennebex.pxo.color.by.number.ui.dialog.DailyGiftErrorDialog;
import com.fennebex.pxo.color.by.number.ui.dialog.DailyGiftLoadDialog;
import com.fennebex.pxo.color.by.number.ui.dialog.DailyGiftWatchDialog;
import com.fennebex.pxo.color.by.number.ui.dialog.DailyResultDialog;
import com.fennebex.pxo.color.by.number.ui.dialog.LockErrorDialog;
import com.fennebex.pxo.color.by.number.ui.dialog.LockLoadDialog;
import com.fennebex.pxo.color.by.number.ui.dialog.LockWatchDialog;
import com.fennebex.paint.color.by.number.ui.view.ActivityConfig;
import com.fennebex.paint.color.by.number.ui.view.AdInitializer;
import com.fennebex.paint.color.by.number.ui.view.AdManager;
import com.fennebex.paint.color.by.number.ui.view.AnalyticsLogger;
import com.fennebex.paint.color.by.number.ui.view.ArtWorkRepository;
import com.fennebex.paint.color.by.number.ui.view.BackgroundExecutor;
import com.fennebex.paint.color.by.number.ui.view.LaunchTracker;
import com.fennebex.paint.color.by.number.ui.view.LifecycleApplication;
import com.fennebex.paint.color.by.number.ui.view.LockConfigure;
import com.fennebex.paint.color.by.number.ui.view.LockManager;
import com.fennebex.paint.color.by.number.ui.view.PrefsHelper;
import com.fennebex.paint.color.by.number.ui.view.PurchaseManager;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class MyApp extends LifecycleApplication {
    public static MyApp instance;
    /**
     * Raised by BaseMultiItemAdapter.showAdThenOpen right after it asks AdManager to show the
     * main-picture interstitial, and reset to false in that ad's completion callback.
     */
    public static boolean interstitialPending = false;

    public static File httpCacheDir;

    /**
     * Returns null for code that runs before the end of onCreate, because instance is assigned
     * only after the three lock managers exist.
     */
    public static MyApp getInstance() {
        return instance;
    }

    public static boolean isInterstitialPending() {
        return interstitialPending;
    }

    public static void setInterstitialPending(boolean pending) {
        interstitialPending = pending;
    }

    /**
     * Holds the Application object, which lives as long as the process. It is set partway through
     * onCreate, so code called earlier in that method receives this directly instead of reading
     * the field.
     */
    @SuppressLint("StaticFieldLeak")
    public static Context appContext;

    public static Context getAppContext() {
        return appContext;
    }


    public LockManager getColorToolAdManager() {
        return colorToolAdManager;
    }

    public LockManager getDailyGiftAdManager() {
        return dailyGiftAdManager;
    }


    /**
     * Set in onCreate to the same channel string that is passed to AnalyticsLogger.init.
     */
    public static String channelName;


    public LockManager colorToolAdManager;
    public LockManager dailyGiftAdManager;

    public static String createDirPath;
    public static String localDirPath;

    public static String tempDirPath;

    public static String externalTempPath;

    /**
     * Gallery lock manager, keyed by String with LockData<String> payloads. It is the only one of
     * the three managers with a declared data type.
     */
    public LockManager<String, LockData<String>> lockAdManager;

    @Override
    public void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        MultiDex.install(this);
    }

    public LockManager<String, LockData<String>> getLockAdManager() {
        return lockAdManager;
    }


    @Override
    public void onCreate() {

        // Built before super.onCreate() but only consumed by AdManager.init below. Each config
        // pairs an activity with the activities it covers and the interstitial placement names
        // allowed there; SplashActivity gets an empty placement list, while MainActivity gets
        // three.
        List<ActivityConfig> activityConfigs = new ArrayList<>();
        activityConfigs.add(new ActivityConfig(SplashActivity.class, Collections.singletonList(SplashActivity.class), new ArrayList<>()));
        activityConfigs.add(new ActivityConfig(MainActivity.class, Collections.singletonList(MainActivity.class), Arrays.asList("pixel_interstitial_click_main_pic", "pixel_interstitial_click_create_diy", "pixel_interstitial_click_home")));


        super.onCreate();

        BackgroundExecutor.init();

        // The ad SDK is initialized first, then AdManager receives the per-activity placement
        // configs built above.
        AdInitializer.init(this);
        AdManager.Companion.getInstance().init(this, activityConfigs);


        // Debug output is turned off before the logger is initialized with the channel and store
        // tags.
        AnalyticsLogger.setDebug(false);
        AnalyticsLogger.init(this, "emptry", "GP", 1, "");

        // The billing facade that PurchaseManager.getInstance() hands out; the key is a placeholder.
        PurchaseManager.newBuilder().setSubsIds("premium_weekly_id", "premium_monthly_id", "premium_yearly_id")
                .setInAppIds("tool_package", "wand_package", "bucket_package", "bomb_package", "wand_15", "bucket_30", "bomb_30", "wand_30", "bucket_50", "bomb_50")
                .setPrimaryKey("YOUR_BASE64_PUBLIC_KEY").build(this);


        appContext = this;

        // An empty VmPolicy.Builder enables no detections, so this replaces any VM policy already
        // in force with one that checks nothing.
        StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder().build());

        ArtWorkRepository.init(this);
        LaunchTracker.init(this);

        // The stored count saturates at 3. A stored 0 becomes 1 and is written back; a stored 3
        // gives launchCount 4, which is not written, so the value stays 3 from then on.
        int launchCount = PrefsHelper.getInt(this, "launch_count", 0) + 1;
        if (launchCount < 4) {
            PrefsHelper.putInt(this, "launch_count", launchCount);
        }

        channelName = "emptry";

        // Paths are joined by string concatenation on File.toString(), and none of these
        // directories is created here. createDirPath and localDirPath are dot-directories under
        // internal files storage.
        File cacheDir = getCacheDir();
        httpCacheDir = new File(cacheDir, "http_cache_paint");
        createDirPath = getFilesDir() + "/.create";
        localDirPath = getFilesDir() + "/.local";

        tempDirPath = getFilesDir() + "/temp";
        externalTempPath = getExternalFilesDir(null) + "/temp";

        // Each lock manager is constructed and initialized once per process start, so its getter
        // returns null only for callers that run before this point.
        lockAdManager = new LockManager<>();
        // Only the gallery manager gets lock and version keys and a data type. The anonymous
        // TypeToken subclass keeps LockData<String> as a runtime type.
        lockAdManager.initialize(this, new LockConfigure.Builder<String, LockData<String>>()
                .setAdPlaceId("pixel_rewardad_gallery")
                .setLockKey("gallery_lock")
                .setVersionKey("gallery_version")
                .setLoadingDialog(LockLoadDialog.class)
                .setErrorDialog(LockErrorDialog.class)
                .setWatchDialog(LockWatchDialog.class)
                .setBusApi(LockBusApi1.class)
                .setEnabled(true)
                .setDataType(new TypeToken<LockData<String>>() {
                }.getType())
                .build());
        // Runs once per process start, right after the gallery manager is initialized.
        LockPre.Companion.getInstance().resetClickWatchAd();


        // The color-tool manager has no lock key, version key or data type, and it uses the raw
        // Builder, so its type parameters are not checked.
        colorToolAdManager = new LockManager<>();
                colorToolAdManager.initialize(this,new LockConfigure.Builder()
                        .setAdPlaceId("pixel_rewardad_color_tool")
                        .setLoadingDialog(ColorToolLoadingDialog.class)
                        .setErrorDialog(ColorToolErrorDialog.class)
                        .setWatchDialog(ColorToolWatchDialog.class)
                        .setEnabled(true)
                        .setBusApi(LockBusApi4.class)
                        .build()
                );


        // Of the three managers, only the daily-gift one is given a result dialog.
        dailyGiftAdManager = new LockManager<>();
               dailyGiftAdManager.initialize(this,new LockConfigure.Builder()
                        .setAdPlaceId("pixel_rewardad_gallery_level")
                        .setLoadingDialog(DailyGiftLoadDialog.class)
                        .setErrorDialog(DailyGiftErrorDialog.class)
                        .setWatchDialog(DailyGiftWatchDialog.class)
                        .setBusApi(LockBusApi3.class)
                        .setResultDialog(DailyResultDialog.class)
                        .setEnabled(true)
                        .build()
               );

        instance = this;

        // One-time cleanup. The flag defaults to true, so the first launch deletes
        // localDirPath/daily/daily if it exists. The flag is cleared before the delete is
        // attempted, so a failed delete is never retried, and any exception is only printed.
        if (PrefsHelper.getBoolean(this, "delete_daily_file", true)) {
            PrefsHelper.putBoolean(this, "delete_daily_file", false);

            try {
                String localPath = localDirPath;
                File dailyFile = new File(localPath, "daily/daily");
                if (dailyFile.exists()) dailyFile.delete();
            } catch (Exception e) {
                e.printStackTrace();
            }


        }

    }
}
