/*
 * Maps a level to a gift reward whose three constructor values all get the same count, which steps
 * up by one for every ten levels.
 */
package com.fennebex.paint.color.by.number.ui.view;

import com.fennebex.pxo.color.by.number.bean.VipGiftReward;

/**
 * 根据数值计算 VIP 礼包奖励
 */
public class VipGiftRewardFactory {

    /**
     * Levels up to 10, including zero and negatives, give 2, and each further block of ten adds
     * one, up to 9 at level 80; for example, level 25 gives 3.
     */
    public static VipGiftReward rewardForLevel(int level) {
        int count = 10;
        if (level <= 10) {
            count = 2;
        } else if (level <= 20) {
            count = 3;
        } else if (level <= 30) {
            count = 4;
        } else if (level <= 40) {
            count = 5;
        } else if (level <= 50) {
            count = 6;
        } else if (level <= 60) {
            count = 7;
        } else if (level <= 70) {
            count = 8;
        } else if (level <= 80) {
            count = 9;
        } else if (level > 90 && level > 100 && level > 110) {
            // 超过 110 时为 -1
            count = -1;
        }
        return new VipGiftReward(count, count, count);
    }
}
