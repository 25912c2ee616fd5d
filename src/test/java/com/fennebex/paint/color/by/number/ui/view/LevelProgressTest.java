/*
 * Checks level progress from gained experience on the bundled levels. setUp copies the assets,
 * then initLevels and loadLevelData must run before getUserInfo is used. gainExp returns a
 * LevelUpBean with the new level, its rewards and unlocked images, and keeps leftover experience
 * on the next level. The result is saved to preferences, which initLevels reads back.
 * CheckInManager.getCheckInItems lists the reached small levels, and isAllCompleted says whether
 * every picture in them has a saved artwork.
 */
package com.fennebex.paint.color.by.number.ui.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.fennebex.pxo.color.by.number.bean.ImageBean;
import com.fennebex.pxo.color.by.number.bean.LevelUpBean;
import com.fennebex.pxo.color.by.number.bean.SmallLevelBean;
import com.fennebex.pxo.color.by.number.bean.UserInfo;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The levels of the bundled big_level: Meadow 1-3 (missions 40, 80, 120), Seaside 4-5 (160, 200). */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class LevelProgressTest {

    @Before
    public void setUp() {
        // Passing true copies the bundled assets before the levels are loaded.
        CoreTestApp.start(true);
        LevelManager.initLevels();
        LevelManager.loadLevelData();
    }

    @Test
    public void expBelowTheMissionStaysOnTheLevel() {
        LevelUpBean up = LevelManager.getUserInfo().gainExp(39);
        assertFalse(up.isLevelUp);
        assertEquals(1, LevelManager.getUserInfo().smallLevelBean.level);
        assertEquals(39, LevelManager.getUserInfo().currentExp);
    }

    @Test
    public void levelUpCarriesLeftoverExpAndRewardsAndIsSaved() {
        // 50 passes the first mission of 40, leaving 50 - 40 = 10 on level 2 while the total stays
        // 50, as the checks after the reload show.
        LevelUpBean up = LevelManager.getUserInfo().gainExp(50);
        assertTrue(up.isLevelUp);
        assertEquals(2, up.smallLevelBean.level);
        assertEquals(1, up.rewardBomb);
        assertEquals(1, up.rewardStick);
        assertEquals(0, up.rewardBucket);
        assertEquals(3, up.unlockImageList.size());

        LevelManager.initLevels(); // read back from the preferences
        UserInfo saved = LevelManager.getUserInfo();
        assertEquals(2, saved.smallLevelBean.level);
        assertEquals(10, saved.currentExp);
        assertEquals(50, saved.totalExp);

        // After one level up the gallery lists two small levels, with the newest, level 2, first.
        List<MultiItemEntity> gallery = CheckInManager.getCheckInItems();
        assertEquals(2, gallery.size());
        assertEquals(2, ((SmallLevelBean) gallery.get(0)).level);
    }

    @Test
    public void oneGainPassesSeveralLevelsIntoTheNextBigLevel() {
        // 245 = 40 + 80 + 120 + 5 clears levels 1 to 3 and lands on level 4, the first of Seaside,
        // with 5 left over; three level ups bring three bombs in all.
        LevelUpBean up = LevelManager.getUserInfo().gainExp(40 + 80 + 120 + 5);
        assertEquals(4, up.smallLevelBean.level);
        assertEquals("Seaside", up.bigLevelBean.id);
        assertEquals(3, up.rewardBomb);
        assertEquals(5, LevelManager.getUserInfo().currentExp);
        assertEquals(4, up.levelUpList.size());
    }

    @Test
    public void pastTheLastLevelANewEmptyLevelFollows() {
        // 600 clears all five missions, so a sixth level follows with no pictures, while the
        // gallery still lists five levels.
        LevelManager.getUserInfo().gainExp(40 + 80 + 120 + 160 + 200);
        SmallLevelBean level = LevelManager.getUserInfo().smallLevelBean;
        assertEquals(6, level.level);
        assertTrue(level.imageList.isEmpty());
        List<MultiItemEntity> gallery = CheckInManager.getCheckInItems();
        assertEquals(5, gallery.size());
        assertFalse(LevelManager.isAllCompleted(gallery));

        for (MultiItemEntity item : gallery) {
            for (ImageBean image : ((SmallLevelBean) item).imageList) {
                // Saving an artwork for every picture of every listed level is what turns
                // isAllCompleted true.
                ArtWorkRepository.save(new ArtWorkItem(image.getFilePath(), "[]", "{}", null, 9, 9, 1L, image));
            }
        }
        assertTrue(LevelManager.isAllCompleted(gallery));
    }
}
