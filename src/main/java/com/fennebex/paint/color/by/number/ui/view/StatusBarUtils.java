/*
 * Window helpers for activities. initStatusBar lets content extend under a transparent status bar
 * with dark icons, and initNavigationBar makes the navigation bar white. getStatusBarHeight reads
 * the system dimension so layouts can pad for the bar.
 */
package com.fennebex.paint.color.by.number.ui.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.Window;

/**
 * Draws the activities under a transparent status bar, with dark icons on the light pages.
 */
public class StatusBarUtils {

    public static void initStatusBar(Activity activity) {
        Window window = activity.getWindow();
        window.setStatusBarColor(Color.TRANSPARENT);
        View decor = window.getDecorView();
        decor.setSystemUiVisibility(decor.getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
    }

    public static void initNavigationBar(Activity activity) {
        activity.getWindow().setNavigationBarColor(Color.WHITE);
    }

    public static int getStatusBarHeight(Context context) {
        // Looks up the platform's status_bar_height dimen by name; the lookup gives 0 when the
        // resource is not found.
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }
}
