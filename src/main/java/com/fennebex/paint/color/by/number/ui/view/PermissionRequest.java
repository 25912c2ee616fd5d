/*
 * Implements PermissionRequester and exposes one DefaultPermissionCheck, created at class load, as
 * a shared static checker.
 */
package com.fennebex.paint.color.by.number.ui.view;

import android.os.AsyncTask;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class PermissionRequest implements PermissionRequester {

    public static final PermissionCheck permissionChecker = new DefaultPermissionCheck();

    public gu2Holder placeholderUnused;
}
