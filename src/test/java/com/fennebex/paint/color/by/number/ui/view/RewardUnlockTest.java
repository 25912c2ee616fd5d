package com.fennebex.paint.color.by.number.ui.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.os.Looper;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;

import com.calvofen.lock.common.LockBusApi1;
import com.calvofen.lock.common.LockBusApi3;
import com.calvofen.lock.common.LockData;
import com.calvofen.lock.dialog.ILoadingLockDialog;
import com.calvofen.lock.dialog.ILockDialog;
import com.calvofen.lock.dialog.IWatchLockDialog;
import com.calvofen.lock.dialog.LockDialogFragment;
import com.fennebex.pxo.color.by.number.R;
import com.fennebex.pxo.color.by.number.bean.VipGiftReward;
import com.fennebex.pxo.color.by.number.ui.dialog.DailyGiftLoadDialog;
import com.fennebex.pxo.color.by.number.ui.dialog.DailyGiftWatchDialog;
import com.fennebex.pxo.color.by.number.ui.dialog.DailyResultDialog;
import com.fennebex.pxo.color.by.number.ui.dialog.LockErrorDialog;
import com.google.gson.reflect.TypeToken;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The gallery lock of MyApp: watch dialog, loading dialog, rewarded ad, unlocked for good. */
@RunWith(RobolectricTestRunner.class)
@Config(application = RewardUnlockTest.App.class)
public class RewardUnlockTest {
    /** MyApp's base, as the ad path reads its app context. */
    public static class App extends LifecycleApplication {
    }

    private Application app;
    private FragmentActivity activity;
    private LockManager<String, LockData<String>> manager;
    private boolean unlocked;
    private boolean gaveUp;

    @Before
    public void setUp() {
        RxJavaPlugins.setIoSchedulerHandler(s -> Schedulers.trampoline());
        BusStore.Companion.getInstance().getStore().clear();
        app = RuntimeEnvironment.getApplication();
        LaunchTracker.init(app);
        AdManager.Companion.getInstance().init((LifecycleApplication) app, new ArrayList<>());
        AdStandIn.network(false);
        manager = newManager();
    }

    @After
    public void tearDown() {
        RxJavaPlugins.reset();
    }

    private LockManager<String, LockData<String>> newManager() {
        LockManager<String, LockData<String>> m = new LockManager<>();
        m.initialize(app, new LockConfigure.Builder<String, LockData<String>>()
                .setAdPlaceId("pixel_rewardad_gallery")
                .setLockKey("gallery_lock")
                .setVersionKey("gallery_version")
                .setLoadingDialog(Loading.class)
                .setErrorDialog(LockErrorDialog.class)
                .setWatchDialog(Watch.class)
                .setBusApi(LockBusApi1.class)
                .setEnabled(true)
                .setDataType(new TypeToken<LockData<String>>() {}.getType())
                .build());
        idle();
        return m;
    }

    private void startUnlock(String item) {
        activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        manager.unlock(item, new LockManager.UnlockCallback() {
            @Override
            public void success() {
                unlocked = true;
            }

            @Override
            public void notFinishedWatch() {
                gaveUp = true;
            }
        });
        idle();
    }

    @Test
    public void watchingTheAdUnlocksThePictureForGood() throws Exception {
        assertTrue(manager.getLockData().convertListToMap().containsKey("l2_3"));
        assertFalse(manager.isUnlocked("l2_3"));
        AdStandIn.network(true);
        startUnlock("l2_3");

        click(Watch.class, R.id.sureClick, Loading.class);
        idle();
        AdStandIn.watchToEnd();

        assertTrue(unlocked);
        assertTrue(manager.isUnlocked("l2_3"));
        File clicked = new File(app.getFilesDir(), "lock/lockClicked");
        assertEquals("[\"l2_3\"]", new String(Files.readAllBytes(clicked.toPath()), StandardCharsets.UTF_8));
        assertTrue(newManager().isUnlocked("l2_3"));
    }

    @Test
    public void aFailedAdShowsTheErrorDialogAndRetryUnlocks() {
        startUnlock("l4_3");

        click(Watch.class, R.id.sureClick, Loading.class);
        idle();
        assertShowing(LockErrorDialog.class);
        assertFalse(unlocked);

        AdStandIn.network(true);
        click(LockErrorDialog.class, R.id.sureClick, Loading.class);
        idle();
        AdStandIn.watchToEnd();
        assertTrue(unlocked);
        assertTrue(manager.isUnlocked("l4_3"));
    }

    @Test
    public void closingTheWatchDialogLeavesThePictureLocked() {
        AdStandIn.network(true);
        startUnlock("l2_3");
        assertShowing(Watch.class);
        showing().getMaterialDialog().getCustomView().findViewById(R.id.close).performClick();
        idle();

        assertEquals(null, showing());
        assertTrue(gaveUp);
        assertFalse(unlocked);
        assertFalse(manager.isUnlocked("l2_3"));
    }

    @Test
    public void theDailyGiftIsDoubledByTheAdAndCreditedOnClose() {
        AdStandIn.network(true);
        LockManager<VipGiftReward, LockData<VipGiftReward>> daily = new LockManager<>();
        daily.initialize(app, new LockConfigure.Builder<VipGiftReward, LockData<VipGiftReward>>()
                .setAdPlaceId("pixel_rewardad_gallery_level")
                .setLoadingDialog(DailyGiftLoadDialog.class)
                .setErrorDialog(LockErrorDialog.class)
                .setWatchDialog(DailyGiftWatchDialog.class)
                .setBusApi(LockBusApi3.class)
                .setResultDialog(DailyResultDialog.class)
                .setEnabled(true)
                .build());
        idle();
        int bombs = MusicPrefs.getBombCount();
        int buckets = MusicPrefs.getBucketCount();
        int wands = MusicPrefs.getWandCount();
        activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        daily.unlock(new VipGiftReward(2, -1, 1), new LockManager.UnlockCallback() {});
        idle();

        assertShowing(DailyGiftWatchDialog.class);
        showing().getMaterialDialog().getCustomView().findViewById(R.id.sureClick_plus).performClick();
        idle();
        AdStandIn.watchToEnd();
        assertShowing(DailyResultDialog.class);
        ViewGroup gifts = showing().getMaterialDialog().getCustomView().findViewById(R.id.giftContent);
        assertEquals(3, gifts.getChildCount());
        showing().getMaterialDialog().getCustomView().findViewById(R.id.sureClick).performClick();
        idle();

        assertEquals(null, showing());
        assertEquals(bombs + 4, MusicPrefs.getBombCount());
        assertEquals(buckets + 2, MusicPrefs.getBucketCount());
        assertEquals(wands, MusicPrefs.getWandCount());
    }

    private ILockDialog showing() {
        LockDialogFragment f = (LockDialogFragment) activity.getSupportFragmentManager().findFragmentByTag("lockFunctionFragment");
        return f == null || f.getDialog() == null || !f.getDialog().isShowing() ? null : f.getLockDialog();
    }

    private void assertShowing(Class<?> dialogClass) {
        assertTrue(String.valueOf(showing()), dialogClass.isInstance(showing()));
    }

    /** Clicks a view of the dialog showing, then runs the main looper until the next dialog is up. */
    private void click(Class<?> dialogClass, int id, Class<?> next) {
        assertShowing(dialogClass);
        showing().getMaterialDialog().getCustomView().findViewById(id).performClick();
        for (int i = 0; i < 50 && !next.isInstance(showing()); i++) {
            shadowOf(Looper.getMainLooper()).runOneTask();
        }
        assertShowing(next);
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static class Watch extends IWatchLockDialog {
        public Watch(Context c, LockDialogFragment f) { super(c, f); }
        public int getSureViewId() { return R.id.sureClick; }
        public int getCloseViewId() { return R.id.close; }
        public int getLayoutId() { return R.layout.lock_watch_layout; }
        public int getDialogHeight(Context c) { return ViewGroup.LayoutParams.WRAP_CONTENT; }
        public int getDialogWidth(Context c) { return 600; }
    }

    public static class Loading extends ILoadingLockDialog {
        public Loading(Context c, LockDialogFragment f) { super(c, f); }
        public int getViewId() { return R.id.sureClick; }
        public int getCloseViewId() { return R.id.close; }
        public int getLayoutId() { return R.layout.lock_load_layout; }
        public int getDialogHeight(Context c) { return ViewGroup.LayoutParams.WRAP_CONTENT; }
        public int getDialogWidth(Context c) { return 600; }
    }
}
