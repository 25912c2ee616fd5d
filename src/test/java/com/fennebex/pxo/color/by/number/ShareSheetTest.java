package com.fennebex.pxo.color.by.number;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Dialog;
import android.content.ContentResolver;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;

import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.fennebex.paint.color.by.number.ui.view.ArtWorkItem;
import com.fennebex.paint.color.by.number.ui.view.ArtWorkRepository;
import com.fennebex.paint.color.by.number.ui.view.BackgroundExecutor;
import com.fennebex.paint.color.by.number.ui.view.BigLevelRepository;
import com.fennebex.paint.color.by.number.ui.view.FileConstants;
import com.fennebex.paint.color.by.number.ui.view.LevelManager;
import com.fennebex.paint.color.by.number.ui.view.PrefsHelper;
import com.fennebex.pxo.color.by.number.bean.MsgBean;
import com.fennebex.pxo.color.by.number.bean.UserInfo;
import com.fennebex.pxo.color.by.number.ui.activity.MainActivity;
import com.fennebex.pxo.color.by.number.ui.dialog.ShareDialogFragment;
import com.fennebex.pxo.color.by.number.ui.fragment.BaseDiyAndArtWorkFragment;
import com.fennebex.pxo.color.by.number.ui.fragment.ArtWorkCompleteFragment;
import com.fennebex.pxo.color.by.number.ui.fragment.DiyCompleteFragment;
import com.fennebex.pxo.color.by.number.ui.fragment.NewMineFragment;
import com.fennebex.pxo.color.by.number.video.VideoPercentDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Map;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.function.BooleanSupplier;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * J19-J21 from the app's start: a finished artwork in the Mine tab opens the share sheet, which
 * replays it, saves the picture (and tries the video), shares the picture, and deletes a DIY one.
 */
@RunWith(RobolectricTestRunner.class)
public class ShareSheetTest {
    private final StartApp app = new StartApp();
    private Application context;
    private File dcim;

    @Before
    public void setUp() throws Exception {
        context = RuntimeEnvironment.getApplication();
        shadowOf(context).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES);
        Robolectric.setupContentProvider(MediaStoreStandIn.class, MediaStore.AUTHORITY);
        PrefsHelper.putBoolean(context, "POLICY_ACCEPTED", true);
        PrefsHelper.putBoolean(context, "CHOOSE_GENDER", true);
        dcim = new File(Environment.getExternalStorageDirectory(),
                Environment.DIRECTORY_DCIM + FileConstants.DIR_NAME);
        // FileProvider keeps its roots in a static cache, but each test has its own external
        // storage: the roots are read again for this test.
        Field roots = FileProvider.class.getDeclaredField("sCache");
        roots.setAccessible(true);
        ((Map<?, ?>) roots.get(null)).clear();
    }

    @After
    public void tearDown() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A finished 4x3 artwork of three colours at this path, every cell painted in order. */
    private String finishedArtwork(String name) throws Exception {
        File file = new File(context.getFilesDir(), name);
        file.getParentFile().mkdirs();
        int[] colors = {0xFFE53935, 0xFF1E88E5, 0xFF43A047};
        Bitmap bitmap = Bitmap.createBitmap(4, 3, Bitmap.Config.ARGB_8888);
        StringBuilder order = new StringBuilder("[");
        StringBuilder painted = new StringBuilder("{");
        for (int i = 0; i < 12; i++) {
            bitmap.setPixel(i % 4, i / 4, colors[i % 3]);
            order.append(i == 0 ? "" : ",").append(i);
            painted.append(i == 0 ? "" : ",").append('"').append(i).append("\":").append(colors[i % 3]);
        }
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        ArtWorkRepository.save(new ArtWorkItem(file.getPath(), order + "]", painted + "}",
                file.getPath(), 12, 12, System.currentTimeMillis(), null));
        return file.getPath();
    }

    private FragmentActivity activity() {
        return (FragmentActivity) app.current();
    }

    private static <T extends Fragment> T find(FragmentManager manager, Class<T> type) {
        for (Fragment fragment : manager.getFragments()) {
            if (type.isInstance(fragment)) {
                return type.cast(fragment);
            }
            T child = fragment.isAdded() ? find(fragment.getChildFragmentManager(), type) : null;
            if (child != null) {
                return child;
            }
        }
        return null;
    }

    /**
     * Waits (main looper, a frame at a time, and worker threads) until the condition holds, for
     * at most 10 s.
     */
    private void await(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 1000 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            Thread.sleep(10);
        }
        assertTrue(condition.getAsBoolean());
    }

    /** The first item of the list page of this type, tapped, opens the share sheet. */
    private ShareDialogFragment openSheet(Class<? extends BaseDiyAndArtWorkFragment> page)
            throws InterruptedException {
        await(() -> find(activity().getSupportFragmentManager(), page) != null
                && find(activity().getSupportFragmentManager(), page).mRecyclerView.getChildCount() > 0);
        find(activity().getSupportFragmentManager(), page).mRecyclerView.getChildAt(0).performClick();
        app.settle();
        ShareDialogFragment sheet = find(activity().getSupportFragmentManager(), ShareDialogFragment.class);
        assertNotNull(sheet);
        return sheet;
    }

    /** Starts the app past the splash (the first-run screens are marked done in setUp). */
    private void launchMain() throws InterruptedException {
        app.launch();
        await(() -> app.settle() instanceof MainActivity);
    }

    private ShareDialogFragment openFromMine() throws Exception {
        finishedArtwork("level/l1_1");
        launchMain();
        app.tap("tab_mine_container");
        app.tap("artwork_in_complete_container");
        return openSheet(ArtWorkCompleteFragment.class);
    }

    /**
     * Clicks as a user does, and lets a frame pass: ButterKnife's debounce is lifted once the main
     * looper runs, and a dialog's views are attached on its window's first frame.
     */
    private static void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
    }

    /** Taps a view of the top dialog (the sheet's choose dialog), leaving started intents alone. */
    private void tapInDialog(String idName) {
        int id = context.getResources().getIdentifier(idName, "id", context.getPackageName());
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        click(dialog.findViewById(id));
    }

    private File[] saved(String suffix) {
        File[] files = dcim.listFiles((dir, name) -> name.endsWith(suffix));
        return files == null ? new File[0] : files;
    }

    @Test
    public void mineTabShowsLevelMilestonesAndCounts() throws Exception {
        finishedArtwork("level/l1_1");
        launchMain();
        app.tap("tab_mine_container");
        NewMineFragment mine = find(activity().getSupportFragmentManager(), NewMineFragment.class);
        UserInfo user = LevelManager.getUserInfo();
        assertEquals(user.currentExp + "/" + user.smallLevelBean.expMission, mine.mTvExp.getText().toString());
        assertEquals(BigLevelRepository.getBigLevelList().size(), mine.mRvMilestone.getAdapter().getItemCount());
        app.tap("mine_expand");
        assertEquals(View.VISIBLE, mine.mLevelContainer.getVisibility());
        app.tap("artwork_in_complete_container");
        assertEquals(1, mine.mVpMain.getCurrentItem());
        assertEquals("(1)", mine.mTabCountViews[1].getText().toString());
        // A newly finished artwork reloads the shown count.
        EventBus.getDefault().post(new MsgBean(MsgBean.DRAW_NEW_ARTWORK, finishedArtwork("level/l1_2")));
        await(() -> "(2)".equals(mine.mTabCountViews[1].getText().toString()));
    }

    @Test
    public void completedTabCountsPicturesFinishedWhileInProgressShows() throws Exception {
        launchMain();
        app.tap("tab_mine_container");
        NewMineFragment mine = find(activity().getSupportFragmentManager(), NewMineFragment.class);
        EventBus.getDefault().post(new MsgBean(MsgBean.DRAW_NEW_ARTWORK, finishedArtwork("level/l1_1")));
        EventBus.getDefault().post(new MsgBean(MsgBean.DRAW_NEW_ARTWORK, finishedArtwork(".create/diy_1")));
        // The counts load off the UI thread; the tab is tapped once they are in.
        ThreadPoolExecutor counts = (ThreadPoolExecutor) BackgroundExecutor.getInstance();
        await(() -> counts.getActiveCount() == 0 && counts.getQueue().isEmpty());
        app.settle();
        app.tap("artwork_in_complete_container");
        assertEquals("(2)", mine.mTabCountViews[1].getText().toString());
    }

    @Test
    public void finishedArtworkOpensSheetThatReplaysIt() throws Exception {
        ShareDialogFragment sheet = openFromMine();
        assertEquals(View.GONE, sheet.mIvDelete.getVisibility());
        assertEquals(12, sheet.mColorPlayView.drawOrder.size());
        // The sweep paints the cells one by one on its timer; at the end the replay button shows.
        await(() -> sheet.mIvReplay.getVisibility() == View.VISIBLE);
        click(sheet.mIvReplay);
        assertEquals(View.INVISIBLE, sheet.mIvReplay.getVisibility());
    }

    @Test
    public void saveWritesThePictureToTheAlbum() throws Exception {
        ShareDialogFragment sheet = openFromMine();
        click(sheet.mIvSave);
        tapInDialog("ivPhoto");
        File[] pictures = saved("_p.png");
        assertEquals(1, pictures.length);
        Bitmap picture = BitmapFactory.decodeFile(pictures[0].getPath());
        // 1080 / 4 columns = 270 px a cell, no padding outside compact mode.
        assertEquals(1080, picture.getWidth());
        assertEquals(810, picture.getHeight());
        assertEquals(context.getString(R.string.save_success), ShadowToast.getTextOfLatestToast());
        // Saved again, the album keeps that picture: it is not drawn and inserted anew.
        assertTrue(pictures[0].setLastModified(0));
        click(sheet.mIvSave);
        tapInDialog("ivPhoto");
        assertEquals(0, pictures[0].lastModified());
        assertEquals(1, saved("_p.png").length);
    }

    /**
     * Robolectric's MediaCodec gives no input surface, so the encoder fails at its first frame: the
     * progress dialog closes and no video, whole or partial, is left.
     */
    @Test
    public void saveVideoTheEncoderCannotMakeClosesItsProgress() throws Exception {
        ShareDialogFragment sheet = openFromMine();
        click(sheet.mIvSave);
        tapInDialog("ivVideo");
        VideoPercentDialog progress = (VideoPercentDialog) ShadowDialog.getLatestDialog();
        assertTrue(progress.isShowing());
        sheet.shareHelper.renderThread.join(10_000);
        await(() -> !progress.isShowing());
        assertEquals(0, saved("_v.mp4").length);
        assertEquals(0, saved("_v_temp.mp4").length);
    }

    @Test
    public void shareSendsThePicture() throws Exception {
        ShareDialogFragment sheet = openFromMine();
        click(sheet.mIvMore);
        tapInDialog("ivPhoto");
        Intent chooser = shadowOf(context).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("image/*", send.getType());
        // A content Uri through the FileProvider: a file:// one is refused from Android 7.
        Uri stream = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals(ContentResolver.SCHEME_CONTENT, stream.getScheme());
        assertTrue(stream.getPath().endsWith(saved("_p.png")[0].getName()));
        assertTrue((send.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        // Instagram is not installed: a toast, and no choice of video or photo.
        Dialog choose = ShadowDialog.getLatestDialog();
        click(sheet.mIvIns);
        assertEquals(context.getString(R.string.share_no_app_installed), ShadowToast.getTextOfLatestToast());
        assertEquals(choose, ShadowDialog.getLatestDialog());
    }

    @Test
    public void shareToFacebookSendsThePictureThroughTheFileProvider() throws Exception {
        ActivityInfo facebook = new ActivityInfo();
        facebook.packageName = "com.facebook.katana";
        facebook.name = "com.facebook.composer.shareintent.ImplicitShareIntentHandler";
        ResolveInfo target = new ResolveInfo();
        target.activityInfo = facebook;
        Intent query = new Intent(Intent.ACTION_SEND).addCategory(Intent.CATEGORY_DEFAULT).setType("image/*");
        shadowOf(context.getPackageManager()).addResolveInfoForIntent(query, target);
        ShareDialogFragment sheet = openFromMine();
        click(sheet.mIvFacebook);
        tapInDialog("ivPhoto");
        Intent send = shadowOf(context).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals(facebook.name, send.getComponent().getClassName());
        Uri stream = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals(ContentResolver.SCHEME_CONTENT, stream.getScheme());
        assertTrue(stream.getPath().endsWith(saved("_p.png")[0].getName()));
    }

    @Test
    public void deleteRemovesDiyArtworkFromTheLists() throws Exception {
        String path = finishedArtwork("create/diy_1.png");
        launchMain();
        app.tap("tab_diy_container");
        app.tap("diy_tab_complete");
        ShareDialogFragment sheet = openSheet(DiyCompleteFragment.class);
        assertEquals(View.VISIBLE, sheet.mIvDelete.getVisibility());
        click(sheet.mIvDelete);
        app.tap("tv_delete");
        await(() -> ArtWorkRepository.findByPath(path) == null);
        await(() -> find(activity().getSupportFragmentManager(), DiyCompleteFragment.class)
                .adapter.getData().isEmpty());
    }
}
