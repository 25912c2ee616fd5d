/*
 * Carries bomb and stick counts and a big-level-up flag together, all set in the constructor.
 */
package com.fennebex.pxo.color.by.number.bean;

public class LevelToolReward {
    public int mBomb;
    public int mStick;
    public boolean mIsBigLevelUp;

    public LevelToolReward(int bomb, int stick, boolean isBigLevelUp) {
        mBomb = bomb;
        mStick = stick;
        mIsBigLevelUp = isBigLevelUp;
    }
}
