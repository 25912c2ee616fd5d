/*
 * Persisted player progress: experience within the current small level, lifetime experience, and
 * the current small and big level. gainExp records a row for the starting level, adds the
 * experience, then lets checkIfLevelUp advance one level per pass, recursing while the leftover
 * still meets the next target, and finally saves through LevelManager. Each level entered adds a
 * LevelUpDetailBean row and its pictures to the returned LevelUpBean. Each level left also adds
 * its tool rewards when its big level is found in the repository list.
 */
package com.fennebex.pxo.color.by.number.bean;

import com.fennebex.paint.color.by.number.ui.view.LevelManager;
import com.google.gson.annotations.SerializedName;
import com.fennebex.paint.color.by.number.ui.view.BigLevelRepository;

import java.util.List;

public class UserInfo {
    // 当前经验
    @SerializedName("current_exp")
    public int currentExp;

    // 总经验
    @SerializedName("total_exp")
    public int totalExp;

    // 当前等级对应的小等级
    @SerializedName("small_level")
    public SmallLevelBean smallLevelBean;

    // 当前等级对应的大等级
    @SerializedName("big_level")
    public BigLevelBean bigLevelBean;

    // 获得经验,如果触发升级，将相关升级信息添加到LevelUpBean中
    public LevelUpBean gainExp(int exp) {
        // The first detail row is built before currentExp changes, because it uses the old value
        // as its starting point.
        LevelUpBean bean = new LevelUpBean();// 升级信息
        // 当前小等级对应详情
        addLevelUpDetail(bean, smallLevelBean, currentExp, exp);
        // 增加总经验
        totalExp += exp;
        // 增加当前经验
        currentExp += exp;

        // Fetched once and passed down the recursion, so every step works on the same list.
        List<BigLevelBean> bigLevelList = BigLevelRepository.getBigLevelList();

        // 升级检查
        checkIfLevelUp(bean, bigLevelList);

        // Saved after all level changes, so the stored state includes the new levels and the
        // leftover exp.
        LevelManager.saveUserInfo(this);
        return bean;
    }

    // 添加升级详情
    private void addLevelUpDetail(LevelUpBean levelUpBean, SmallLevelBean smallLevelBean, int fromExp, int exp) {
        // Example: fromExp 80, exp 50 and expMission 100 give toExp 130, a row running from 80 to
        // 100, and remainExp 30.
        int toExp = fromExp + exp; // 升级过程要达到的经验值
        int maxExp = smallLevelBean.expMission;// 升级所需经验
        int currentLevel = smallLevelBean.level;// 当前等级
        int remainExp = Math.max(toExp - maxExp, 0);// 升级后剩余经验

        LevelUpDetailBean detailBean = new LevelUpDetailBean(currentLevel, fromExp, Math.min(toExp, maxExp), maxExp, remainExp);
        levelUpBean.levelUpList.add(detailBean);
    }

    // 检查升级
    private void checkIfLevelUp(LevelUpBean levelUpBean, List<BigLevelBean> bigLevelList) {
        // Each pass takes one level's target from currentExp and stops once the leftover is below
        // the current target: 250 with targets 100 and 120 climbs two levels and stops at 30 if
        // the next target is above 30.
        if (currentExp < smallLevelBean.expMission) {//剩余经验值小于该等级所需经验，没升级
            return;
        } else {//大于则升级
            levelUpBean.isLevelUp = true;//升级了
            currentExp -= smallLevelBean.expMission;//剩余经验
            // indexOf uses BigLevelBean.equals, so only the id has to match the repository entry.
            int currentBigLevelIndex = bigLevelList.indexOf(bigLevelBean);
            // When the big level is not in the list, LevelManager supplies the next small level,
            // with no reward and no big-level change.
            if (currentBigLevelIndex == -1) {
                SmallLevelBean newSmallLevelBean = LevelManager.getNextSmallLevel(smallLevelBean);
                smallLevelBean = newSmallLevelBean;
                levelUpBean.smallLevelBean = newSmallLevelBean;
                levelUpBean.unlockImageList.addAll(smallLevelBean.imageList);
                addLevelUpDetail(levelUpBean, smallLevelBean, 0, currentExp);
                checkIfLevelUp(levelUpBean, bigLevelList);
                return;
            }
            BigLevelBean currentBigLevelBean = bigLevelList.get(currentBigLevelIndex);
            // SmallLevelBean.equals compares level numbers only.
            int currentSmallLevelIndex = currentBigLevelBean.smallLevelList.indexOf(smallLevelBean);
            // The rewards come from the stored bean itself here, and LevelManager supplies the
            // next small level.
            if (currentSmallLevelIndex == -1) {//没有找到当前等级的小等级对象
                levelUpBean.rewardBomb += smallLevelBean.rewardBomb;
                levelUpBean.rewardStick += smallLevelBean.rewardStick;
                levelUpBean.rewardBucket += smallLevelBean.rewardBucket;

                SmallLevelBean newSmallLevelBean = LevelManager.getNextSmallLevel(smallLevelBean);
                smallLevelBean = newSmallLevelBean;
                levelUpBean.smallLevelBean = newSmallLevelBean;
                levelUpBean.unlockImageList.addAll(smallLevelBean.imageList);
                addLevelUpDetail(levelUpBean, smallLevelBean, 0, currentExp);
                checkIfLevelUp(levelUpBean, bigLevelList);
                return;
            }
            // 奖励取自列表中对应的小等级对象
            SmallLevelBean currentSmallLevelBean = currentBigLevelBean.smallLevelList.get(currentSmallLevelIndex);
            // Summed with +=, so passing several levels in one gain adds up all their rewards.
            levelUpBean.rewardBomb += currentSmallLevelBean.rewardBomb;
            levelUpBean.rewardStick += currentSmallLevelBean.rewardStick;
            levelUpBean.rewardBucket += currentSmallLevelBean.rewardBucket;

            SmallLevelBean newSmallLevelBean;
            if (currentSmallLevelIndex + 1 < currentBigLevelBean.smallLevelList.size()) {// 同等级的中的另一个对象
                newSmallLevelBean = currentBigLevelBean.smallLevelList.get(currentSmallLevelIndex + 1);
                // The flag is set on the repository's bean: with three small levels, moving from
                // index 0 to 1 gives false and from 1 to 2 gives true.
                newSmallLevelBean.isLastOfBigLevel = currentSmallLevelIndex + 1 == currentBigLevelBean.smallLevelList.size() - 1;
                smallLevelBean = newSmallLevelBean;
                levelUpBean.smallLevelBean = newSmallLevelBean;
                levelUpBean.unlockImageList.addAll(smallLevelBean.imageList);
                addLevelUpDetail(levelUpBean, smallLevelBean, 0, currentExp);
                checkIfLevelUp(levelUpBean, bigLevelList);
                return;
            } else {//不同等级的小等级对象
                // Moves to the first small level of the next big level only when one exists and
                // has small levels; this is the only path that changes bigLevelBean.
                if (currentBigLevelIndex + 1 < bigLevelList.size()) {
                    BigLevelBean nextBigLevelBean = bigLevelList.get(currentBigLevelIndex + 1);
                    if (!nextBigLevelBean.smallLevelList.isEmpty()) {
                        newSmallLevelBean = nextBigLevelBean.smallLevelList.get(0);
                        // True when the new big level holds exactly one small level.
                        newSmallLevelBean.isLastOfBigLevel = nextBigLevelBean.smallLevelList.size() - 1 == 0;

                        bigLevelBean = nextBigLevelBean;
                        smallLevelBean = newSmallLevelBean;
                        levelUpBean.bigLevelBean = nextBigLevelBean;
                        levelUpBean.smallLevelBean = newSmallLevelBean;
                        levelUpBean.unlockImageList.addAll(smallLevelBean.imageList);
                        addLevelUpDetail(levelUpBean, smallLevelBean, 0, currentExp);

                        checkIfLevelUp(levelUpBean, bigLevelList);
                        return;
                    }
                }
                //没有可用的下一等级对象，增长小等级对象
                newSmallLevelBean = LevelManager.getNextSmallLevel(smallLevelBean);
                // Reached after the last big level or when the next one is empty; bigLevelBean is
                // left unchanged.
                smallLevelBean = newSmallLevelBean;
                levelUpBean.smallLevelBean = newSmallLevelBean;
                levelUpBean.unlockImageList.addAll(smallLevelBean.imageList);
                addLevelUpDetail(levelUpBean, smallLevelBean, 0, currentExp);
                checkIfLevelUp(levelUpBean, bigLevelList);
                return;
            }
        }
    }
}
