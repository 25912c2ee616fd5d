package com.fennebex.paint.color.by.number.ui.view;

import android.Manifest;

/**
 * Permission groups the app asks for.
 */
public class PermissionConstants {
    /** Reading and writing pictures before Android 13. */
    public static final String[] STORAGE_PERMISSIONS = {
            Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
}
