/*
 * Resolves the two drawables for a sign-in day by name, once in the constructor. For day 3 these
 * are daily_sign_day_3 and daily_sign_day_content_3; a missing drawable leaves its id at 0.
 */
package com.fennebex.pxo.color.by.number.bean;

import android.content.Context;
import android.content.res.Resources;

import androidx.annotation.DrawableRes;

import com.fennebex.pxo.color.by.number.MyApp;

public class DailySignItem {
    @DrawableRes
    private int dayRes;
    @DrawableRes
    private int dayContentRes;

    public int getDayContentRes() {
        return dayContentRes;
    }

    public int getDayRes() {
        return dayRes;
    }

    public DailySignItem(int day) {
        Context context = MyApp.getAppContext();
        Resources resources = context.getResources();
        String packageName = context.getPackageName();
        dayRes = resources.getIdentifier("daily_sign_day_" + day, "drawable", packageName);
        dayContentRes = resources.getIdentifier("daily_sign_day_content_" + day, "drawable", packageName);
    }
}
