/*
 * Keeps one shared instance holding the max level, the last cached max level, the app version and
 * a user segment, all backed by the "tjcPrefrences" preference file. init() loads any fields still
 * unset from that file and writes back the max level and the segment. buildLevelParams() compares
 * the current level and the installed app version with the cached values. When something has
 * changed, it saves the new values and returns a map containing max_level. The context stored by
 * init() is needed before buildLevelParams() can read the app version or save anything.
 */
package com.fennebex.paint.color.by.number.ui.view;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import java.util.HashMap;

public class LevelCache {
    public int maxLevel = 0;
    public int cachedMaxLevel = 0;
    public String appVersion = null;
    public UserSegment userSegment = null;

    public static LevelCache instance;

    public Context context;

    public static LevelCache getInstance() {
        if (instance == null) {
            instance = new LevelCache();
        }
        return instance;
    }

    public synchronized void init(Context context) {
        // Only the first non-null context is kept. Later calls return at once, so the preferences
        // are loaded a single time per instance.
        if (context == null || this.context != null) {
            return;
        }

        this.context = context;

        // Values are read into the singleton, which is this same object when init() was called
        // through getInstance().
        LevelCache levelCacheSingleton = getInstance();
        SharedPrefsStore sharedPreferenceUtil = new SharedPrefsStore(levelCacheSingleton.context, "tjcPrefrences");

        // A stored value only fills a field that is still at its default (a level of 0 or less, or
        // a null version or segment), so values set before init() are kept. The -1 fallback is
        // never used, because contains() was checked first.
        if (levelCacheSingleton.maxLevel <= 0 && sharedPreferenceUtil.contains("pref_max_level")) {
            levelCacheSingleton.maxLevel = sharedPreferenceUtil.getInt("pref_max_level", -1);
        }

        if (levelCacheSingleton.cachedMaxLevel <= 0 && sharedPreferenceUtil.contains("pref_max_level_cache")) {
            levelCacheSingleton.cachedMaxLevel = sharedPreferenceUtil.getInt("pref_max_level_cache", -1);
        }

        if (levelCacheSingleton.appVersion == null && sharedPreferenceUtil.contains("pref_app_version")) {
            levelCacheSingleton.appVersion = sharedPreferenceUtil.getString("pref_app_version", null);
        }

        if (levelCacheSingleton.userSegment == null && sharedPreferenceUtil.contains("pref_user_segment")) {
            // The segment is stored as its int value and turned back into a UserSegment by
            // fromValue.
            levelCacheSingleton.userSegment = UserSegment.fromValue(sharedPreferenceUtil.getInt("pref_user_segment", UserSegment.UNKNOWN.getValue()));
        }

        LevelCache levelCacheSingleton1 = getInstance();
        // The max level is written back only when it is positive.
        if (levelCacheSingleton1.context != null && levelCacheSingleton1.maxLevel > 0) {
            (new SharedPrefsStore(levelCacheSingleton1.context, "tjcPrefrences")).put("pref_max_level", levelCacheSingleton1.maxLevel);
        }

        LevelCache levelCacheSingleton2 = getInstance();
        if (levelCacheSingleton2.context != null && levelCacheSingleton2.userSegment != null) {
            // An UNKNOWN segment deletes the stored key instead of being saved.
            if (levelCacheSingleton2.userSegment == UserSegment.UNKNOWN) {
                (new SharedPrefsStore(levelCacheSingleton2.context, "tjcPrefrences")).remove("pref_user_segment");
            } else {
                (new SharedPrefsStore(levelCacheSingleton2.context, "tjcPrefrences")).put("pref_user_segment", levelCacheSingleton2.userSegment.getValue());
            }
        }
    }

    /**
     * Returns the max_level parameter when the level or the app version changed since it was last cached.
     */
    public final HashMap buildLevelParams() {
        HashMap params = new HashMap();
        boolean g = false;
        // With no positive max level, nothing is compared or saved and the method returns an empty
        // map.
        if (maxLevel > 0) {
            String previousVersion = getAppVersion();
            // This local variable hides the field. It keeps the previously cached level before
            // cachedMaxLevel is overwritten with the current level.
            int maxLevel = getCachedMaxLevel();
            cachedMaxLevel = this.maxLevel;
            if (context != null) {
                try {
                    String s = context.getPackageName();
                    PackageInfo packageInfo = context.getPackageManager().getPackageInfo(s, 0);
                    // If the package lookup fails, appVersion keeps the value it had before.
                    appVersion = packageInfo.versionName;
                } catch (PackageManager.NameNotFoundException nnfe) {
                    nnfe.getMessage();
                }
            }
            // Example: cached level 4 and current level 5 count as a change, so 5 is saved and the
            // map gets max_level "5". A second call with level 5 and the same version returns an
            // empty map. A null previous version alone does not count as a change.
            if ((previousVersion != null && !appVersion.equals(previousVersion)) || maxLevel != this.maxLevel) {
                if (context != null && cachedMaxLevel > 0) {
                    (new SharedPrefsStore(context, "tjcPrefrences")).put("pref_max_level_cache", cachedMaxLevel);
                }
                if (context != null && appVersion != null && !appVersion.isEmpty()) {
                    (new SharedPrefsStore(context, "tjcPrefrences")).put("pref_app_version", appVersion);
                }
                g = true;
            }
        }

        if (g) {
            // The level is added as a decimal string built by concatenation.
            SdkUtil.putParam(params, "max_level", "" + this.maxLevel, true);
        }
        return params;
    }

    public int getCachedMaxLevel() {
        return cachedMaxLevel;
    }

    public String getAppVersion() {
        return appVersion;
    }
}
