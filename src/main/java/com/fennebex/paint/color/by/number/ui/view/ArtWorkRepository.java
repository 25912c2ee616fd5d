package com.fennebex.paint.color.by.number.ui.view;

import android.app.Application;

import com.fennebex.pxo.color.by.number.MyApp;
import com.fennebex.pxo.color.by.number.database.DiyRewardDao;
import com.fennebex.pxo.color.by.number.database.LevelRewardDao;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * The player's artworks, week rewards and collected level gifts, kept in the app's database
 * (greenDAO on Android's SQLite) and, for the artworks and week rewards, in memory.
 */
public class ArtWorkRepository {
    /** The week rewards earned, by row id. */
    public static final Map<Long, DailyRecord> dailyRecords = Collections.synchronizedMap(new LinkedHashMap<>());

    private static final Map<String, ArtWorkItem> artworks = new LinkedHashMap<>();
    private static DaoSession session;
    private static boolean loaded;

    /** Opens the database. */
    public static synchronized void init(Application application) {
        DaoMaster.OpenHelper helper = new DaoMaster.OpenHelper(application, "pixel_color.db");
        session = new DaoMaster(helper.getWritableDb()).newSession();
        loaded = false;
    }

    /** Reads the artworks and week rewards into memory. */
    public static synchronized void loadArtWork() {
        artworks.clear();
        for (ArtWorkItem item : session.getArtworkPropertyDao().loadAll()) {
            artworks.put(item.getImgPath(), item);
        }
        dailyRecords.clear();
        for (DailyRecord record : session.getDailyRewardDao().loadAll()) {
            dailyRecords.put(record.getId(), record);
        }
        loaded = true;
    }

    private static void ensureLoaded() {
        if (!loaded) {
            loadArtWork();
        }
    }

    private static boolean finished(ArtWorkItem item) {
        return item != null && item.getCurrentStep() != null && item.getTotalStep() != null
                && item.getTotalStep() > 0 && item.getCurrentStep() >= item.getTotalStep();
    }

    /** The artwork of the picture at this path, or null. */
    public static synchronized ArtWorkItem findByPath(String path) {
        ensureLoaded();
        return artworks.get(path);
    }

    /** Inserts or replaces the artwork. */
    public static synchronized void save(ArtWorkItem item) {
        ensureLoaded();
        session.getArtworkPropertyDao().insertOrReplace(item);
        artworks.put(item.getImgPath(), item);
    }

    /** Removes the artwork, its coloured picture and, for a DIY picture, its own image. */
    public static synchronized void deleteArtWork(String path) {
        ensureLoaded();
        ArtWorkItem item = artworks.remove(path);
        session.getArtworkPropertyDao().deleteByKey(path);
        if (item != null && item.getSaveFilePath() != null) {
            new File(item.getSaveFilePath()).delete();
        }
        if (path.startsWith(MyApp.createDirPath + "/")) {
            new File(path).delete();
        }
    }

    /** All artworks, the newest first. */
    public static synchronized List<ArtWorkItem> getArtworkList() {
        ensureLoaded();
        List<ArtWorkItem> list = new ArrayList<>(artworks.values());
        list.sort((a, b) -> Long.compare(time(b), time(a)));
        return list;
    }

    private static long time(ArtWorkItem item) {
        return item.getCreatedTime() == null ? 0 : item.getCreatedTime();
    }

    private static List<ArtWorkItem> select(boolean complete) {
        List<ArtWorkItem> list = new ArrayList<>();
        for (ArtWorkItem item : getArtworkList()) {
            if (finished(item) == complete) {
                list.add(item);
            }
        }
        return list;
    }

    public static synchronized List<ArtWorkItem> getCompleteArtWorks() {
        return select(true);
    }

    public static synchronized List<ArtWorkItem> getInProgressArtWorks() {
        return select(false);
    }

    public static synchronized long getCompleteCount() {
        return select(true).size();
    }

    public static synchronized long getInProgressCount() {
        return select(false).size();
    }

    /** True when the picture at this path is coloured to the end. */
    public static synchronized boolean isFinished(String path) {
        return finished(findByPath(path));
    }

    /** How many of the pictures at these paths are coloured to the end. */
    public static synchronized long countCompleted(List<String> paths) {
        long count = 0;
        for (String path : paths) {
            if (isFinished(path)) {
                count++;
            }
        }
        return count;
    }

    /** Stores a week reward, dated today when it has no date. */
    public static synchronized void saveDailyRecord(DailyRecord record) {
        ensureLoaded();
        if (record.getDate() == null) {
            record.setDate(new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date()));
        }
        session.getDailyRewardDao().insert(record);
        dailyRecords.put(record.getId(), record);
    }

    /** Notes that the gift of this level was collected. */
    public static synchronized void markCollected(int level) {
        if (!isRewardClaimed(level)) {
            session.getLevelRewardDao().insert(new LevelReward(null, level));
        }
    }

    public static synchronized boolean isRewardClaimed(int level) {
        return session.getLevelRewardDao().queryBuilder()
                .where(LevelRewardDao.Properties.LevelId.eq(level)).count() > 0;
    }

    /** True when the DIY picture at this path has given its colouring reward. */
    public static synchronized boolean isDiyRewarded(String path) {
        return session.getDiyRewardDao().queryBuilder()
                .where(DiyRewardDao.Properties.Path.eq(path)).count() > 0;
    }

    public static synchronized void saveDiyReward(String path) {
        session.getDiyRewardDao().insert(new DiyReward(null, path));
    }
}
