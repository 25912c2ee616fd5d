package com.fennebex.paint.color.by.number.ui.view;

import java.util.List;

/**
 * Result of a PermissionRequester request. onGranted gets the granted permissions and whether
 * all that were asked are granted; onDenied the denied ones and whether any of them is denied
 * for good (the system asks no more).
 */
public interface PermissionResultListener {
    void onGranted(List<String> permissions, boolean allGranted);

    default void onDenied(List<String> permissions, boolean never) {
    }
}
