/*
 * Static pass-throughs to android.util.Log debug and error output that return Log's own result.
 */
package com.fennebex.paint.color.by.number.ui.view;

import android.util.Log;

public class LogHelper {
    public static int debug(String tag, String message) {
        return Log.d(tag, message);
    }

    public static int error(String tag, String message) {
        return Log.e(tag, message);
    }
}
