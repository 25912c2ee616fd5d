/*
 * Exercises Home's daily page through HomeScreen, which prepares assets and data in setUp and
 * hosts HomeFragment in an activity. Each test builds its own screen after storing any preferences
 * it needs, and tearDown closes whichever screen is current. Helpers find the DailyFragment among
 * the home fragment's children, fetch today's row by adapter position and press the check-in
 * button with raw touch events. Check-in days, the check-in date and the reward pictures are
 * stored through PrefsHelper and ArtWorkRepository. screen.restart reloads them, and the tests
 * assert that they come back.
 */
package com.fennebex.pxo.color.by.number.ui.fragment;

import static com.fennebex.pxo.color.by.number.ui.fragment.HomeScreen.row;
import static com.fennebex.pxo.color.by.number.ui.fragment.HomeScreen.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.fennebex.paint.color.by.number.ui.view.ArtWorkRepository;
import com.fennebex.paint.color.by.number.ui.view.PrefsHelper;
import com.fennebex.pxo.color.by.number.MyApp;
import com.fennebex.pxo.color.by.number.R;
import com.fennebex.pxo.color.by.number.bean.DailyEntity;
import com.fennebex.pxo.color.by.number.ui.activity.ColorActivity;
import com.google.gson.JsonSyntaxException;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowWindowManagerImpl;

/** Home's daily page: opening a picture, today's check-in, the week's reward pictures. */
@RunWith(RobolectricTestRunner.class)
public class DailyTest {
    /**
     * Set by each test rather than in setUp, because some tests store preferences before the
     * screen is built; restart replaces it, and tearDown closes the latest one.
     */
    private HomeScreen screen;

    @Before
    public void setUp() {
        HomeScreen.prepare();
    }

    @After
    public void tearDown() {
        screen.close();
    }

    private DailyFragment daily() {
        return screen.page(DailyFragment.class);
    }

    /** Today's tile: the first picture of the month, below the check-in strip. */
    private View today() {
        DailyFragment daily = daily();
        // Adapter position is the header count plus the data index, and data item 1 is today's
        // picture; with one header view, for example, today's tile is at position 2.
        return row(daily.mRvDaily, daily.dailyAdapter.getHeaderLayoutCount() + 1);
    }

    /** Presses and releases today's check-in button. */
    private void checkIn() {
        View tile = today();
        assertEquals(View.VISIBLE, tile.findViewById(R.id.checkInContainer).getVisibility());
        View button = tile.findViewById(R.id.checkIn);
        // A DOWN followed by an UP on the button counts as a press; the first test shows that DOWN
        // followed by CANCEL does not.
        button.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        button.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
    }

    /** The ids of the month's first pictures, in list order. */
    private List<String> firstPictures(int count) {
        List<String> ids = new ArrayList<>();
        // Data item 0 is the check-in strip, so pictures start at index 1; subList(1, count + 1)
        // takes count of them, e.g. count 2 gives items 1 and 2.
        for (MultiItemEntity item : daily().dailyAdapter.getData().subList(1, count + 1)) {
            ids.add(((DailyEntity) item).id);
        }
        return ids;
    }

    @Test
    public void todaysCheckInIsStoredAndShownAfterARestart() {
        screen = new HomeScreen();
        // With no stored check-in, the strip starts at day 0.
        assertEquals(0, daily().signAdapter.currentDay);
        // A press the list takes over for a scroll (the button gets a cancel) checks nothing in.
        View button = today().findViewById(R.id.checkIn);
        button.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        button.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_CANCEL, 0, 0, 0));
        assertEquals(0, daily().signAdapter.currentDay);
        assertTrue(daily().dailyBean.showSignUi);
        checkIn();
        assertEquals(1, daily().signAdapter.currentDay);
        // The strip is hidden some time after the press, so the test runs the looper until it is
        // gone rather than asserting at once.
        waitFor(() -> today().findViewById(R.id.checkInContainer).getVisibility() == View.GONE);

        // The new screen is built from stored state alone, so the flag, the day and the hidden
        // strip must all come back from storage.
        screen = screen.restart();
        assertFalse(daily().dailyBean.showSignUi);
        assertEquals(1, daily().signAdapter.currentDay);
        assertEquals(View.GONE, today().findViewById(R.id.checkInContainer).getVisibility());
    }

    @Test
    public void theFirstMessageLeavesWithTheDailyPage() {
        screen = new HomeScreen();
        DailyFragment daily = daily();
        // Waits until the strip has bound its Lottie view, so the page is fully set up before the
        // message shows.
        waitFor(() -> daily.signAdapter.activeLottie != null);
        ShadowWindowManagerImpl windows = Shadow.extract(screen.activity.getWindowManager());
        // The message adds exactly one window, so after the page leaves, the count must fall back
        // to this number.
        int shown = windows.getViews().size();
        daily.showFirstMsg();
        waitFor(() -> windows.getViews().size() == shown + 1);

        // As the main screen's pager does when another bottom tab is chosen.
        screen.activity.getSupportFragmentManager().beginTransaction().detach(screen.home).commitNow();
        ShadowLooper.idleMainLooper();
        assertEquals(shown, windows.getViews().size());
    }

    @Test
    public void theSeventhCheckInAddsTheTwoRewardPictures() {
        // Six days checked in before today.
        PrefsHelper.putInt(RuntimeEnvironment.getApplication(), "check_in_days", 6);
        // A stored last check-in date other than today's, so the press below counts as a new,
        // seventh day.
        PrefsHelper.putString(RuntimeEnvironment.getApplication(), "check_in_date", "20000101");
        screen = new HomeScreen();
        assertEquals(List.of("d1", "d2"), firstPictures(2));

        checkIn();
        assertEquals(7, daily().signAdapter.currentDay);
        // The two reward pictures go to the head of the list, r2 before r1, which pushes d1 to
        // third place.
        assertEquals(List.of("r2", "r1", "d1"), firstPictures(3));
        // The reward record is written in the background; waiting for it ensures it is stored
        // before the restart reloads the list.
        waitFor(() -> ArtWorkRepository.dailyRecords.size() == 1);

        screen = screen.restart();
        assertEquals(List.of("r2", "r1", "d1"), firstPictures(3));
        assertEquals(7, daily().signAdapter.currentDay);
    }

    @Test
    public void aDailyPictureOpensTheColouringScreen() {
        screen = new HomeScreen();
        DailyFragment daily = daily();
        // Header count plus 2 is data item 2, the daily picture just after today's tile.
        row(daily.mRvDaily, daily.dailyAdapter.getHeaderLayoutCount() + 2).performClick();
        waitFor(() -> {
            // An interstitial dialog can come up before the picture opens; dismissing it on each
            // round lets the start go ahead.
            HomeScreen.closeAd();
            return shadowOf(screen.activity).peekNextStartedActivity() != null;
        });
        Intent next = shadowOf(screen.activity).getNextStartedActivity();
        assertEquals(ColorActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void aMissingRewardListFailsTheDailyPageSetUp() {
        screen = new HomeScreen();
        // Removes the reward list that prepare copied under MyApp.localDirPath/daily, after the
        // page has already set up once.
        assertTrue(new File(MyApp.localDirPath + "/daily", "reward").delete());
        // The reader turns the missing file into "{}", which is no list.
        assertThrows(JsonSyntaxException.class, () -> daily().setupAdapters());
    }
}
