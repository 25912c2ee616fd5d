/*
 * Plain holder for one share target: the package and launcher class have both setters and getters,
 * while the icon and name have setters but no getters, though all four fields are public.
 */
package com.fennebex.pxo.color.by.number.bean;

import android.graphics.drawable.Drawable;

/**
 * An app that can receive a shared file: its launcher activity, name and icon.
 */
public class IAppInfo {
    public Drawable appIcon;
    public String appName;
    public String appPkgName;
    public String appLauncherClassName;

    public void setAppIcon(Drawable appIcon) {
        this.appIcon = appIcon;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public String getAppPkgName() {
        return appPkgName;
    }

    public void setAppPkgName(String appPkgName) {
        this.appPkgName = appPkgName;
    }

    public String getAppLauncherClassName() {
        return appLauncherClassName;
    }

    public void setAppLauncherClassName(String appLauncherClassName) {
        this.appLauncherClassName = appLauncherClassName;
    }
}
