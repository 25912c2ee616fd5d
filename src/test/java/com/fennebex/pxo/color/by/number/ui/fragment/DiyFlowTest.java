/*
 * Drives the DIY path through the whole app with StartApp. Launch happens with the policy, gender
 * and DIY tutorial flags preset, and the test then opens the DIY tab and feeds a photo to the main
 * activity as an ACTION_PICK result. From there the photo is cropped, pixelated, saved, coloured
 * and deleted from the in-progress list. After each step waitFor settles the app until a predicate
 * on the current activity holds, and on each round it clicks the Close button of any dialog still
 * showing. Fragments are found by a depth-first search through child fragment managers, and the
 * photo is a generated PNG of four flat colour quarters in the cache. tearDown clears BusStore's
 * store and drains the main looper, so no state reaches the next test.
 */
package com.fennebex.pxo.color.by.number.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.provider.MediaStore;
import android.provider.Settings;
import android.view.View;
import android.widget.Button;
import android.widget.SeekBar;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.fennebex.paint.color.by.number.ui.view.ArtWorkItem;
import com.fennebex.paint.color.by.number.ui.view.ArtWorkRepository;
import com.fennebex.paint.color.by.number.ui.view.BusStore;
import com.fennebex.paint.color.by.number.ui.view.ColorTouchView;
import com.fennebex.paint.color.by.number.ui.view.PixelCell;
import com.fennebex.paint.color.by.number.ui.view.PrefsHelper;
import com.fennebex.pxo.color.by.number.R;
import com.fennebex.pxo.color.by.number.StartApp;
import com.fennebex.pxo.color.by.number.ui.activity.ClipPhotoActivity;
import com.fennebex.pxo.color.by.number.ui.activity.ColorActivity;
import com.fennebex.pxo.color.by.number.ui.activity.MainActivity;
import com.fennebex.pxo.color.by.number.ui.activity.PixelActivity;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.function.Predicate;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** J16-J17 from the app's start: the DIY tab, a chosen photo, crop, pixel picture, colouring, lists. */
@RunWith(RobolectricTestRunner.class)
public class DiyFlowTest {

    /**
     * JUnit builds a new test instance per test, so each test drives its own StartApp.
     */
    private final StartApp app = new StartApp();
    private Application context;

    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
        // Stored before launch so the first-run prompts these flags guard are skipped; openDiyTab
        // asserts that launch lands on MainActivity.
        PrefsHelper.putBoolean(context, "POLICY_ACCEPTED", true);
        PrefsHelper.putBoolean(context, "CHOOSE_GENDER", true);
        PrefsHelper.putBoolean(context, "HAS_DIY_SHOWN_TUTORIAL", true);
    }

    @Test
    public void chosenPhotoIsCroppedPixelatedColouredListedAndDeleted() throws Exception {
        File photo = new File(context.getCacheDir(), "chosen.png");
        writeQuarters(photo);
        // With the media permission granted up front, the gallery button goes straight to the
        // picker instead of the request path the second test covers.
        shadowOf(context).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES);
        openDiyTab();

        app.tap("diy_gallery");
        Activity main = app.current();
        // Hands the main activity the picker's answer directly: the result of an ACTION_PICK on
        // external images, with the file's uri as data.
        shadowOf(main).receiveResult(new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI),
                Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        // The crop screen is ready once its image view has a drawable.
        waitFor(a -> a instanceof ClipPhotoActivity && ((ClipPhotoActivity) a).mIvCrop.getDrawable() != null);

        app.tap("iv_clip");
        PixelActivity pixel = (PixelActivity) waitFor(a -> a instanceof PixelActivity && ((PixelActivity) a).pixelBitmap != null);
        // The size bar runs 0 to 5; at step 4 the labels read 100 cells and 24 colours, as
        // asserted below.
        assertEquals(5, pixel.mSbSize.getMax());
        drag(pixel.mSbSize, 4);
        drag(pixel.mSbColor, 4);
        assertEquals("100", pixel.mTvSize.getText().toString());
        assertEquals("24", pixel.mTvColor.getText().toString());

        // Saves only after re-pixelation at the new size is done: the bitmap is 100 wide and
        // AsyncTask's pool is idle.
        waitFor(a -> pixel.pixelBitmap.getWidth() == 100 && tasksIdle());
        app.tap("iv_save");
        Activity color = waitFor(a -> a instanceof ColorActivity);
        // Saved DIY pictures land in filesDir/.create; exactly one file means one save.
        File[] made = new File(context.getFilesDir(), ".create").listFiles();
        assertEquals(1, made.length);
        // The default true makes a missing key fail as well, so the save must have stored false.
        assertFalse(PrefsHelper.getBoolean(context, "is_First_diy", true));
        Bitmap picture = BitmapFactory.decodeFile(made[0].getPath());
        assertEquals(100, picture.getWidth());
        assertEquals(100, picture.getHeight());
        Set<Integer> colours = new HashSet<>();
        // Gathers every distinct colour of the 100 by 100 saved picture, 10,000 pixels.
        for (int y = 0; y < 100; y++) {
            for (int x = 0; x < 100; x++) {
                colours.add(picture.getPixel(x, y));
            }
        }
        // Robolectric's legacy graphics draw no pixels through Canvas or a matrix, so the crop is
        // blank here; the quantiser itself is tried in ColorDistanceMetricTest.
        assertTrue(colours.size() <= 24);
        // The colouring screen was opened on the saved file through the IMG_PATH extra.
        assertEquals(made[0].getPath(), color.getIntent().getStringExtra("IMG_PATH"));

        paintOneCell((ColorActivity) color);
        // Leaving the colouring screen returns to the main activity, whose in-progress list must
        // now hold the picture.
        color.finish();
        app.settle();
        DiyInProgressFragment inProgress = find(((FragmentActivity) app.current()).getSupportFragmentManager(), DiyInProgressFragment.class);
        String path = made[0].getPath();
        waitFor(a -> inProgress.adapter != null && inProgress.adapter.findItem(path) != null);
        // The row is looked up by the item's index in the adapter data, so the list must have laid
        // it out.
        View item = inProgress.mRecyclerView.getLayoutManager().findViewByPosition(
                inProgress.adapter.getData().indexOf(inProgress.adapter.findItem(path)));
        item.findViewById(R.id.diy_delete).performClick();
        // Confirms the delete that the item's diy_delete button started.
        app.tap("tv_delete");
        waitFor(a -> inProgress.adapter.findItem(path) == null);
        // The removal must reach the repository's list as well as the file on disk.
        for (ArtWorkItem left : ArtWorkRepository.getArtworkList()) {
            assertTrue(!path.equals(left.getImgPath()));
        }
        assertFalse(new File(path).exists());
    }

    @Test
    public void deniedGalleryPermissionOpensTheAppSettings() {
        DiyFragment diy = openDiyTab();
        // Nothing grants the permission in this test, unlike the first.
        app.current().findViewById(R.id.diy_gallery).performClick();
        // The host answers the system request at once: denied, as nothing granted it.
        shadowOf(Looper.getMainLooper()).idle();
        Intent next = shadowOf(context).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, next.getAction());
        assertEquals(context.getString(R.string.open_gallery_ask_perm), ShadowToast.getTextOfLatestToast());
        // The fragment's pending action has been reset to -1 after the denial.
        assertEquals(-1, diy.pendingAction);
        // The settings screen was the only start; the picker never opened.
        assertNull(shadowOf(context).getNextStartedActivity());
    }

    @Test
    public void aPhotoTheMediaStoreCannotCopyLeavesTheUserOnTheDiyTab() throws Exception {
        // A Google Photos pick is decoded and copied into the MediaStore; here (Robolectric) the
        // copy gives no url, as a full or locked store does on a device.
        File photo = new File(context.getCacheDir(), "chosen.png");
        writeQuarters(photo);
        Uri picked = Uri.parse("content://com.google.android.apps.photos.contentprovider/-1/1/"
                + "content%3A%2F%2Fmedia%2Fexternal%2Fimages%2Fmedia%2F42/ORIGINAL/NONE/1");
        // Serves the PNG's bytes for that uri, so the pick can be read although no such provider
        // exists.
        shadowOf(context.getContentResolver()).registerInputStream(picked, new FileInputStream(photo));
        shadowOf(context).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES);
        openDiyTab();

        app.tap("diy_gallery");
        Activity main = app.current();
        shadowOf(main).receiveResult(new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI),
                Activity.RESULT_OK, new Intent().setData(picked));
        app.settle();
        // The main activity is still current, so no crop screen opened.
        assertEquals(main, app.current());
    }

    private DiyFragment openDiyTab() {
        Activity main = app.launch();
        assertTrue(String.valueOf(main), main instanceof MainActivity);
        app.tap("tab_diy_container");
        return find(((FragmentActivity) main).getSupportFragmentManager(), DiyFragment.class);
    }

    /** A finger tap on the first cell that has a number. */
    private void paintOneCell(ColorActivity color) {
        ColorTouchView view = color.mColorTouchView;
        for (PixelCell cell : color.pixelData.getCells()) {
            // Cells numbered 0 are passed over; the first numbered cell is the one tapped.
            if (cell.getColorNumber() != 0) {
                float scale = view.getScaleMatrixScaleX();
                // Cell centre on screen: column index % columns and row index / columns, each plus
                // 0.5, times cellSize and the zoom, plus the translation; e.g. 100 columns,
                // cellSize 10, scale 1 and no translation put cell 205 at (55, 25).
                float x = view.getScaleMatrixTransX() + (cell.getIndex() % view.columns + 0.5f) * view.cellSize * scale;
                float y = view.getScaleMatrixTransY() + (cell.getIndex() / view.columns + 0.5f) * view.cellSize * scale;
                long now = SystemClock.uptimeMillis();
                view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
                // UP 10 ms after DOWN at the same point makes a tap, not a drag.
                view.dispatchTouchEvent(MotionEvent.obtain(now, now + 10, MotionEvent.ACTION_UP, x, y, 0));
                app.settle();
                // A painted cell is recorded in the draw order.
                assertTrue(!color.pixelData.getDrawOrder().isEmpty());
                return;
            }
        }
        fail("no cell to paint");
    }

    private static boolean tasksIdle() {
        // AsyncTask's shared pool counts as idle when no worker is running and nothing is queued.
        ThreadPoolExecutor pool = (ThreadPoolExecutor) AsyncTask.THREAD_POOL_EXECUTOR;
        return pool.getActiveCount() == 0 && pool.getQueue().isEmpty();
    }

    /** The lock buses outlive the app (as in ColorActivityTest); a last click's debounce too. */
    @After
    public void tearDown() {
        // Dropping every bus here means the next test's app starts without them.
        BusStore.Companion.getInstance().getStore().clear();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A user's drag: the bar moves, then the finger lifts. */
    private void drag(SeekBar bar, int progress) {
        bar.setProgress(progress);
        // setProgress alone does not call onStopTrackingTouch, so it is called by hand, as when
        // the finger lifts, for the activity to apply the value.
        shadowOf(bar).getOnSeekBarChangeListener().onStopTrackingTouch(bar);
        app.settle();
    }

    /** Settles until done, closing a stand-in ad that shows in the meantime. */
    private Activity waitFor(Predicate<Activity> done) {
        // Up to 500 rounds of settle plus a 20 ms sleep, at least ten seconds of real time before
        // failing.
        for (int i = 0; i < 500; i++) {
            Activity current = app.settle();
            if (done.test(current)) {
                return current;
            }
            for (Dialog dialog : ShadowDialog.getShownDialogs()) {
                // getShownDialogs keeps dismissed dialogs too, so only those still showing are
                // searched.
                Button close = dialog.isShowing() ? findClose(dialog.getWindow().getDecorView()) : null;
                if (close != null) {
                    close.performClick();
                }
            }
            try {
                // The sleep gives background threads time to finish between settles.
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        // fail throws an AssertionError, so null is never actually returned.
        fail("still waiting on " + app.current());
        return null;
    }

    private static Button findClose(View view) {
        // Matches the exact text "Close", searching depth first; the first match wins.
        if (view instanceof Button && "Close".contentEquals(((Button) view).getText())) {
            return (Button) view;
        }
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                Button b = findClose(((android.view.ViewGroup) view).getChildAt(i));
                if (b != null) {
                    return b;
                }
            }
        }
        return null;
    }

    /**
     * Depth first over each fragment and then its children, returning the first instance of the
     * type, or null when there is none.
     */
    private static <T extends Fragment> T find(FragmentManager fm, Class<T> type) {
        for (Fragment f : fm.getFragments()) {
            if (type.isInstance(f)) {
                return type.cast(f);
            }
            T inner = find(f.getChildFragmentManager(), type);
            if (inner != null) {
                return inner;
            }
        }
        return null;
    }

    /** Four flat quarters: red, green, blue, yellow. */
    private static void writeQuarters(File file) throws Exception {
        // A 64 by 48 image split at x 32 and y 24; e.g. pixel (40, 10) is green and (10, 30) is
        // blue.
        int w = 64, h = 48;
        int[] px = new int[w * h];
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                px[y * w + x] = y < h / 2 ? (x < w / 2 ? Color.RED : Color.GREEN) : (x < w / 2 ? Color.BLUE : Color.YELLOW);
            }
        }
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(px, w, h, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
