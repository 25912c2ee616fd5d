/*
 * Robolectric tests that open ColorActivity on a picture from the copied level data and drive it
 * with synthetic touches. They cover painting by colour, completion with experience and level-up,
 * saving and reopening, the tap animation, the bomb tool and its rewarded ad, drag painting, pinch
 * zoom and DIY picture rewards. setUp makes RxJava IO work run on the calling thread and loads the
 * level data. The helpers open the activity and idle the main looper, map cell indices to screen
 * points through the view's scale matrix, and build multi-pointer MotionEvents.
 */
package com.fennebex.paint.color.by.number.ui.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.os.Vibrator;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.calvofen.lock.dialog.LockDialogFragment;
import com.fennebex.pxo.color.by.number.MyApp;
import com.fennebex.pxo.color.by.number.R;
import com.fennebex.pxo.color.by.number.StartApp;
import com.fennebex.pxo.color.by.number.bean.ImageBean;
import com.fennebex.pxo.color.by.number.bean.LevelUpBean;
import com.fennebex.pxo.color.by.number.bean.MsgBean;
import com.fennebex.pxo.color.by.number.bean.UserInfo;
import com.fennebex.pxo.color.by.number.ui.activity.ColorActivity;
import com.fennebex.pxo.color.by.number.ui.dialog.ColorToolWatchDialog;

import androidx.recyclerview.widget.RecyclerView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNetworkInfo;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * The app (MyApp) with its level data copied as the splash screen does; the picture is the
 * gallery's first one.
 */
@RunWith(RobolectricTestRunner.class)
public class ColorActivityTest {
    /**
     * The first picture of the first small level of the first big level, chosen in setUp and
     * passed as IMAGE_BEAN by open().
     */
    ImageBean bean;
    /**
     * Collects every MsgBean posted on the default EventBus while this test object is registered.
     */
    List<MsgBean> posted = new ArrayList<>();

    /**
     * EventBus requires subscriber methods to be public. It calls them on the posting thread by
     * default, so messages are recorded before the post returns.
     */
    @Subscribe
    public void onMsg(MsgBean msg) {
        posted.add(msg);
    }

    @Before
    public void setUp() {
        // With trampoline, work scheduled on Schedulers.io() runs at once on the calling thread,
        // so loads and saves finish before the assertions that follow. tearDown undoes this.
        RxJavaPlugins.setIoSchedulerHandler(s -> Schedulers.trampoline());
        // Assets are copied first so the level files exist when LevelManager reads them.
        AssetCopyUtils.copyAssets(RuntimeEnvironment.getApplication());
        LevelManager.initLevels();
        LevelManager.loadLevelData();
        bean = BigLevelRepository.getBigLevelList().get(0).smallLevelList.get(0).imageList.get(0);
    }

    /** The lock buses outlive the app: the next test's app registers its own observers. */
    @After
    public void tearDown() {
        RxJavaPlugins.reset();
        BusStore.Companion.getInstance().getStore().clear();
    }

    ActivityController<ColorActivity> open() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ColorActivity.class);
        intent.putExtra("IMAGE_BEAN", bean);
        return open(intent);
    }

    static ActivityController<ColorActivity> open(Intent intent) {
        // setup() takes the activity through create, start and resume. Idling the main looper then
        // runs whatever those steps posted, so callers get an activity that is ready to touch.
        ActivityController<ColorActivity> controller = Robolectric.buildActivity(ColorActivity.class, intent).setup();
        shadowOf(Looper.getMainLooper()).idle();
        return controller;
    }

    /** A finger tap on the cell's centre. */
    static void tap(ColorActivity activity, int index) {
        ColorTouchView view = activity.mColorTouchView;
        float scale = view.getScaleMatrixScaleX();
        // The column is index % columns and the row is index / columns; adding 0.5 aims at the
        // cell centre. For example, with 4 columns, index 6 is column 2, row 1. With cellSize 10,
        // scale 2 and no translation, that gives x = 2.5 × 20 = 50 and y = 1.5 × 20 = 30.
        float x = view.getScaleMatrixTransX() + (index % view.columns + 0.5f) * view.cellSize * scale;
        float y = view.getScaleMatrixTransY() + (index / view.columns + 0.5f) * view.cellSize * scale;
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        // The up event comes 10 ms after the down at the same point, with no move between. Idling
        // runs what the tap posted.
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 10, MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Takes one pointer per x, y pair, with ids 0, 1 and so on; integer division drops a trailing
     * odd value. Every event of one gesture must share the same down time.
     */
    static MotionEvent event(long down, int action, float... xy) {
        int count = xy.length / 2;
        MotionEvent.PointerProperties[] props = new MotionEvent.PointerProperties[count];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[count];
        for (int i = 0; i < count; i++) {
            props[i] = new MotionEvent.PointerProperties();
            props[i].id = i;
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].x = xy[2 * i];
            coords[i].y = xy[2 * i + 1];
        }
        return MotionEvent.obtain(down, SystemClock.uptimeMillis(), action, count, props, coords, 0, 0, 1, 1, 0, 0, 0, 0);
    }

    /** The cells numbered colorNumber, or, for 0, every cell to paint. */
    static List<Integer> cells(ColorActivity activity, int colorNumber) {
        List<Integer> list = new ArrayList<>();
        for (PixelCell cell : activity.pixelData.getCells()) {
            // Cells numbered 0 are never included, since they have nothing to paint.
            if (cell.getColorNumber() != 0 && (colorNumber == 0 || cell.getColorNumber() == colorNumber)) {
                list.add(cell.getIndex());
            }
        }
        return list;
    }

    @Test
    public void paintingEveryCellCompletesSavesAndGainsExp() {
        UserInfo user = LevelManager.getUserInfo();
        int level = user.smallLevelBean.level;
        // The picture's exp is enough to reach the next level.
        user.currentExp = user.smallLevelBean.expMission - bean.imageLevelBean.exp;
        // For example, with expMission 100 and a picture worth 50, currentExp becomes 50, and
        // finishing the picture brings it to 100.
        LevelManager.saveUserInfo(user);
        int totalExp = user.totalExp;
        EventBus.getDefault().register(this);
        // From the app's start: policy, gender, tutorial, then the gallery's first picture.
        StartApp app = new StartApp();
        app.launch();
        app.tap("btn_accept");
        app.tap("iv_male");
        app.tap("tutorial_close");
        View picture = app.current().findViewById(R.id.iv_thumb);
        // Climbs from the thumbnail to the RecyclerView's direct child, the list item, and clicks
        // that.
        while (!(picture.getParent() instanceof RecyclerView)) {
            picture = (View) picture.getParent();
        }
        picture.performClick();
        if (!(app.settle() instanceof ColorActivity)) {
            // The picture opens when the interstitial shown before it is closed.
            AdStandIn.watchToEnd();
        }
        ColorActivity activity = (ColorActivity) app.settle();
        assertEquals(bean.getFilePath(), activity.path);
        // Not premium: the banner has taken the native ad's place.
        assertEquals(1, activity.mAdBanner.getChildCount());
        assertEquals(View.GONE, activity.mNativeAdView.getVisibility());

        // Finishing colour 1 removes its swatch from the adapter, leaving colors.size() - 1 items
        // while the picture is still incomplete.
        for (int index : cells(activity, 1)) {
            tap(activity, index);
        }
        assertTrue(activity.isColorCompleted(1));
        assertFalse(activity.isColorCompleted(2));
        assertEquals(activity.colors.size() - 1, activity.adapter.getItemCount());
        assertFalse(activity.completed);

        // Every paintable cell is tapped, including the colour-1 cells already done, because
        // completion needs the whole picture.
        for (int index : cells(activity, 0)) {
            tap(activity, index);
        }
        // Unregistered here so that nothing posted later is counted.
        EventBus.getDefault().unregister(this);
        assertTrue(activity.completed);
        assertEquals(View.VISIBLE, activity.mIvSaveAlbum.getVisibility());
        assertEquals(totalExp + bean.imageLevelBean.exp, LevelManager.getUserInfo().totalExp);
        assertEquals(level + 1, LevelManager.getUserInfo().smallLevelBean.level);
        LevelUpBean levelUp = null;
        int saved = 0;
        // Keeps the last LEVEL_UP payload. DRAW_NEW_ARTWORK must have been posted exactly once, so
        // the finished artwork was saved a single time.
        for (MsgBean msg : posted) {
            if (MsgBean.LEVEL_UP.equals(msg.msg)) {
                levelUp = (LevelUpBean) msg.obj;
            }
            if (MsgBean.DRAW_NEW_ARTWORK.equals(msg.msg)) {
                saved++;
            }
        }
        assertNotNull(levelUp);
        assertTrue(levelUp.isLevelUp);
        assertEquals(1, saved);

        // A restart reads the artworks from the database again.
        ArtWorkRepository.init(RuntimeEnvironment.getApplication());
        ArtWorkRepository.loadArtWork();
        assertTrue(ArtWorkRepository.isFinished(bean.getFilePath()));
        boolean listed = false;
        for (ArtWorkItem item : ArtWorkRepository.getCompleteArtWorks()) {
            // Once one item matches, |= keeps listed true.
            listed |= bean.getFilePath().equals(item.getImgPath());
        }
        assertTrue(listed);
        // Opened again, the picture shows completed without gaining exp twice.
        ColorActivity again = open().get();
        assertTrue(again.completed);
        assertEquals(totalExp + bean.imageLevelBean.exp, LevelManager.getUserInfo().totalExp);
    }

    @Test
    public void partlyPaintedPictureReopensAsLeft() {
        // Two colour-1 cells are painted, then the activity is fully torn down, so the reopened
        // one must rebuild its state from what was saved.
        ActivityController<ColorActivity> first = open();
        List<Integer> red = cells(first.get(), 1);
        tap(first.get(), red.get(0));
        tap(first.get(), red.get(1));
        first.pause().stop().destroy();

        ColorActivity activity = open().get();
        assertEquals(2, activity.mColorTouchView.getCurrentCount());
        for (PixelCell cell : activity.pixelData.getCells()) {
            boolean painted = cell.getIndex() == red.get(0) || cell.getIndex() == red.get(1);
            // Painted cells hold their own colour and all the others hold 0.
            assertEquals(painted ? cell.getColor() : 0, cell.getPaintedColor());
        }
        assertFalse(activity.completed);
        // Painting goes on from there.
        for (int index : red.subList(2, red.size())) {
            tap(activity, index);
        }
        assertTrue(activity.isColorCompleted(1));
    }

    @Test
    public void aPaintedTapPlaysTheColourAnimationWhileItIsOn() {
        ColorActivity activity = open().get();
        // The window manager tells the window it shows (Robolectric does not); Lottie plays only then.
        activity.getWindow().getDecorView().getViewRootImpl().dispatchAppVisibility(true);
        List<Integer> shown = new ArrayList<>();
        // Records the visibility at each start of the animation. An empty list means it never
        // played.
        activity.mLvDiffuse.addAnimatorListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                shown.add(activity.mLvDiffuse.getVisibility());
            }
        });
        List<Integer> red = cells(activity, 1);
        MusicPrefs.setColorAnimOn(false);
        tap(activity, red.get(0));
        assertTrue(shown.isEmpty());

        MusicPrefs.setColorAnimOn(true);
        tap(activity, red.get(1));
        // One second lets the animation end: it started once, while visible, and is hidden again
        // afterwards. The first tap still painted even without the animation.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals(List.of(View.VISIBLE), shown);
        assertEquals(View.GONE, activity.mLvDiffuse.getVisibility());
        assertEquals(2, activity.mColorTouchView.getCurrentCount());
    }

    @Test
    public void toolWithNoCountLeftIsGrantedByARewardedAdAndThenWorks() {
        // As in a new process, whose reward locks all ask for the one rewarded unit at the start.
        BusStore.Companion.getInstance().getStore().clear();
        // Reset before onCreate runs again, so the rewarded unit holds no ad when the new
        // observers request one.
        AdStandIn.noAdLoaded();
        MyApp.getInstance().onCreate();
        // With no bombs left, clicking the bomb opens the lock dialog instead of selecting the
        // tool.
        MusicPrefs.setBombCount(0);
        ColorActivity activity = open().get();
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // A connected Wi-Fi network is reported before the bomb is clicked.
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        activity.mIvBomb.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(activity.isBombSelected());

        // The lock dialog is found by its fragment tag. Its sureClick button accepts watching the
        // ad.
        LockDialogFragment lock = (LockDialogFragment) activity.getSupportFragmentManager().findFragmentByTag("lockFunctionFragment");
        assertTrue(lock.getLockDialog() instanceof ColorToolWatchDialog);
        lock.getLockDialog().getMaterialDialog().getCustomView().findViewById(R.id.sureClick).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // After the ad is watched to its end, two bombs are granted and the bomb is selected, with
        // the label showing 2.
        AdStandIn.watchToEnd();
        assertEquals(2, MusicPrefs.getBombCount());
        assertTrue(activity.isBombSelected());
        assertEquals("2", activity.mTvBombCount.getText().toString());

        // Tapping any paintable cell uses one bomb (2 to 1) and deselects the tool.
        tap(activity, cells(activity, 0).get(0));
        assertEquals(1, MusicPrefs.getBombCount());
        assertFalse(activity.isBombSelected());
        // The bomb paints the cells around the tapped one, whatever their colour.
        assertTrue(activity.mColorTouchView.getCurrentCount() > 1);
        assertEquals(50, shadowOf((Vibrator) activity.getSystemService(Context.VIBRATOR_SERVICE)).getMilliseconds());
    }

    @Test
    public void bombOnTheFirstColumnPaintsNothingOnTheLastColumn() {
        MusicPrefs.setBombCount(1);
        ColorActivity activity = open().get();
        int columns = activity.mColorTouchView.columns;
        // A cell to paint on the last column, with a row below it.
        int edge = -1;
        for (int index : cells(activity, 0)) {
            if (index % columns == columns - 1 && index >= columns && index + 1 < activity.pixelData.getCells().size()) {
                edge = index;
                break;
            }
        }
        assertTrue(edge > 0);
        activity.mIvBomb.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isBombSelected());

        tap(activity, edge + 1);
        assertTrue(activity.mColorTouchView.getCurrentCount() > 0);
        // The bomb reaches 7 cells to the right of the first column, never round to the row above.
        for (PixelCell cell : activity.pixelData.getCells()) {
            // Only columns 8 and up are checked. A spread from column 0 that wrapped round to the
            // row above would land on its last column.
            if (cell.getIndex() % columns > 7) {
                assertEquals("cell " + cell.getIndex(), 0, cell.getPaintedColor());
            }
        }
    }

    @Test
    public void dragPaintsOnlyTheSelectedColourAndPinchZoomMovesEveryLayer() {
        ColorActivity activity = open().get();
        ColorTouchView view = activity.mColorTouchView;
        // The drag runs along the row of the first colour-1 cell, from column 0 to the last
        // column.
        int row = cells(activity, 1).get(0) / view.columns;
        float cell = view.cellSize * view.getScaleMatrixScaleX();
        float y = view.getScaleMatrixTransY() + (row + 0.5f) * cell;
        float x0 = view.getScaleMatrixTransX() + 0.5f * cell;
        long down = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(event(down, MotionEvent.ACTION_DOWN, x0, y));
        // Held still, the finger becomes a brush.
        ShadowLooper.idleMainLooper(150, TimeUnit.MILLISECONDS);
        // Moves to each column centre in turn, so every cell of the row is crossed.
        for (int column = 1; column < view.columns; column++) {
            view.dispatchTouchEvent(event(down, MotionEvent.ACTION_MOVE, x0 + column * cell, y));
        }
        view.dispatchTouchEvent(event(down, MotionEvent.ACTION_UP, x0 + (view.columns - 1) * cell, y));
        shadowOf(Looper.getMainLooper()).idle();
        int painted = 0;
        for (int column = 0; column < view.columns; column++) {
            PixelCell c = activity.pixelData.getCellMap().get(row * view.columns + column);
            // In that row only cells numbered 1 are painted. The painted total equals those, so
            // nothing outside the row was painted either.
            assertEquals(c.getColorNumber() == 1 ? c.getColor() : 0, c.getPaintedColor());
            painted += c.getColorNumber() == 1 ? 1 : 0;
        }
        assertEquals(painted, view.getCurrentCount());

        float scale = view.getScaleMatrixScaleX();
        // The pinch is centred across the view and at the vertical middle of the drawn content.
        float cx = view.getWidth() / 2f;
        float cy = view.getScaleMatrixTransY() + view.contentHeight * scale / 2;
        // The down time is a second later, so this is a separate gesture.
        down = SystemClock.uptimeMillis() + 1000;
        view.dispatchTouchEvent(event(down, MotionEvent.ACTION_DOWN, cx - 20, cy));
        // The second pointer goes down with its index, 1, shifted into the action. The fingers
        // start 40 apart and move to 60 apart, and 60 / 40 gives the 1.5 scale checked below.
        view.dispatchTouchEvent(event(down, MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), cx - 20, cy, cx + 20, cy));
        view.dispatchTouchEvent(event(down, MotionEvent.ACTION_MOVE, cx - 30, cy, cx + 30, cy));
        view.dispatchTouchEvent(event(down, MotionEvent.ACTION_POINTER_UP | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), cx - 30, cy, cx + 30, cy));
        // The remaining pointer lifts after the second one, ending the gesture.
        view.dispatchTouchEvent(event(down, MotionEvent.ACTION_UP, cx - 30, cy));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(scale * 1.5f, view.getScaleMatrixScaleX(), 0.01f);
        // Every layer must share the touch view's scale and display rect, with translation within
        // half a pixel.
        for (ColorBasicView layer : activity.layers()) {
            assertEquals(view.getScaleMatrixScaleX(), layer.getScaleMatrixScaleX(), 0.001f);
            assertEquals(view.getScaleMatrixTransX(), layer.getScaleMatrixTransX(), 0.5f);
            assertEquals(view.getScaleMatrixTransY(), layer.getScaleMatrixTransY(), 0.5f);
            assertEquals(view.displayRect, layer.displayRect);
        }
        // The pinch painted nothing.
        assertEquals(painted, view.getCurrentCount());
    }

    /** Colour 1 first; then each colour in turn is selected as the one before it is done. */
    static void paintAll(ColorActivity activity) {
        for (int index : cells(activity, 1)) {
            tap(activity, index);
        }
        for (int index : cells(activity, 0)) {
            tap(activity, index);
        }
    }

    /**
     * The sum of the three tool counts, so a reward of any tool raises it.
     */
    static int tools() {
        return MusicPrefs.getBombCount() + MusicPrefs.getBucketCount() + MusicPrefs.getWandCount();
    }

    /** pic.png: a 4 x 3 DIY picture (red, blue and a white column). */
    @Test
    public void completedDiyPictureGivesItsRewardOncePerPath() throws Exception {
        // REPLACE_EXISTING lets the copy succeed over a file left earlier. The copy further down
        // has no such option and succeeds only because deleteArtWork removed the file.
        File file = new File(MyApp.createDirPath, "diy_pic");
        file.getParentFile().mkdirs();
        try (InputStream in = getClass().getResourceAsStream("/color/pic.png")) {
            Files.copy(in, file.toPath(), StandardCopyOption.REPLACE_EXISTING);
        }
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ColorActivity.class);
        // IMG_PATH opens an image file directly instead of a level picture.
        intent.putExtra("IMG_PATH", file.getPath());
        int totalExp = LevelManager.getUserInfo().totalExp;
        int before = tools();

        ActivityController<ColorActivity> controller = open(intent);
        ColorActivity activity = controller.get();
        paintAll(activity);
        assertTrue(activity.completed);
        assertNotNull(activity.getSupportFragmentManager().findFragmentByTag("DiyResultRewardDialog"));
        assertTrue(tools() > before);
        // The DIY picture rewards tools, not experience.
        assertEquals(totalExp, LevelManager.getUserInfo().totalExp);
        // Turned while the reward shows, the dialog comes back without crediting it again.
        int rewarded = tools();
        // recreate rebuilds the activity as a configuration change would. The dialog comes back,
        // and the tool count must not change.
        controller.recreate();
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(controller.get().getSupportFragmentManager().findFragmentByTag("DiyResultRewardDialog"));
        assertEquals(rewarded, tools());

        // Deleted (its image with it), made again at the same path and coloured from the start,
        // the same picture gives nothing more.
        ArtWorkRepository.deleteArtWork(file.getPath());
        try (InputStream in = getClass().getResourceAsStream("/color/pic.png")) {
            Files.copy(in, file.toPath());
        }
        int after = tools();
        activity = open(intent).get();
        paintAll(activity);
        assertTrue(activity.completed);
        // Same path, so no reward dialog appears and the tool total stays where it was.
        assertEquals(null, activity.getSupportFragmentManager().findFragmentByTag("DiyResultRewardDialog"));
        assertEquals(after, tools());
    }
}
