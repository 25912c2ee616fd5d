/*
 * Decides whether the app may read the installed-apps list, and builds the intent that opens the
 * matching settings screen. Checks go in a fixed order: if BuildVersion reports no support, access
 * counts as granted. Next, on M and later, the runtime permission is used when
 * isPermissionRuntimeGranted reports it as dangerous. Otherwise, on a vendor ROM with the
 * OP_GET_INSTALLED_APPS field present, an app-op check is used. In every other case access counts
 * as granted.
 */
package com.fennebex.paint.color.by.number.ui.view;

import android.app.Activity;
import android.app.AppOpsManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.PermissionInfo;
import android.provider.Settings;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;

public final class InstalledAppsPermission {

    public static Intent getPermissionSettingsIntent(@NonNull Context context) {
        if (AndroidVersion.isVendorRom()) {
            // The default intent is attached as a fallback behind the getVendorPermissionIntent
            // result; when the vendor feature is off that side is null, and mergeSubIntent returns
            // the default intent alone.
            return IntentLaunchUtils.mergeSubIntent(AndroidVersion.isVendorRomFeatureOn() ? SettingsIntents.getVendorPermissionIntent(context) : null, SettingsIntents.getDefaultPermissionIntent(context));
        }
        return SettingsIntents.getDefaultPermissionIntent(context);
    }

    public static boolean hasInstalledAppsPermission(@NonNull Context context) {
        if (!BuildVersion.supportsInstalledAppsPermission()) {
            return true;
        }
        if (BuildVersion.isAtLeastM() && isPermissionRuntimeGranted(context)) {
            return PermissionUtils.isGranted(context, "com.android.permission.GET_INSTALLED_APPS");
        } else if (AndroidVersion.isVendorRom() && isAppOpsFieldPresent()) {
            if (!AndroidVersion.isVendorRomFeatureOn()) {
                return true;
            }
            return PermissionUtils.isOpAllowed(context, "OP_GET_INSTALLED_APPS", 10022);
        }
        return true;
    }

    public static boolean isAppOpsFieldPresent() {
        if (!BuildVersion.supportsInstalledAppsPermission()) {
            return true;
        }
        try {
            // A missing class or field is printed and ends in false, which makes the callers skip
            // the app-op branch.
            Class<?> appOpsManagerClazz = Class.forName(AppOpsManager.class.getName());
            // 反射看是否有 OP_GET_INSTALLED_APPS 属性
            appOpsManagerClazz.getDeclaredField("OP_GET_INSTALLED_APPS");
            return true;
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        }
        return false;
    }

    public static boolean shouldShowPermissionRationale(@NonNull Activity activity) {
        if (!BuildVersion.supportsInstalledAppsPermission()) {
            return false;
        }
        if (BuildVersion.isAtLeastM() && isPermissionRuntimeGranted(activity)) {
            // True only when the permission is denied and shouldShowRationale is false; a denied
            // permission that still allows the system rationale gives false.
            return !PermissionUtils.isGranted(activity, "com.android.permission.GET_INSTALLED_APPS")
                    && !PermissionUtils.shouldShowRationale(activity, "com.android.permission.GET_INSTALLED_APPS");
        } else if (AndroidVersion.isVendorRom() && isAppOpsFieldPresent()) {
            if (!AndroidVersion.isVendorRomFeatureOn()) {
                return false;
            }
            return !hasInstalledAppsPermission(activity);
        }
        return false;
    }

    @RequiresApi(23)
    public static boolean isPermissionRuntimeGranted(Context context) {
        try {
            // Checks how the permission is declared rather than whether it was granted: true when
            // its base protection level is dangerous.
            PermissionInfo permissionInfo = context.getPackageManager().getPermissionInfo("com.android.permission.GET_INSTALLED_APPS", 0);
            if (permissionInfo != null) {
                if (BuildVersion.isAtLeastP()) {
                    return permissionInfo.getProtection() == PermissionInfo.PROTECTION_DANGEROUS;
                }
                // Before P there is no getProtection, so the low four bits of protectionLevel,
                // which hold the base level, are masked out; flag bits above them are ignored.
                return (permissionInfo.protectionLevel & 15) == PermissionInfo.PROTECTION_DANGEROUS;
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        try {
            // Reached when the permission is unknown or its info is null; the secure setting must
            // equal exactly 1, and a missing setting gives false.
            return Settings.Secure.getInt(context.getContentResolver(), "oem_installed_apps_runtime_permission_enable") == 1;
        } catch (Settings.SettingNotFoundException e) {
            e.printStackTrace();
            return false;
        }
    }
}
