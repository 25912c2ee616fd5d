/*
 * Result of UserInfo.gainExp: the new levels, the unlocked pictures, the summed tool rewards and
 * one detail row per level touched.
 */
package com.fennebex.pxo.color.by.number.bean;

import java.util.ArrayList;
import java.util.List;

public class LevelUpBean {
    // 新的大等级对象
    public BigLevelBean bigLevelBean;
    /**
     * Stays null unless a level up happened; it then holds the last small level reached, and
     * bigLevelBean is set only when the big level changed.
     */
    public SmallLevelBean smallLevelBean;
    // 是否升级
    public boolean isLevelUp;
    // 解锁的作品
    public List<ImageBean> unlockImageList = new ArrayList<>();
    // 舞台奖励炸弹
    public int rewardBomb;
    // 舞台奖励魔法棒
    public int rewardStick;
    // 舞台奖励水桶
    public int rewardBucket;
    // 升级详情
    public List<LevelUpDetailBean> levelUpList = new ArrayList<>();

}
