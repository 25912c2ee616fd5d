/*
 * Static helpers over a single SharedPreferences file named after the app's package and opened in
 * private mode. Each getter returns the caller's default when the key is absent. Each putter opens
 * an editor, writes one key and calls commit, so writing several keys means several separate
 * commits.
 */
package com.fennebex.paint.color.by.number.ui.view;

import android.content.Context;
import android.content.SharedPreferences;

public class PrefsHelper {

    /**
     * Every helper gets the file name from here, so all of them share the same preference file.
     */
    public static String getPrefsName(Context context) {
        return context.getPackageName();
    }

    /**
     * Each call returns a new editor. Its changes are lost unless commit or apply is called on it.
     */
    public static SharedPreferences.Editor edit(Context context) {
        return context.getSharedPreferences(getPrefsName(context), Context.MODE_PRIVATE).edit();
    }

    public static boolean getBoolean(Context context, String key, boolean defValue) {
        SharedPreferences preferences = context.getSharedPreferences(getPrefsName(context), Context.MODE_PRIVATE);
        // The contains check only covers missing keys. If the key is stored with another type, the
        // typed getter throws ClassCastException.
        if(preferences.contains(key)) {
            return preferences.getBoolean(key, defValue);
        }
        return defValue;
    }

    public static long getLong(Context context, String key, long defValue) {
        SharedPreferences preferences = context.getSharedPreferences(getPrefsName(context), Context.MODE_PRIVATE);
        if(preferences.contains(key)) {
            return preferences.getLong(key, defValue);
        }
        return defValue;
    }

    public static int getInt(Context context, String key, int defValue) {
        SharedPreferences preferences = context.getSharedPreferences(getPrefsName(context), Context.MODE_PRIVATE);
        if(preferences.contains(key)) {
            return preferences.getInt(key, defValue);
        }
        return defValue;
    }


    public static String getString(Context context, String key, String defValue) {
        SharedPreferences preferences = context.getSharedPreferences(getPrefsName(context), Context.MODE_PRIVATE);
        if(preferences.contains(key)) {
            return preferences.getString(key, defValue);
        }
        return defValue;
    }

    public static void putBoolean(Context context, String key, boolean value) {
        SharedPreferences.Editor editor = edit(context);
        editor.putBoolean(key, value);
        // commit writes on the calling thread and returns whether it succeeded. That result is
        // dropped here.
        editor.commit();
    }

    public static void putString(Context context, String key, String value) {
        SharedPreferences.Editor editor = edit(context);
        editor.putString(key, value);
        editor.commit();
    }

    public static void putLong(Context context, String key, long value) {
        SharedPreferences.Editor editor = edit(context);
        editor.putLong(key, value);
        editor.commit();
    }

    public static void putInt(Context context, String key, int value) {
        SharedPreferences.Editor editor = edit(context);
        editor.putInt(key, value);
        editor.commit();
    }
}
