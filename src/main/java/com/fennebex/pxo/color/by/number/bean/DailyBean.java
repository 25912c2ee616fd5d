/*
 * Holds daily picture data and reads three cached JSON files, daily, reward and festival, from the
 * daily folder under MyApp.localDirPath. Each reader returns "{}" in place of null or empty
 * content, so it still yields a parsable JSON object.
 */
package com.fennebex.pxo.color.by.number.bean;

import android.text.TextUtils;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.fennebex.pxo.color.by.number.MyApp;
import com.fennebex.paint.color.by.number.ui.view.FileUtils;
import com.google.gson.annotations.SerializedName;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class DailyBean {
    /**
     * Milliseconds in one day: 24 × 60 × 60 × 1000 = 86,400,000.
     */
    public static final long DAY_TIME = 86400000L;
    /**
     * Gson fills this from the JSON image array; the constructor's empty list remains only when
     * the key is absent.
     */
    @SerializedName("image")
    public List<DailyEntity> imageList;
    public DailyEntity todayData;

    public boolean showSignUi = false;
    public List<MultiItemEntity> otherDataList = new ArrayList<>();

    public DailyBean() {
        imageList = new ArrayList<>();
    }

    public static String getDailyJsonFromLocal() {
        String content = FileUtils.read(new File(MyApp.localDirPath + "/daily", "daily"));
        // TextUtils.isEmpty covers both null and "", so either becomes an empty object.
        if (TextUtils.isEmpty(content)) content = "{}";
        return content;
    }

    public static String getDailyRewardJsonFromLocal() {
        String content = FileUtils.read(new File(MyApp.localDirPath + "/daily", "reward"));
        if (TextUtils.isEmpty(content)) content = "{}";
        return content;
    }

    public static String getFestivalJsonFromLocal() {
        String content = FileUtils.read(new File(MyApp.localDirPath + "/daily", "festival"));
        if (TextUtils.isEmpty(content)) content = "{}";
        return content;
    }
}
