/*
 * One small level: its number, experience target, tool rewards and pictures, read by Gson and also
 * shown as an expandable list header of type 0. Equality, hashing and ordering all use only level,
 * so two beans with the same number but a different id or different pictures count as equal.
 * UserInfo depends on this when it finds a stored level in a big level's list with indexOf.
 */
package com.fennebex.pxo.color.by.number.bean;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.entity.AbstractExpandableItem;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class SmallLevelBean extends AbstractExpandableItem<ImageBean> implements MultiItemEntity, Comparable<SmallLevelBean> {
    public int level;
    public String id = "";
    //升级需要的经验值
    @SerializedName("exp_mission")
    public int expMission;

    //舞台奖励炸弹
    @SerializedName("reward_bomb")
    public int rewardBomb;
    //舞台奖励魔法棒
    @SerializedName("reward_stick")
    public int rewardStick;
    //舞台奖励水桶
    @SerializedName("reward_bucket")
    public int rewardBucket;
    //小标签所在大标签最后
    public boolean isLastOfBigLevel;

    //该小标签下作品列表
    @SerializedName("image")
    public List<ImageBean> imageList = new ArrayList<>();

    public List<String> imagePathList = new ArrayList<>();

    @Override
    public String toString() {
        return "SmallLevelBean{" +
                "id='" + id + '\'' +
                ", level=" + level +
                '}';
    }

    @Override
    public boolean equals(Object obj) {
        if (obj instanceof SmallLevelBean) {
            SmallLevelBean bean = (SmallLevelBean) obj;
            // Beans with different ids but the same level are equal, and non-SmallLevelBean
            // arguments fall back to identity.
            return level == bean.level;
        }
        return super.equals(obj);
    }

    @Override
    public int hashCode() {
        return level;
    }

    @Override
    public int compareTo(@NonNull SmallLevelBean smallLevelBean) {
        // Integer.compare sorts ascending by level without the overflow that subtracting levels
        // could hit.
        return Integer.compare(level, smallLevelBean.level);
    }

    @Override
    public int getItemType() {
        return 0;
    }

    @Override
    public int getLevel() {
        return 0;
    }
}
