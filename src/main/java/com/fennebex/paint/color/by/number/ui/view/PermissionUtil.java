/*
 * Asks for runtime permissions with an explanation first: both request overloads end in ask, which
 * answers at once when every permission is already granted. Otherwise ask shows a
 * PermissionDialog, and its confirm goes on to a PermissionRequester request. The caller's
 * PermissionCallback hears onGranted only when all asked permissions are granted, and hears
 * onDenied on cancel or on any denial.
 */
package com.fennebex.paint.color.by.number.ui.view;

import android.app.Activity;
import android.content.Context;

import androidx.fragment.app.Fragment;

import com.fennebex.pxo.color.by.number.ui.dialog.PermissionDialog;

import java.util.List;

/**
 * Asks for permissions after telling why: when they are not all granted yet, a PermissionDialog
 * shows the message; "allow" goes on to the system request, "cancel" counts as denied.
 */
public class PermissionUtil {

    public interface PermissionCallback {
        void onGranted();

        void onDenied();
    }

    /**
     * The dialog is shown on the fragment's activity, while the system request goes through the
     * fragment; requireActivity throws if the fragment is not attached.
     */
    public static void request(Fragment fragment, int msgRes, PermissionCallback callback, String... permissions) {
        ask(fragment.requireActivity(), PermissionRequester.with(fragment), msgRes, callback, permissions);
    }

    /** The context must be an activity to show the dialog; else the answer is denied. */
    public static void request(Context context, int msgRes, PermissionCallback callback, String... permissions) {
        // Without an activity neither the dialog nor a request can start, so the answer rests on
        // the current grant state alone.
        if (!(context instanceof Activity)) {
            if (PermissionRequester.isGranted(context, permissions)) {
                callback.onGranted();
            } else {
                callback.onDenied();
            }
            return;
        }
        ask(context, PermissionRequester.with((Activity) context), msgRes, callback, permissions);
    }

    private static void ask(Context context, PermissionRequester requester, int msgRes, PermissionCallback callback, String[] permissions) {
        if (PermissionRequester.isGranted(context, permissions)) {
            callback.onGranted();
            return;
        }
        PermissionDialog.showPermissionDialog(context, msgRes, new ConfirmCallback() {
            @Override
            public void onConfirm() {
                requester.permission(permissions).request(new PermissionResultListener() {
                    @Override
                    public void onGranted(List<String> granted, boolean allGranted) {
                        // A partial grant calls nothing here, so the callback's answer then comes
                        // only through onDenied.
                        if (allGranted) {
                            callback.onGranted();
                        }
                    }

                    @Override
                    public void onDenied(List<String> denied, boolean never) {
                        callback.onDenied();
                    }
                });
            }

            @Override
            public void onCancel() {
                callback.onDenied();
            }
        });
    }
}
