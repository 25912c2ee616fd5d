package com.fennebex.paint.color.by.number.ui.view;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.fennebex.pxo.color.by.number.bean.BigLevelBean;
import com.fennebex.pxo.color.by.number.bean.ImageBean;
import com.fennebex.pxo.color.by.number.bean.SmallLevelBean;
import com.fennebex.pxo.color.by.number.bean.UserInfo;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

/**
 * The player's level progress (UserInfo, kept as JSON in the preferences) over the levels of
 * BigLevelRepository.
 */
public class LevelManager {
    private static final String KEY = "user_info";
    private static final Gson GSON = new Gson();
    private static UserInfo userInfo;

    /** Reads the saved progress; a new player starts at the first small level with no exp. */
    public static synchronized void initLevels() {
        String json = PrefsHelper.getString(LaunchTracker.context(), KEY, null);
        userInfo = json == null ? null : GSON.fromJson(json, UserInfo.class);
        if (userInfo == null || userInfo.smallLevelBean == null) {
            userInfo = new UserInfo();
            BigLevelBean first = BigLevelRepository.getBigLevelList().get(0);
            userInfo.bigLevelBean = first;
            userInfo.smallLevelBean = first.smallLevelList.get(0);
            saveUserInfo(userInfo);
        }
    }

    /**
     * Reads the level file again and points the player's levels at its entries, so that they
     * carry the current pictures.
     */
    public static synchronized void loadLevelData() {
        BigLevelRepository.load();
        UserInfo info = getUserInfo();
        for (BigLevelBean big : BigLevelRepository.getBigLevelList()) {
            int index = big.smallLevelList.indexOf(info.smallLevelBean);
            if (index >= 0) {
                info.bigLevelBean = big;
                info.smallLevelBean = big.smallLevelList.get(index);
            }
        }
    }

    public static synchronized UserInfo getUserInfo() {
        if (userInfo == null) {
            initLevels();
        }
        return userInfo;
    }

    public static synchronized void saveUserInfo(UserInfo info) {
        userInfo = info;
        PrefsHelper.putString(LaunchTracker.context(), KEY, GSON.toJson(info));
    }

    /** All small levels of all big levels, in order. */
    static List<SmallLevelBean> allSmallLevels() {
        List<SmallLevelBean> all = new ArrayList<>();
        for (BigLevelBean big : BigLevelRepository.getBigLevelList()) {
            all.addAll(big.smallLevelList);
        }
        return all;
    }

    /**
     * The small level after this one; past the last one, a new level numbered one higher with
     * the same exp mission and no pictures.
     */
    public static synchronized SmallLevelBean getNextSmallLevel(SmallLevelBean current) {
        List<SmallLevelBean> all = allSmallLevels();
        int index = all.indexOf(current);
        if (index >= 0 && index + 1 < all.size()) {
            return all.get(index + 1);
        }
        SmallLevelBean next = new SmallLevelBean();
        next.level = current.level + 1;
        next.id = current.id;
        next.expMission = current.expMission;
        return next;
    }

    /**
     * True when the player has reached the last level and every picture of the given gallery
     * items (level headers and pictures) is coloured to the end.
     */
    public static synchronized boolean isAllCompleted(List<MultiItemEntity> items) {
        List<SmallLevelBean> all = allSmallLevels();
        if (all.isEmpty() || getUserInfo().smallLevelBean.level < all.get(all.size() - 1).level) {
            return false;
        }
        for (MultiItemEntity item : items) {
            List<ImageBean> images = new ArrayList<>();
            if (item instanceof SmallLevelBean) {
                images.addAll(((SmallLevelBean) item).imageList);
            } else if (item instanceof ImageBean) {
                images.add((ImageBean) item);
            }
            for (ImageBean image : images) {
                if (!ArtWorkRepository.isFinished(image.getFilePath())) {
                    return false;
                }
            }
        }
        return true;
    }
}
