package com.fennebex.paint.color.by.number.ui.view;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.fennebex.pxo.color.by.number.MyApp;
import com.fennebex.pxo.color.by.number.bean.DailyBean;
import com.fennebex.pxo.color.by.number.bean.DailyEntity;
import com.fennebex.pxo.color.by.number.bean.DailyHeadEntity;
import com.fennebex.pxo.color.by.number.bean.ImageLevelBean;
import com.fennebex.pxo.color.by.number.bean.SmallLevelBean;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * The picture lists of the gallery and the daily page, and the 7-day check-in: one check-in a
 * day; the seventh completes the week, and the next day a new week starts.
 */
public class CheckInManager {
    private static final String DAYS = "check_in_days";
    private static final String DATE = "check_in_date";

    private static String today() {
        return new SimpleDateFormat("yyyyMMdd", Locale.US).format(new Date());
    }

    private static boolean checkedInToday() {
        return today().equals(PrefsHelper.getString(LaunchTracker.context(), DATE, ""));
    }

    /** Days checked in this week, 0 to 7. */
    public static synchronized int getCurrentDay() {
        int days = PrefsHelper.getInt(LaunchTracker.context(), DAYS, 0);
        return days >= 7 && !checkedInToday() ? 0 : days;
    }

    /** Checks in for today; a second check-in on one day changes nothing. */
    public static synchronized void checkIn() {
        if (checkedInToday()) {
            return;
        }
        PrefsHelper.putInt(LaunchTracker.context(), DAYS, getCurrentDay() + 1);
        PrefsHelper.putString(LaunchTracker.context(), DATE, today());
    }

    /** Image levels by name (an image's exp_level), from the local level/image_level file. */
    public static Map<String, ImageLevelBean> getImageLevelMap() {
        Map<String, ImageLevelBean> map = new HashMap<>();
        String json = FileUtils.read(new File(MyApp.localDirPath + "/level", "image_level"));
        if (json != null) {
            List<ImageLevelBean> levels = new Gson().fromJson(json, new TypeToken<List<ImageLevelBean>>() {}.getType());
            for (ImageLevelBean level : levels) {
                map.put(level.level, level);
            }
        }
        return map;
    }

    /** The gallery: each small level reached so far, the newest first, holding its pictures. */
    public static List<MultiItemEntity> getCheckInItems() {
        int reached = LevelManager.getUserInfo().smallLevelBean.level;
        List<MultiItemEntity> items = new ArrayList<>();
        for (SmallLevelBean small : LevelManager.allSmallLevels()) {
            if (small.level <= reached) {
                small.setSubItems(new ArrayList<>(small.imageList));
                small.setExpanded(false);
                items.add(0, small);
            }
        }
        return items;
    }

    /**
     * The daily pictures: the first of the daily file is today's, each next one a day earlier;
     * grouped by month, the newest first. The reward pictures of each week's check-ins stand
     * before the picture they were earned on.
     */
    public static DailyBean getDailyBean() {
        DailyBean bean = new Gson().fromJson(DailyBean.getDailyJsonFromLocal(), DailyBean.class);
        if (bean.imageList == null) {
            bean.imageList = new ArrayList<>();
        }
        Map<String, ImageLevelBean> levels = getImageLevelMap();
        Map<String, DailyRecord> records = new HashMap<>();
        synchronized (ArtWorkRepository.dailyRecords) {
            for (DailyRecord record : ArtWorkRepository.dailyRecords.values()) {
                records.put(record.getSignPic(), record);
            }
        }
        Calendar day = Calendar.getInstance();
        day.set(Calendar.HOUR_OF_DAY, 0);
        day.set(Calendar.MINUTE, 0);
        day.set(Calendar.SECOND, 0);
        day.set(Calendar.MILLISECOND, 0);
        long todayTime = day.getTimeInMillis();
        DailyHeadEntity head = null;
        int headMonth = -1;
        for (int i = 0; i < bean.imageList.size(); i++) {
            DailyEntity entity = bean.imageList.get(i);
            day.setTimeInMillis(todayTime);
            day.add(Calendar.DAY_OF_MONTH, -i);
            entity.time = day.getTimeInMillis();
            entity.imageLevelBean = levels.get(entity.expLevel);
            int month = day.get(Calendar.YEAR) * 12 + day.get(Calendar.MONTH);
            if (head == null || month != headMonth) {
                head = new DailyHeadEntity(entity.time);
                headMonth = month;
                bean.otherDataList.add(head);
            }
            DailyRecord record = records.get(entity.getFilePath());
            if (record != null) {
                for (String id : new String[]{record.getRewardSecondImg(), record.getRewardFirstImg()}) {
                    DailyEntity reward = new DailyEntity(id);
                    reward.imageLevelBean = levels.get("D1");
                    reward.parent = head;
                    head.addSubItem(reward);
                    head.imagePathList.add(reward.getFilePath());
                }
            }
            entity.parent = head;
            head.addSubItem(entity);
            head.imagePathList.add(entity.getFilePath());
        }
        if (!bean.imageList.isEmpty()) {
            bean.todayData = bean.imageList.get(0);
            bean.todayData.isDailyToday = true;
            bean.showSignUi = !checkedInToday();
        }
        return bean;
    }
}
