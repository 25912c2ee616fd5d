/*
 * Reads and writes settings in one private SharedPreferences file, always through the small typed
 * get and put helpers. Each helper fetches the file from the application context that
 * LaunchTracker holds. Writes use apply, so they reach memory at once and the disk later. Turning
 * sound on or off also drives the shared MusicPlayer, and the daily VIP gift is tracked by storing
 * the day it was taken.
 */
package com.fennebex.paint.color.by.number.ui.view;

import android.content.Context;
import android.content.SharedPreferences;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * The player's settings and tool counts, one preference key each.
 */
public class MusicPrefs {
    /** Tools a new player starts with. */
    private static final int START_TOOL_COUNT = 3;

    private static SharedPreferences prefs() {
        return LaunchTracker.context().getSharedPreferences("music_prefs", Context.MODE_PRIVATE);
    }

    private static boolean get(String key, boolean def) {
        return prefs().getBoolean(key, def);
    }

    private static void put(String key, boolean value) {
        prefs().edit().putBoolean(key, value).apply();
    }

    private static int get(String key, int def) {
        return prefs().getInt(key, def);
    }

    private static void put(String key, int value) {
        prefs().edit().putInt(key, value).apply();
    }

    public static boolean isSoundOn() {
        return get("sound_on", true);
    }

    public static void setSoundOn(boolean on) {
        put("sound_on", on);
        // On resumes the music, starting the song if none was playing yet; off pauses it. The
        // setting is saved first because resume checks isSoundOn.
        if (on) MusicPlayer.getInstance().resume(); else MusicPlayer.getInstance().pause();
    }

    public static boolean isVibrateOn() {
        return get("vibrate_on", true);
    }

    public static void setVibrateOn(boolean on) {
        put("vibrate_on", on);
    }

    public static boolean isPreviewWindowOn() {
        return get("preview_window_on", true);
    }

    public static void setPreviewWindowOn(boolean on) {
        put("preview_window_on", on);
    }

    public static boolean isColorAnimOn() {
        return get("color_anim_on", true);
    }

    public static void setColorAnimOn(boolean on) {
        put("color_anim_on", on);
    }

    /** 0 female, 1 male: the same setting as getGender. */
    public static int getThemeGender() {
        return get("gender", 0);
    }

    public static void setThemeGender(int gender) {
        put("gender", gender);
    }

    /** 0 female, 1 male. */
    public static int getGender() {
        return get("gender", 0);
    }

    public static void setGender(int gender) {
        put("gender", gender);
    }

    public static int getAgeGroup() {
        return get("age_group", 0);
    }

    public static int getSelectedSong() {
        return get("selected_song", 0);
    }

    public static void setSelectedSong(int index) {
        put("selected_song", index);
    }

    public static int getBombCount() {
        // Until a count is first written, each tool reads as START_TOOL_COUNT, so a new player has
        // three of each. Setting a count of zero stores zero, which then takes the place of the
        // default.
        return get("bomb_count", START_TOOL_COUNT);
    }

    public static void setBombCount(int count) {
        put("bomb_count", count);
    }

    public static int getWandCount() {
        return get("wand_count", START_TOOL_COUNT);
    }

    public static void setWandCount(int count) {
        put("wand_count", count);
    }

    public static int getBucketCount() {
        return get("bucket_count", START_TOOL_COUNT);
    }

    public static void setBucketCount(int count) {
        put("bucket_count", count);
    }

    public static void setToolsChanged(boolean changed) {
        put("tools_changed", changed);
    }

    private static String today() {
        // Locale.US keeps the digits Western whatever the device language, so two calls on the
        // same day give equal strings.
        return new SimpleDateFormat("yyyyMMdd", Locale.US).format(new Date());
    }

    /** The VIP gift can be had once a day. */
    public static boolean isVipGiftAvailable() {
        // True when no day is stored or the stored day differs from today, so the gift comes back
        // each calendar day.
        return !today().equals(prefs().getString("vip_gift_date", ""));
    }

    public static void setDailyGiftReceived(boolean received) {
        // Passing false clears the stored day, which makes the gift available again at once.
        prefs().edit().putString("vip_gift_date", received ? today() : "").apply();
    }
}
