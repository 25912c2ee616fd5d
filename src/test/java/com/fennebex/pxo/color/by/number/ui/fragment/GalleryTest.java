/*
 * Checks Home's gallery page. Each test gets a freshly prepared HomeScreen and its
 * GalleryFragment, and tearDown closes whichever screen is current. Adapter item 0 is the level
 * header (SmallLevelBean), and the rest are that level's pictures (ImageBean). finish does what
 * the colouring screen does on completion: it saves an ArtWorkItem and posts DRAW_NEW_ARTWORK on
 * the EventBus, and the list then rebinds the cell as finished. Tests tap cells, run the looper
 * until bindings land, and compare MusicPrefs tool counts before and after a reward.
 */
package com.fennebex.pxo.color.by.number.ui.fragment;

import static com.fennebex.pxo.color.by.number.ui.fragment.HomeScreen.row;
import static com.fennebex.pxo.color.by.number.ui.fragment.HomeScreen.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.fennebex.paint.color.by.number.ui.view.ArtWorkItem;
import com.fennebex.paint.color.by.number.ui.view.ArtWorkRepository;
import com.fennebex.paint.color.by.number.ui.view.FileConstants;
import com.fennebex.paint.color.by.number.ui.view.LevelManager;
import com.fennebex.paint.color.by.number.ui.view.MusicPrefs;
import com.fennebex.pxo.color.by.number.R;
import com.fennebex.pxo.color.by.number.bean.ImageBean;
import com.fennebex.pxo.color.by.number.bean.LevelUpBean;
import com.fennebex.pxo.color.by.number.bean.MsgBean;
import com.fennebex.pxo.color.by.number.bean.SmallLevelBean;
import com.fennebex.pxo.color.by.number.ui.activity.ColorActivity;
import com.fennebex.pxo.color.by.number.ui.dialog.LevelUpDialog;
import com.fennebex.pxo.color.by.number.ui.dialog.ShareDialogFragment;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;

/** Home's gallery page: the level pictures, opening one, the gift of a completed level, level up. */
@RunWith(RobolectricTestRunner.class)
public class GalleryTest {
    private HomeScreen screen;
    /**
     * Looked up again after each restart, because the old fragment belongs to the closed activity.
     */
    private GalleryFragment gallery;

    @Before
    public void setUp() {
        HomeScreen.prepare();
        screen = new HomeScreen();
        gallery = screen.page(GalleryFragment.class);
    }

    @After
    public void tearDown() {
        screen.close();
    }

    /** Colours the picture to its end, as the colouring screen saves it and tells the lists. */
    private static void finish(ImageBean picture) {
        // Saved under the picture's file path, the same path the event below carries.
        ArtWorkRepository.save(new ArtWorkItem(picture.getFilePath(), "[]", "{}",
                FileConstants.getArtworkPath(picture.getFilePath()), 10, 10, 1L, picture));
        EventBus.getDefault().post(new MsgBean("DRAW_NEW_ARTWORK", picture.getFilePath()));
    }

    /**
     * Taps the picture at this position once its finished state is bound, and closes the
     * interstitial the ad stand-in may show first (the picture opens when it closes).
     */
    private void tap(int position) {
        View cell = row(gallery.mRvGallery, position);
        // Polls until the cell has a click listener, because clicking a bare view does nothing.
        waitFor(cell::hasOnClickListeners);
        cell.performClick();
        HomeScreen.closeAd();
    }

    @Test
    public void listsTheLevelPicturesFromTheAssets() {
        // A fresh profile starts at level 1.
        assertEquals("Lv.1", screen.home.mTvUserLevel.getText().toString());
        List<MultiItemEntity> data = gallery.adapter.getData();
        SmallLevelBean level = (SmallLevelBean) data.get(0);
        assertEquals(1, level.level);
        List<String> ids = new ArrayList<>();
        // Item 0 is the level header, so picture ids start at index 1.
        for (MultiItemEntity item : data.subList(1, data.size())) {
            ids.add(((ImageBean) item).id);
        }
        assertEquals(List.of("l1_1", "l1_2", "l1_3"), ids);
        View head = row(gallery.mRvGallery, 0);
        assertEquals("Lv.1", ((TextView) head.findViewById(R.id.tv_name)).getText().toString());
        // The count is filled in asynchronously, so it is polled: 0 of the level's 3 pictures
        // finished.
        waitFor(() -> "0/3".equals(((TextView) head.findViewById(R.id.tv_count)).getText().toString()));
    }

    @Test
    public void anUnfinishedPictureOpensTheColouringScreen() {
        tap(1);
        Intent next = shadowOf(screen.activity).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(ColorActivity.class.getName(), next.getComponent().getClassName());
        // An unfinished picture goes straight to colouring, and no share sheet is added.
        assertTrue(screen.activity.getSupportFragmentManager().getFragments().stream()
                .noneMatch(f -> f instanceof ShareDialogFragment));
    }

    @Test
    public void aFinishedPictureOpensTheShareSheet() {
        // Data index 2 and list position 2 name the same picture here, so this finishes the cell
        // tapped below.
        finish((ImageBean) gallery.adapter.getData().get(2));
        View cell = row(gallery.mRvGallery, 2);
        waitFor(() -> cell.findViewById(R.id.iv_finish).getVisibility() == View.VISIBLE);
        tap(2);
        // The share sheet comes in as a fragment transaction; running pending ones makes it appear
        // in getFragments.
        screen.activity.getSupportFragmentManager().executePendingTransactions();
        assertTrue(screen.activity.getSupportFragmentManager().getFragments().stream()
                .anyMatch(f -> f instanceof ShareDialogFragment));
        // Nothing was started, so a finished picture does not reopen colouring.
        assertEquals(null, shadowOf(screen.activity).getNextStartedActivity());
    }

    @Test
    public void aCompletedLevelsGiftCreditsItsToolsOnce() {
        // Robolectric plays a looping animation only twice; frames wait for the clock instead,
        // so the gift keeps animating as on a device.
        ShadowChoreographer.setPaused(true);
        List<MultiItemEntity> data = gallery.adapter.getData();
        // Finishes every picture of level 1, which completes the level and sets its gift
        // animating.
        for (MultiItemEntity item : data.subList(1, data.size())) {
            finish((ImageBean) item);
        }
        View head = row(gallery.mRvGallery, 0);
        LottieAnimationView gift = head.findViewById(R.id.gift);
        waitFor(gift::isAnimating);
        // Counts are read after the gift is live, so the changes below come from the tap alone.
        int bombs = MusicPrefs.getBombCount();
        int wands = MusicPrefs.getWandCount();
        int buckets = MusicPrefs.getBucketCount();

        gift.performClick();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        // The tap raises each of the three tools by 2.
        assertEquals(bombs + 2, MusicPrefs.getBombCount());
        assertEquals(wands + 2, MusicPrefs.getWandCount());
        assertEquals(buckets + 2, MusicPrefs.getBucketCount());
        ShadowDialog.getLatestDialog().dismiss();

        // Collected: stored, shown opened from now on, and a second tap credits nothing.
        assertTrue(ArtWorkRepository.isRewardClaimed(1));
        // The clock runs normally again before the restart, so the new screen binds its rows.
        ShadowChoreographer.setPaused(false);
        screen = screen.restart();
        gallery = screen.page(GalleryFragment.class);
        View again = row(gallery.mRvGallery, 0);
        waitFor(() -> again.findViewById(R.id.giftOpened).getVisibility() == View.VISIBLE);
        LottieAnimationView closed = again.findViewById(R.id.gift);
        // The claimed gift no longer animates after the restart.
        assertFalse(closed.isAnimating());
        closed.performClick();
        // The second tap leaves all three counts where the first tap put them.
        assertEquals(bombs + 2, MusicPrefs.getBombCount());
        assertEquals(wands + 2, MusicPrefs.getWandCount());
        assertEquals(buckets + 2, MusicPrefs.getBucketCount());
    }

    @Test
    public void aLevelUpShowsItsDialogCreditsItsRewardsAndListsTheNewLevel() {
        int bombs = MusicPrefs.getBombCount();
        int wands = MusicPrefs.getWandCount();
        int buckets = MusicPrefs.getBucketCount();
        // As the colouring screen reports a picture's exp that completes level 1.
        LevelUpBean levelUp = LevelManager.getUserInfo().gainExp(40);
        assertTrue(levelUp.isLevelUp);
        EventBus.getDefault().post(new MsgBean(MsgBean.LEVEL_UP, levelUp));
        // The home header reacts to the event itself, before any resume.
        assertEquals("Lv.2", screen.home.mTvUserLevel.getText().toString());

        // The gallery shows it when the home screen is back in front.
        screen.controller.pause().resume();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof LevelUpDialog && dialog.isShowing());
        assertEquals(bombs + levelUp.rewardBomb, MusicPrefs.getBombCount());
        assertEquals(wands + levelUp.rewardStick, MusicPrefs.getWandCount());
        assertEquals(buckets + levelUp.rewardBucket, MusicPrefs.getBucketCount());
        // Rules out a level-up with no rewards, for which the equalities above would hold without
        // any crediting.
        assertTrue(levelUp.rewardBomb + levelUp.rewardStick + levelUp.rewardBucket > 0);
        // The gallery header now lists level 2.
        assertEquals(2, ((SmallLevelBean) gallery.adapter.getData().get(0)).level);
        dialog.findViewById(R.id.btn_collect).performClick();
        assertFalse(dialog.isShowing());
    }
}
