/*
 * Checks the tool counts and the daily VIP gift flag kept by MusicPrefs, which needs
 * LaunchTracker.init first, and the level gift table of VipGiftRewardFactory. Each tool count is
 * stored on its own, so changing wands or buckets leaves bombs at their start value.
 */
package com.fennebex.paint.color.by.number.ui.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ToolCountTest {

    @Test
    public void eachToolKeepsItsOwnCount() {
        LaunchTracker.init(RuntimeEnvironment.getApplication());
        // Each tool starts at 3, so the wands end at 3 + 15 = 18 and the buckets at 3 - 1 = 2.
        assertEquals(3, MusicPrefs.getBombCount());
        MusicPrefs.setWandCount(MusicPrefs.getWandCount() + 15);
        MusicPrefs.setBucketCount(MusicPrefs.getBucketCount() - 1);
        assertEquals(3, MusicPrefs.getBombCount());
        assertEquals(18, MusicPrefs.getWandCount());
        assertEquals(2, MusicPrefs.getBucketCount());
    }

    @Test
    public void theVipGiftComesOnceADay() {
        LaunchTracker.init(RuntimeEnvironment.getApplication());
        assertTrue(MusicPrefs.isVipGiftAvailable());
        // Marking the gift received makes isVipGiftAvailable false.
        MusicPrefs.setDailyGiftReceived(true);
        assertFalse(MusicPrefs.isVipGiftAvailable());
    }

    @Test
    public void levelGiftGrowsWithTheLevel() {
        // Gift counts grow with the level up to 110; at level 111 the bomb count is -1.
        assertEquals(2, VipGiftRewardFactory.rewardForLevel(10).bomb.count);
        assertEquals(3, VipGiftRewardFactory.rewardForLevel(11).wand.count);
        assertEquals(9, VipGiftRewardFactory.rewardForLevel(80).bucket.count);
        assertEquals(10, VipGiftRewardFactory.rewardForLevel(110).bomb.count);
        assertEquals(-1, VipGiftRewardFactory.rewardForLevel(111).bomb.count);
    }
}
