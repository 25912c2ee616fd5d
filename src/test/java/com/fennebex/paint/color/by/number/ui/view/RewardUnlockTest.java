package com.fennebex.paint.color.by.number.ui.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;

import com.calvofen.lock.common.LockData;
import com.calvofen.lock.dialog.ILockDialog;
import com.calvofen.lock.dialog.LockDialogFragment;
import com.fennebex.pxo.color.by.number.MyApp;
import com.fennebex.pxo.color.by.number.R;
import com.fennebex.pxo.color.by.number.bean.VipGiftReward;
import com.fennebex.pxo.color.by.number.ui.dialog.DailyGiftWatchDialog;
import com.fennebex.pxo.color.by.number.ui.dialog.DailyResultDialog;
import com.fennebex.pxo.color.by.number.ui.dialog.LockErrorDialog;
import com.fennebex.pxo.color.by.number.ui.dialog.LockLoadDialog;
import com.fennebex.pxo.color.by.number.ui.dialog.LockWatchDialog;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** MyApp's reward-ad locks: watch dialog, loading dialog, rewarded stand-in ad, kept after a restart. */
@RunWith(RobolectricTestRunner.class)
public class RewardUnlockTest {
    private MyApp app;
    private FragmentActivity activity;
    /**
     * unlocked and gaveUp are set only by the startUnlock callback and start false in each test,
     * since JUnit makes a new instance for each test method.
     */
    private boolean unlocked;
    private boolean gaveUp;

    @Before
    public void setUp() {
        app = MyApp.getInstance();
        // The bus is static and outlives the app of an earlier test, whose lock managers still
        // listen on it: start this app again on an empty bus, as a new process would.
        BusStore.Companion.getInstance().getStore().clear();
        AdStandIn.noAdLoaded();
        app.onCreate();
        // The network is off after onCreate; tests that need an ad to load turn it on before the
        // watch click.
        AdStandIn.network(false);
        waitForLockFile();
    }

    private void waitForLockFile() {
        // Polls until the gallery lock manager has its lock data, then checks that picture l2_3 is
        // among the locks.
        await(() -> gallery().getLockData() != null);
        assertTrue(gallery().getLockData().convertListToMap().containsKey("l2_3"));
    }

    /** The lock files are read and written on the io thread, then answered on the main thread. */
    private static void await(BooleanSupplier done) {
        // Runs up to 500 rounds of 10 ms, about five seconds, sleeping so the io thread can
        // progress and then running the queued main-thread tasks. When time runs out it returns
        // quietly, and the asserts that follow fail.
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
            idle();
        }
    }

    private LockManager<String, LockData<String>> gallery() {
        return app.getLockAdManager();
    }

    /**
     * Builds a new activity for each unlock, since showing() looks the dialogs up on its fragment
     * manager. The raw LockManager type lets both the gallery manager and the daily gift manager
     * be passed.
     */
    private void startUnlock(LockManager manager, Object item) {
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
        // Runs the main looper so the first dialog is up before the test looks for it.
        idle();
    }

    @Test
    public void watchingTheAdUnlocksThePictureForGood() throws Exception {
        assertFalse(gallery().isUnlocked("l2_3"));
        // The network is on before the unlock, so the load dialog leads to the ad rather than the
        // error dialog.
        AdStandIn.network(true);
        startUnlock(gallery(), "l2_3");

        click(LockWatchDialog.class, R.id.sureClick, LockLoadDialog.class);
        idle();
        AdStandIn.watchToEnd();
        await(() -> unlocked);

        assertTrue(unlocked);
        assertTrue(gallery().isUnlocked("l2_3"));
        File clicked = new File(app.getFilesDir(), "lock/lockClicked");
        // The file holds a JSON array of unlocked ids; the second onCreate reads it back, so l2_3
        // stays unlocked.
        assertEquals("[\"l2_3\"]", new String(Files.readAllBytes(clicked.toPath()), StandardCharsets.UTF_8));
        app.onCreate();
        waitForLockFile();
        assertTrue(gallery().isUnlocked("l2_3"));
    }

    @Test
    public void aFailedAdShowsTheErrorDialogAndRetryUnlocks() {
        // The network is still off from setUp, so the load dialog gives way to the error dialog.
        // Turning the network on and clicking retry goes through the load dialog again to a
        // watched ad.
        startUnlock(gallery(), "l4_3");

        click(LockWatchDialog.class, R.id.sureClick, LockLoadDialog.class);
        idle();
        assertShowing(LockErrorDialog.class);
        assertFalse(unlocked);

        AdStandIn.network(true);
        click(LockErrorDialog.class, R.id.sureClick, LockLoadDialog.class);
        idle();
        AdStandIn.watchToEnd();
        await(() -> unlocked);
        assertTrue(unlocked);
        assertTrue(gallery().isUnlocked("l4_3"));
    }

    @Test
    public void closingTheWatchDialogLeavesThePictureLocked() {
        AdStandIn.network(true);
        startUnlock(gallery(), "l2_3");
        assertShowing(LockWatchDialog.class);
        // Tapping close dismisses the dialog and calls the callback's notFinishedWatch, not
        // success.
        showing().getMaterialDialog().getCustomView().findViewById(R.id.close).performClick();
        idle();

        assertNull(showing());
        assertTrue(gaveUp);
        assertFalse(unlocked);
        assertFalse(gallery().isUnlocked("l2_3"));
    }

    @Test
    public void theDailyGiftIsDoubledByTheAdAndCreditedOnClose() {
        AdStandIn.network(true);
        // Counts are read first so the checks compare deltas, not absolute values.
        int bombs = MusicPrefs.getBombCount();
        int buckets = MusicPrefs.getBucketCount();
        int wands = MusicPrefs.getWandCount();
        // The gift's 2 and 1, doubled by the ad, give +4 bombs and +2 buckets; the -1 entry leaves
        // wands unchanged.
        startUnlock(app.getDailyGiftAdManager(), new VipGiftReward(2, -1, 1));

        assertShowing(DailyGiftWatchDialog.class);
        showing().getMaterialDialog().getCustomView().findViewById(R.id.sureClick_plus).performClick();
        idle();
        AdStandIn.watchToEnd();
        assertShowing(DailyResultDialog.class);
        ViewGroup gifts = showing().getMaterialDialog().getCustomView().findViewById(R.id.giftContent);
        assertEquals(3, gifts.getChildCount());
        showing().getMaterialDialog().getCustomView().findViewById(R.id.sureClick).performClick();
        idle();

        assertNull(showing());
        assertEquals(bombs + 4, MusicPrefs.getBombCount());
        assertEquals(buckets + 2, MusicPrefs.getBucketCount());
        assertEquals(wands, MusicPrefs.getWandCount());
    }

    private ILockDialog showing() {
        // Dialogs live in the fragment tagged lockFunctionFragment. This returns null when there
        // is no such fragment, its dialog is not built, or the dialog is hidden.
        LockDialogFragment f = (LockDialogFragment) activity.getSupportFragmentManager().findFragmentByTag("lockFunctionFragment");
        return f == null || f.getDialog() == null || !f.getDialog().isShowing() ? null : f.getLockDialog();
    }

    private void assertShowing(Class<?> dialogClass) {
        // The failure message is the showing dialog's string, so a failure names what was up
        // instead.
        assertTrue(String.valueOf(showing()), dialogClass.isInstance(showing()));
    }

    /** Clicks a view of the dialog showing, then runs the main looper until the next dialog is up. */
    private void click(Class<?> dialogClass, int id, Class<?> next) {
        assertShowing(dialogClass);
        showing().getMaterialDialog().getCustomView().findViewById(id).performClick();
        // Runs one main-looper task at a time, up to 50, and stops as soon as the next dialog is
        // up.
        for (int i = 0; i < 50 && !next.isInstance(showing()); i++) {
            shadowOf(Looper.getMainLooper()).runOneTask();
        }
        assertShowing(next);
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}
