/*
 * Converts between dp, sp and pixels, and reads the screen size in pixels. Every method reads the
 * same display metrics through metrics(), taken from the context when there is one.
 */
package com.fennebex.paint.color.by.number.ui.view;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Point;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;

/**
 * Unit and screen size helpers. The forms without a context use the system display metrics.
 */
public class DpUtil {

    public static int dpToPx(float dp) {
        return dpToPx(null, dp);
    }

    public static int dpToPx(Context context, float dp) {
        // The result is rounded to the nearest pixel. For example, 10.5 dp at density 1.5 gives
        // 15.75, which rounds to 16.
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, metrics(context)));
    }

    public static int spToPx(Context context, float sp) {
        // sp also multiplies by the user's font scale, so at font scale 1.0 it matches dpToPx.
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp, metrics(context)));
    }

    public static int pxToDp(Context context, int px) {
        // Divides by density and rounds half up. For example, 25 px at density 2 gives 12.5, which
        // becomes 13, so dpToPx(13) returns 26 rather than 25.
        return Math.round(px / metrics(context).density);
    }

    public static int getScreenWidth() {
        return getScreenWidth(null);
    }

    public static int getScreenWidth(Context context) {
        return metrics(context).widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return metrics(context).heightPixels;
    }

    public static Point getScreenSize(Context context) {
        DisplayMetrics dm = metrics(context);
        return new Point(dm.widthPixels, dm.heightPixels);
    }

    /** Full screen: hides the status and navigation bars until the user swipes them back. */
    public static void applyImmersiveMode(Activity activity) {
        // The LAYOUT_ flags make the layout ignore the bars, so content does not resize when they
        // hide or come back.
        activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN
                | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
    }

    private static DisplayMetrics metrics(Context context) {
        return context != null ? context.getResources().getDisplayMetrics() : Resources.getSystem().getDisplayMetrics();
    }
}
