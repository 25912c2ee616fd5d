/*
 * Reads and writes long values in a private SharedPreferences file named from the package name
 * plus a suffix from StringDecoder.
 */
package com.fennebex.paint.color.by.number.ui.view;

import android.content.Context;
import android.content.SharedPreferences;

public class SharedPrefsHelper {

    public static SharedPreferences.Editor getEditor(Context context) {
        return context.getSharedPreferences(getPrefsName(context), Context.MODE_PRIVATE).edit();
    }

    public static String getPrefsName(Context context) {
        return context.getPackageName() + StringDecoder.decode(new byte[]{}, new byte[]{});
    }

    public static void putLong(Context context, String str, long value) {
        SharedPreferences.Editor editor = getEditor(context);
        editor.putLong(str, value);
        // commit writes synchronously before returning, so a following getLong sees the value.
        editor.commit();
    }

    public static long getLong(Context context, String str, long defaultValue) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(getPrefsName(context), Context.MODE_PRIVATE);
        // Absent keys return defaultValue. A key stored under another type makes getLong throw
        // ClassCastException.
        if (sharedPreferences.contains(str)) {
            return sharedPreferences.getLong(str, defaultValue);
        }
        return defaultValue;
    }
}
