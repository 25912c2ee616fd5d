/*
 * Loads the bundled data/daily_level asset as a JSON array of rewards and indexes them by their
 * level string. The method is synchronized on the class, so concurrent callers parse one at a
 * time. Each call rereads the asset and returns a fresh map.
 */
package com.fennebex.pxo.color.by.number.bean;

import android.util.ArrayMap;

import com.fennebex.pxo.color.by.number.MyApp;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.fennebex.paint.color.by.number.ui.view.FileUtils;

import java.io.InputStream;
import java.lang.reflect.Type;
import java.util.List;
import java.util.Map;

public class DailyRewardBean {
    public String level;
    public int bomb;
    public int stick;
    public int bucket;

    public static synchronized Map<String, DailyRewardBean> getDailyRewardLevelMap() {
        // Returned empty if the asset is missing or malformed, because the catch swallows the
        // error.
        Map<String, DailyRewardBean> rewardLevelMap = new ArrayMap<>();
        try {
            InputStream inputStream = MyApp.getAppContext().getAssets().open("data/daily_level");
            String rewardLevelJson = FileUtils.read(inputStream);

            Type t = new TypeToken<List<DailyRewardBean>>() {}.getType();
            List<DailyRewardBean> rewards = new Gson().fromJson(rewardLevelJson, t);
            for (DailyRewardBean reward : rewards) {
                // A repeated level overwrites the earlier entry, so the last one in the file wins.
                rewardLevelMap.put(reward.level, reward);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return rewardLevelMap;
    }
}
