/*
 * Tests CheckInManager's daily check-in: at most one a day, a count that reaches 7 and starts
 * again on the next day, the DailyBean shown for today, and where week-reward pictures go in the
 * month list. An earlier check-in is simulated by writing the day count and a past date straight
 * into preferences. Each test starts a fresh app with its assets.
 */
package com.fennebex.paint.color.by.number.ui.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.fennebex.pxo.color.by.number.bean.DailyBean;
import com.fennebex.pxo.color.by.number.bean.DailyEntity;
import com.fennebex.pxo.color.by.number.bean.DailyHeadEntity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CheckInTest {
    /**
     * The app from CoreTestApp.start(true), used to write the check-in preferences.
     */
    private Application app;

    @Before
    public void setUp() {
        app = CoreTestApp.start(true);
    }

    /** The state a check-in on an earlier day leaves. */
    private void checkedInBefore(int days) {
        // These keys must match the ones CheckInManager reads. The old date makes the next checkIn
        // count as a new day.
        PrefsHelper.putInt(app, "check_in_days", days);
        PrefsHelper.putString(app, "check_in_date", "20000101");
    }

    @Test
    public void oneCheckInADay() {
        assertEquals(0, CheckInManager.getCurrentDay());
        CheckInManager.checkIn();
        // The second call on the same day is ignored, so the count stays at 1.
        CheckInManager.checkIn();
        assertEquals(1, CheckInManager.getCurrentDay());
    }

    @Test
    public void seventhDayCompletesTheWeekAndTheNextDayStartsAnew() {
        checkedInBefore(6);
        CheckInManager.checkIn();
        assertEquals(7, CheckInManager.getCurrentDay());

        // Seven days stored with an earlier date read back as 0: the week is over, and the next
        // checkIn starts it again at 1.
        checkedInBefore(7);
        assertEquals(0, CheckInManager.getCurrentDay());
        CheckInManager.checkIn();
        assertEquals(1, CheckInManager.getCurrentDay());
    }

    @Test
    public void todayShowsTheCheckInUntilDone() {
        DailyBean bean = CheckInManager.getDailyBean();
        assertEquals("d1", bean.todayData.id);
        assertTrue(bean.showSignUi);
        assertEquals(50, bean.todayData.imageLevelBean.exp);
        CheckInManager.checkIn();
        assertFalse(CheckInManager.getDailyBean().showSignUi);
    }

    @Test
    public void weekRewardPicturesStandBeforeThePictureTheyWereEarnedOn() {
        DailyBean bean = CheckInManager.getDailyBean();
        // Ties today's picture to two reward images. loadArtWork then reads this back as a single
        // record.
        DailyRecord record = new DailyRecord();
        record.setSignPic(bean.todayData.getFilePath());
        record.setRewardFirstImg("r1");
        record.setRewardSecondImg("r2");
        ArtWorkRepository.saveDailyRecord(record);

        ArtWorkRepository.loadArtWork(); // as on the next start
        assertEquals(1, ArtWorkRepository.dailyRecords.size());
        bean = CheckInManager.getDailyBean();
        DailyHeadEntity month = (DailyHeadEntity) bean.otherDataList.get(0);
        // The rewards come latest first, r2 then r1. Today's entry follows them and is the same
        // object as todayData. Each sub item has one image path.
        assertEquals("r2", month.getSubItems().get(0).id);
        assertEquals("r1", month.getSubItems().get(1).id);
        DailyEntity today = month.getSubItems().get(2);
        assertSame(bean.todayData, today);
        assertEquals(month.getSubItems().size(), month.imagePathList.size());
    }
}
