package com.fennebex.paint.color.by.number.ui.view;

import android.app.Activity;
import android.view.Window;
import android.view.WindowManager;

import com.afollestad.materialdialogs.MaterialDialog;

/**
 * Builds the app's simple content dialogs.
 */
public class DialogFactory {

    /** A dialog showing the layout on the background drawable, the given width in dp wide. Not shown yet. */
    public static MaterialDialog createShareDialog(Activity activity, int layoutRes, int backgroundRes, float widthDp) {
        MaterialDialog dialog = new MaterialDialog.Builder(activity).customView(layoutRes, false).build();
        Window window = dialog.getWindow();
        if (window != null) {
            window.setBackgroundDrawableResource(backgroundRes);
            WindowManager.LayoutParams params = window.getAttributes();
            params.width = DpUtil.dpToPx(activity, widthDp);
            window.setAttributes(params);
        }
        return dialog;
    }
}
