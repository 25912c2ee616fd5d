/*
 * Renders a pixel coloring from a ColorBasicView as a PNG snapshot or an MP4 time-lapse, saves it
 * to shared storage, and hands it to a share target. A caller opens the chooser dialog with
 * shareTo or calls requestPermissionAndRun directly. The chosen action and media type are stored
 * in pendingAction and pendingType, and doPendingAction runs them once the media/storage
 * permission is granted, dispatching to saveMedia, shareInstagram, shareFacebook or shareToOthers.
 * Photos are drawn synchronously by renderPhoto and written by savePhotoToGallery. Videos are
 * drawn frame by frame on a RenderThread that feeds a VideoEncoder, and progress reaches the UI
 * through progressDialog, whose listener then reports the save or starts the share. Output paths
 * are fixed once per controller from a timestamp, so a file that already exists is reused instead
 * of being rendered again.
 */
package com.fennebex.pxo.color.by.number.ui.view;

import android.Manifest;
import android.app.Activity;
import android.content.ComponentName;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.util.SparseArray;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;

import com.afollestad.materialdialogs.MaterialDialog;
import com.fennebex.paint.color.by.number.ui.view.AnalyticsLogger;
import com.fennebex.paint.color.by.number.ui.view.BitmapUtils;
import com.fennebex.paint.color.by.number.ui.view.ButtonAnimator;
import com.fennebex.paint.color.by.number.ui.view.ColorBasicView;
import com.fennebex.paint.color.by.number.ui.view.DpUtil;
import com.fennebex.paint.color.by.number.ui.view.EncoderCallback;
import com.fennebex.paint.color.by.number.ui.view.FileProviderHelper;
import com.fennebex.paint.color.by.number.ui.view.FileConstants;
import com.fennebex.paint.color.by.number.ui.view.MainThreadRunner;
import com.fennebex.paint.color.by.number.ui.view.PermissionConstants;
import com.fennebex.paint.color.by.number.ui.view.PermissionRequester;
import com.fennebex.paint.color.by.number.ui.view.PermissionResultListener;
import com.fennebex.paint.color.by.number.ui.view.PermissionUtil;
import com.fennebex.paint.color.by.number.ui.view.PixelCell;
import com.fennebex.paint.color.by.number.ui.view.PurchaseManager;
import com.fennebex.paint.color.by.number.ui.view.SoundManager;
import com.fennebex.paint.color.by.number.ui.view.VideoEncoder;

import com.fennebex.pxo.color.by.number.R;
import com.fennebex.pxo.color.by.number.bean.DailyEntity;
import com.fennebex.pxo.color.by.number.bean.IAppInfo;
import com.fennebex.pxo.color.by.number.bean.ImageBean;
import com.fennebex.pxo.color.by.number.ui.activity.ColorActivity;
import com.fennebex.pxo.color.by.number.video.VideoPercentDialog;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * 着色作品的保存与分享（图片/视频）控制器。
 */
public class ColorShareController {

    /**
     * Used for resources, toasts, broadcasts and starting activities; isColorActivity also checks
     * its runtime type.
     */
    public Context context;
    /**
     * Source grid for both renders: columns, rows, cellMap indexed by columns * row + column,
     * drawOrder and the compact flag.
     */
    public ColorBasicView colorView;
    /**
     * Most recent video render thread; startRender replaces it and stopRenderThread cancels it.
     */
    public RenderThread renderThread;

    /**
     * Set by initPath; when SDK_INT > Q only the file name is used, relocated under DCIM by
     * toDcimFile.
     */
    public String photoPath;
    public String videoPath;
    public String tempVideoPath;
    /**
     * External storage root + FileConstants.DIR_NAME + "/"; savePhotoToGallery creates it when
     * absent.
     */
    public String saveDir;
    /**
     * Action code read by doPendingAction: 1 save, 2 shareInstagram, 3 shareFacebook, 4
     * shareToOthers; -1 means nothing is pending.
     */
    public int pendingAction = -1;
    /**
     * Media code passed to the action: 1 video (onVideoClicked), 2 photo (onPhotoClicked); -1 when
     * idle.
     */
    public int pendingType = -1;
    /**
     * 颜色块
     */
    public SparseArray<Rect> rects = new SparseArray<>();
    /**
     * Created in RenderThread.run; cancelEncoder cancels it through the thread.
     */
    public VideoEncoder encoder;
    /**
     * 视频生成进度
     */
    public int frameProgress = 0;
    /**
     * Hold frames drawn after every cell is shown, counted up to frameRate.
     */
    public int introFrame = 0;
    /**
     * Fade frames counted up to frameRate; the frame's opacity is derived from this count.
     */
    public int fadeFrame = 0;
    public int extraFrame = 0;
    /**
     * Fixed at construction from drawOrder.size(); the video reveal stops at this count.
     */
    public int totalCells;
    /**
     * Number of drawOrder cells added per video frame during the reveal.
     */
    public int frameStep;
    /**
     * Created lazily in doPendingAction; the video branches of saveMedia and the share methods
     * call it without a null check, so they rely on being reached through doPendingAction.
     */
    public VideoPercentDialog progressDialog;
    public ImageBean imageBean;
    /**
     * The no-argument Handler binds to the Looper of the thread that builds this controller; it is
     * used only to post toasts.
     */
    public Handler mainHandler = new Handler();

    /**
     * initPath must run first so the path fields exist before any save or share. frameStep is
     * computed once here and is not recomputed by startRender.
     */
    public ColorShareController(Context context, ColorBasicView colorBasicView, @Nullable ImageBean imageBean) {
        this.context = context;
        this.colorView = colorBasicView;
        this.imageBean = imageBean;
        initPath();
        VideoEncoder.createOutputDirectory();
        this.totalCells = colorBasicView.drawOrder.size();
        // Spreads the reveal over roughly 1080 frames: 5000 cells gives round(4.63) = 5 cells per
        // frame. 300 cells gives round(0.28) = 0, which the clamp below raises to 1.
        frameStep = Math.round(totalCells * 1f / 1080);
        if (frameStep < 1) {
            frameStep = 1;
        }
    }

    /**
     * type uses the pendingAction codes (3 and 2 select a package substring) and mediaType uses
     * the pendingType codes (1 video, 2 image). Any other type leaves app null, so findShareApp
     * returns null and the result is false.
     */
    public static boolean isAppInstalled(Context context, int type, int mediaType) {
        String app = null;
        if (type == 3) {
            app = "facebook.katana";
        } else if (type == 2) {
            app = "instagram.android";
        }
        String mediaTypeStr = null;
        if (mediaType == 1) {
            mediaTypeStr = "video/*";
        } else if (mediaType == 2) {
            mediaTypeStr = "image/*";
        }
        IAppInfo appInfo = findShareApp(context, app, mediaTypeStr);
        return appInfo != null;
    }

    /**
     * Asks the PackageManager for every ACTION_SEND activity that accepts the MIME type and
     * returns the first whose package name contains activityPkgName. The returned IAppInfo holds
     * that activity's icon, class name, label and package. It returns null for a null or empty
     * substring, when nothing matches, or when the match has no class name.
     */
    public static IAppInfo findShareApp(Context context, String activityPkgName, String type) {
        if (activityPkgName == null || activityPkgName.equals("")) {
            return null;
        }
        IAppInfo appInfo = null;
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        intent.setType(type);
        PackageManager pm = context.getPackageManager();
        List<ResolveInfo> resInfo = pm.queryIntentActivities(intent, 0);
        boolean found = false;
        ResolveInfo ri = null;
        ActivityInfo ai = null;
        for (int i = 0; i < resInfo.size(); i++) {
            ri = resInfo.get(i);
            // The assignment inside the condition leaves ai on the matched activity after the
            // break. contains allows any package that includes the substring to match, not only an
            // exact name.
            if (ri != null && (ai = ri.activityInfo) != null && ai.packageName != null && ai.packageName.contains(activityPkgName)) {
                found = true;
                break;
            }
        }
        // ai is non-null whenever found is true, because the loop only breaks after checking it.
        if (found && null != ai.name) {
            appInfo = new IAppInfo();
            appInfo.setAppIcon(ri.loadIcon(pm));
            appInfo.setAppLauncherClassName(ri.activityInfo.name);
            appInfo.setAppName(ri.loadLabel(pm).toString());
            appInfo.setAppPkgName(ai.packageName);
        }
        return appInfo;
    }

    private void showSaveSuccess() {
        Toast.makeText(context, R.string.save_success, Toast.LENGTH_SHORT).show();
    }

    /**
     * Touches the dialog directly, so it must run on the main thread; postProgress is the wrapper
     * used from the render thread.
     */
    private void setProgress(int progressCount) {
        progressDialog.setPercent(progressCount);
    }

    private void showNoFacebookApp() {
        Toast.makeText(context, R.string.share_no_app_installed, Toast.LENGTH_SHORT).show();
    }

    private void showNoInstagramApp() {
        Toast.makeText(context, R.string.share_no_app_installed, Toast.LENGTH_SHORT).show();
    }

    /**
     * type here is the action code that shareTo received; the 1 marks the request as video. The
     * dialog is dismissed after the permission flow has been started.
     */
    private void onVideoClicked(int type, Activity activity, MaterialDialog dialog, View view) {
        SoundManager.getInstance().playClick();
        requestPermissionAndRun(type, 1, activity);
        dialog.dismiss();
    }

    /**
     * Same as onVideoClicked, but with media code 2 (photo).
     */
    private void onPhotoClicked(int type, Activity activity, MaterialDialog dialog, View view) {
        SoundManager.getInstance().playClick();
        requestPermissionAndRun(type, 2, activity);
        dialog.dismiss();
    }

    /**
     * Sends ACTION_SEND straight to the resolved component instead of going through a chooser.
     * With a null ai it only shows a long toast.
     */
    public static void launchShareIntent(Context context, IAppInfo ai, String path, String type) {
        if (null != ai) {
            Intent intent = new Intent(Intent.ACTION_SEND);
            putStream(context, intent, new File(path));
            intent.setComponent(new ComponentName(ai.getAppPkgName(),
                    ai.getAppLauncherClassName()));
            intent.setType(type);
            // NEW_TASK lets startActivity work when context is not an Activity.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } else {
            Toast.makeText(context,
                    context.getString(R.string.share_no_app_installed),
                    Toast.LENGTH_LONG).show();
        }
    }

    public static void startChooser(Context context, String title, String tip, String filePath, int type) {
        Intent shareIntent = new Intent();
        shareIntent.setAction(Intent.ACTION_SEND);
        if (type == 1) {
            shareIntent.setType("image/*");
        } else if (type == 2) {
            shareIntent.setType("video/*");
        }
        shareIntent.putExtra(Intent.EXTRA_SUBJECT, title);
        File file = new File(filePath);
        if (file.exists()) {
            putStream(context, shareIntent, file);
        }
        shareIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(Intent.createChooser(shareIntent, context.getString(R.string.share_to_friend)));
    }

    /** From Android 7 the file goes as a FileProvider content Uri with a read grant. */
    private static void putStream(Context context, Intent intent, File file) {
        Uri uri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            uri = FileProviderHelper.getUri(context, file);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else {
            uri = Uri.fromFile(file);
        }
        intent.putExtra(Intent.EXTRA_STREAM, uri);
    }

    /**
     * Logs one event whose value is expLevel_id, for example expLevel 3 and id 42 give "3_42", or
     * "daily_3_42" for a DailyEntity. Nothing is logged when imageBean is null.
     */
    public final void logArtworkShare() {
        if (imageBean != null) {
            String imageName = imageBean.expLevel + "_" + imageBean.id;
            if (imageBean instanceof DailyEntity) {
                imageName = "daily_" + imageName;
            }

            AnalyticsLogger.logEvent(context, "save_and_share_artwork", imageName);
        }
    }

    /**
     * Cancels only a thread that has started and not yet reached an encoder callback, since both
     * callbacks set finished.
     */
    public final void stopRenderThread() {
        if (renderThread != null && !renderThread.isFinished()) {
            renderThread.cancelEncoder();
        }
    }

    /**
     * Stores the request before asking for permission, because every grant callback runs
     * doPendingAction, which reads these fields. On API 33+ with an Activity, an already granted
     * READ_MEDIA_IMAGES runs the action synchronously. Otherwise the permission is requested; a
     * denial shows a toast and opens the settings screen. Below API 33 the storage permissions are
     * requested through PermissionUtil. With a null activity the context-based request picks the
     * permission set by API level.
     */
    public final void requestPermissionAndRun(int action, int type, Activity activity) {
        pendingAction = action;
        pendingType = type;
        if (activity != null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                if (PermissionRequester.isGranted(activity, Manifest.permission.READ_MEDIA_IMAGES)) {
                    doPendingAction();
                } else {
                    PermissionRequester.with(activity)
                            .permission(Manifest.permission.READ_MEDIA_IMAGES).request(new PermissionResultListener() {

                                @Override
                                public void onDenied(List<String> deniedPermissions, boolean isPermanent) {
                                    Toast.makeText(context, R.string.color_perm_denied, Toast.LENGTH_SHORT).show();
                                    PermissionRequester.openSettings(context);
                                }

                                @Override
                                public void onGranted(List<String> grantedPermissions, boolean allGranted) {
                                    // A partial grant does nothing, and pendingAction stays set
                                    // until the next doPendingAction.
                                    if (allGranted) {
                                        doPendingAction();
                                    }
                                }
                            });
                }
            } else {
                PermissionUtil.request(activity, R.string.color_perm_content, new PermissionUtil.PermissionCallback() {

                    @Override
                    public void onDenied() {
                        Toast.makeText(context, R.string.color_perm_denied, Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onGranted() {
                        doPendingAction();
                    }
                }, PermissionConstants.STORAGE_PERMISSIONS);
            }
        } else {
            PermissionUtil.request(context, R.string.color_perm_content, new PermissionUtil.PermissionCallback() {

                @Override
                public void onDenied() {
                    Toast.makeText(context, R.string.color_perm_denied, Toast.LENGTH_SHORT).show();
                }

                @Override
                public void onGranted() {
                    doPendingAction();
                }
            }, Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU ? new String[] {Manifest.permission.READ_MEDIA_IMAGES}
                    : PermissionConstants.STORAGE_PERMISSIONS);
        }
    }

    /**
     * Uses getPhotoFile, so on newer APIs it looks for the file in the DCIM location.
     */
    public final boolean hasPhotoFile() {
        File file = getPhotoFile();
        return file.exists();
    }

    /**
     * isFile means only a regular file at the path counts as an existing video.
     */
    public final boolean hasVideoFile() {
        File file = new File(videoPath);
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.Q) {
            file = toDcimFile(file);
        }
        return file.isFile();
    }

    /**
     * Draws the whole grid at 1080 px wide and saves it. Painted cells use their painted color;
     * unpainted cells use their original color at alpha 0xC8 (200 of 255). Non-VIP users also get
     * a watermark.
     */
    public final void renderPhoto() {
        int width = 1080;
        // 10% of 1080 (108 px) per side when compact, otherwise 0.
        int padding = getPadding(width);
        int offset = 2 * padding;
        int cellSize = (width - offset) / colorView.columns;
        // Integer cellSize can leave the bitmap narrower than 1080. For example, compact with 40
        // columns gives (1080 - 216) / 40 = 21, so the width is 21 * 40 + 216 = 1056. The height
        // follows rows and the same cellSize.
        Bitmap bitmap = Bitmap.createBitmap(cellSize * colorView.columns + offset, cellSize * colorView.rows + offset, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap); // 得到画布
        canvas.drawColor(Color.WHITE);
        //画实心矩形
        Paint paint = new Paint();
        for (int i = 0; i < colorView.columns; i++) {
            for (int j = 0; j < colorView.rows; j++) {
                int pos = colorView.columns * j + i;
                // setColor also resets the reused Paint's alpha from the color value, so a painted
                // cell never inherits the 0xC8 alpha set for a previous unpainted cell.
                if (colorView.cellMap.get(pos).getPaintedColor() != Color.TRANSPARENT) {
                    paint.setColor(colorView.cellMap.get(pos).getPaintedColor());
                } else {
                    paint.setColor(colorView.cellMap.get(pos).getColor());
                    // Applied after setColor because setColor would overwrite it.
                    paint.setAlpha(0xC8);
                }
                Rect rect = new Rect(padding + i * cellSize, padding + j * cellSize,
                        padding + (i + 1) * cellSize, padding + (j + 1) * cellSize);

                canvas.drawRect(rect, paint);
            }
        }

        if (!PurchaseManager.getInstance().isValidVip()) {
            Bitmap watermark = BitmapFactory.decodeResource(context.getResources(),
                    R.drawable.watermark_1080);
            // The watermark is placed bottom-right with its right edge rw * width and its bottom
            // edge rh * height inside the bitmap. For a 1080 px side that is a 36 px right margin
            // and a 24 px bottom margin.
            float rw = 0.0333333333f;
            float rh = 0.0222222222f;
            float desWidth = (float) bitmap.getWidth() - rw * bitmap.getWidth() - watermark.getWidth();
            float desHeight = (float) bitmap.getHeight() - rh * bitmap.getHeight() - watermark.getHeight();
            canvas.drawBitmap(watermark, desWidth, desHeight, new Paint());
            watermark.recycle();
        }
        // savePhotoToGallery recycles bitmap, so it must not be used after this call.
        savePhotoToGallery(bitmap);
    }

    /**
     * Background thread that builds rects, attaches a VideoEncoder whose onDrawFrame callback
     * draws each frame from the controller's shared counters, and runs the encoding to a temporary
     * file.
     */
    public class RenderThread extends Thread {

        public int cellSize;
        public int frameRate;
        public boolean finished = false;
        public int size;
        public int padding;
        /**
         * size is the square frame side passed to the encoder, forced to an even number: a tSize
         * of 721 becomes 720. Only columns are used, so the frame is square whatever the row
         * count.
         */
        public RenderThread(int cellSize, int frameRate, int padding) {
            this.cellSize = cellSize;
            this.frameRate = frameRate;
            int tSize = cellSize * colorView.columns + 2 * padding;
            if (tSize % 2 != 0) {
                size = tSize - 1;
            } else {
                size = tSize;
            }
            this.padding = padding;
        }

        public Bitmap watermark;
        public float watermarkX;
        public float watermarkY;

        /**
         * Fills the controller's rects with one frame-coordinate square per cell whose original
         * color is not white. White cells get no rect, so drawCellsWithAlpha never paints them.
         * The map is not cleared first; a later call overwrites the same keys.
         */
        public final void buildRects() {
            for (int i = 0; i < colorView.columns; i++) {
                for (int j = 0; j < colorView.rows; j++) {
                    int pos = colorView.columns * j + i;
                    if (colorView.cellMap.get(pos).getColor() == Color.WHITE) {
                        continue;
                    }
                    rects.put(pos, new Rect(padding + i * cellSize, padding + j * cellSize,
                            padding + i * cellSize + cellSize, padding + j * cellSize + cellSize));
                }
            }
        }

        /**
         * Decodes the watermark only once per thread. The margins are 0.0208333333 * size from the
         * right and 0.025 * size from the bottom: 15 px and 18 px for a 720 side. This uses the
         * unrounded side, not the even-adjusted size field.
         */
        public final void ensureWatermark() {
            if (watermark == null) {
                int size = cellSize * colorView.columns + 2 * padding;
                watermark = BitmapFactory.decodeResource(
                        context.getResources(), R.drawable.watermark_720);
                watermarkX = (float) size - 0.0208333333f * size - watermark.getWidth();
                watermarkY = (float) size - 0.025f * size - watermark.getHeight();
            }
        }

        /**
         * Full-opacity form used during the reveal and the hold phase.
         */
        public final void drawCells(Canvas canvas) {
            drawCellsWithAlpha(canvas, 255);
        }

        /**
         * Paints the first frameProgress entries of drawOrder in their painted colors at the given
         * opacity, then the watermark at that opacity for non-VIP users. Entries without a rect
         * (white cells) are skipped.
         */
        public final void drawCellsWithAlpha(Canvas canvas, int opacity) {
            for (int i = 0; i < frameProgress; i++) {
                // Either limit ends the whole loop rather than skipping one entry. frameProgress
                // can overshoot totalCells by up to frameStep - 1.
                if (i >= totalCells || colorView.drawOrder.get(i) >= colorView.cellMap.size()) {
                    break;
                }
                PixelCell cell = colorView.cellMap.get(colorView.drawOrder.get(i));
                Rect rect = rects.get(colorView.drawOrder.get(i));
                if (rect != null) {
                    Paint p = new Paint();
                    p.setColor(cell.getPaintedColor());
                    // Applied after setColor so the fade opacity replaces the painted color's own
                    // alpha.
                    p.setAlpha(opacity);
                    p.setStyle(Paint.Style.FILL);
                    canvas.drawRect(rect, p);
                }
            }
            if (!PurchaseManager.getInstance().isValidVip()) {
                ensureWatermark();
                Paint paint = new Paint();
                paint.setAlpha(opacity);
                canvas.drawBitmap(watermark, watermarkX, watermarkY, paint);
            }
        }

        /**
         * Builds a white #AARRGGBB string with the given alpha, padded to two hex digits: 128
         * gives "#80FFFFFF" and 5 gives "#05FFFFFF". Inputs above 255 would produce more than two
         * digits.
         */
        public String hexColor(int hex) {
            String alpha = Integer.toHexString(hex);
            if (alpha.length() == 1) {
                alpha = "0" + alpha;
            }
            return "#" + alpha + "FFFFFF";
        }

        /**
         * True once either encoder callback has run, which tells stopRenderThread there is nothing
         * left to cancel.
         */
        public boolean isFinished() {
            return finished;
        }

        public Paint drawPaint = new Paint();
        public Bitmap icon;
        /**
         * Index of the next iv_video_ drawable in the final phase; it starts at 10, rises by one
         * per frame and is held at 73 after that.
         */
        public int iconIndex = 10;
        public Bitmap frameBitmap;

        /**
         * Nulls the field after recycling so a later ensureWatermark decodes a fresh bitmap
         * instead of drawing a recycled one.
         */
        public final void releaseWatermark() {
            if (watermark != null && !watermark.isRecycled()) {
                watermark.recycle();
                watermark = null;
            }
        }

        public final void releaseFrame() {
            if (frameBitmap != null && !frameBitmap.isRecycled()) {
                frameBitmap.recycle();
                frameBitmap = null;
            }
        }

        /**
         * Called on failure, success or cancellation so each thread frees its bitmaps.
         */
        public final void releaseAll() {
            releaseWatermark();
            releaseFrame();
        }

        @Override
        public void run() {
            // An existing final video ends the thread before any encoder or callback is created,
            // so progressDialog receives no progress or completion from this run.
            if (hasVideoFile()) {
                return;
            }

            buildRects();

            // Frames are written to the temporary path and only renamed to the final name in
            // onFinished, so an unfinished render never occupies the path that hasVideoFile
            // checks.
            File tempVideoFile = getTempVideoFile();
            // onFailed drops the partial temp file and closes the progress. onFinished moves the
            // temp file over any existing final file, then reports completion and triggers a media
            // scan.
            encoder = new VideoEncoder(new EncoderCallback() {
                @Override
                public void onFailed(String msg) {
                    // Marking finished first makes a later stopRenderThread skip the cancel.
                    finished = true;
                    tempVideoFile.delete();
                    releaseAll();
                    MainThreadRunner.run(() -> {
                        progressDialog.dismiss();
                    });
                }

                @Override
                public void onFinished() {
                    finished = true;
                    // The existing file is deleted first so renameTo can take its place.
                    // completeProgress then ends the dialog through dismissAndComplete, and the
                    // new file is offered to the media scanner.
                    File destFile = getVideoFile();
                    if (destFile.exists()) {
                        // 覆盖文件
                        destFile.delete();
                    }
                    tempVideoFile.renameTo(destFile);
                    completeProgress();
                    scanMediaFile(context, destFile.getPath());
                    releaseAll();
                }

                @Override
                public void onProgress(int currentFrame, int totalFrames) {
                    // Integer percent, truncated: frame 450 of 1800 gives 25.
                    postProgress((int) (currentFrame * 1. / totalFrames * 100));
                }

                @Override
                public void onDrawFrame(Canvas canvas) {
                    // Each frame moves through four phases, chosen by the outer counters: the cell
                    // reveal, frameRate hold frames, frameRate fade frames, and then the drawable
                    // sequence. The canvas is cleared to transparent and then filled white so
                    // nothing from the previous frame remains.
                    canvas.save();
                    canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
                    // 开启抗锯齿与位图过滤
                    canvas.setDrawFilter(new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG));
                    canvas.drawColor(Color.WHITE);
                    //绘制颜色块
                    if (frameProgress <= totalCells) {
                        drawCells(canvas);
                        frameProgress += frameStep;
                    } else if (introFrame < frameRate) {
                        // Hold phase: the finished grid is repeated without advancing
                        // frameProgress.
                        drawCells(canvas);
                        introFrame++;
                    } else if (fadeFrame < frameRate) {
                        // 大图填充
                        int resId = context.getResources().getIdentifier("iv_video_9", "drawable", context.getPackageName());
                        icon = BitmapUtils.decodeSampledResource(context, resId, 720);
                        drawPaint.setAntiAlias(true);
                        Rect rect = new Rect(0, 0, canvas.getWidth(), canvas.getHeight());
                        canvas.drawBitmap(icon, null, rect, drawPaint);
                        // With frameRate 36: fadeFrame 0 gives 255, fadeFrame 18 gives (18 / 36) *
                        // 255 = 127, and fadeFrame 35 gives 7.
                        int opacity = (int) ((frameRate - fadeFrame) * 1f / frameRate * 0xFF);
                        String color = hexColor(opacity);
                        canvas.drawColor(Color.parseColor(color));
                        drawCellsWithAlpha(canvas, opacity);
                        fadeFrame++;
                    } else {
                        // 绘制满图
                        if (iconIndex <= 73) {
                            // Final phase: iv_video_10 through iv_video_73, one per frame and
                            // stretched to the full frame; the else branch keeps repeating 73
                            // after that.
                            int resId = context.getResources().getIdentifier("iv_video_" + iconIndex, "drawable", context.getPackageName());
                            icon = BitmapUtils.decodeSampledResource(context, resId, 720);
                        } else {
                            int resId = context.getResources().getIdentifier("iv_video_73", "drawable", context.getPackageName());
                            icon = BitmapUtils.decodeSampledResource(context, resId, 720);
                        }
                        drawPaint.setAntiAlias(true);
                        Rect rect = new Rect(0, 0, canvas.getWidth(), canvas.getHeight());
                        canvas.drawBitmap(icon, null, rect, drawPaint);
                        iconIndex++;
                    }
                    canvas.restore();
                }
            });
            // Removes any temporary file left over from an earlier run before encoding starts.
            if (tempVideoFile.exists()) {
                tempVideoFile.delete();
            }
            // The reveal frame count plus 3.8 * frameRate, divided by 32; totalCells / frameStep
            // is integer division. For 1000 cells, a step of 1 and frameRate 36: (1000 + 136.8) /
            // 32 = 35.525. The 136.8 roughly covers the 36 hold, 36 fade and 64 sequence frames
            // (iv_video_10 to 73).
            float duration = (totalCells / frameStep + frameRate * 3.8f) / 32f;
            // A cancel that arrived during setup releases the bitmaps and skips encoding. Once
            // encoding starts, cancelEncoder reaches the encoder directly.
            if (cancelled) {
                releaseAll();
                return;
            }
            try {
                // Exceptions are only logged, so finished stays false unless a callback has
                // already set it.
                encoder.encodeVideo(duration, size, size, tempVideoFile.getAbsolutePath());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        /**
         * Written by the UI thread through cancelEncoder and read by this thread in run, hence
         * volatile.
         */
        public volatile boolean cancelled = false;

        /**
         * Sets the flag before touching the encoder so a cancel is not lost if encoding has not
         * started yet.
         */
        public final void cancelEncoder() {
            cancelled = true;
            if (encoder != null) {
                encoder.cancel();
            }
        }

    }

    /**
     * The three names share one second-resolution stamp with suffixes _p.png, _v.mp4 and
     * _v_temp.mp4. This runs only from the constructor, so every save or share through one
     * controller reuses the same files.
     */
    public final void initPath() {
        saveDir = Environment.getExternalStorageDirectory().getAbsolutePath() + FileConstants.DIR_NAME + "/";
        SimpleDateFormat stampFormat = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.US);
        String fileName = stampFormat.format(new Date(System.currentTimeMillis()));
        photoPath = saveDir + fileName + "_p.png";
        videoPath = saveDir + fileName + "_v.mp4";
        tempVideoPath = saveDir + fileName + "_v_temp.mp4";
    }

    /**
     * 10% of size when the view is compact (72 px at 720), otherwise 0.
     */
    public final int getPadding(int size) {
        int padding = 0;
        if (colorView.compact) {
            padding = (int) (size * 0.1f);
        }
        return padding;
    }

    /**
     * When SDK_INT > Q (API 30 and up) the photo lives under DCIM/DIR_NAME, keeping only its file
     * name.
     */
    public final File getPhotoFile() {
        File file = new File(photoPath);
        return Build.VERSION.SDK_INT > Build.VERSION_CODES.Q ? toDcimFile(file) : file;
    }

    /**
     * Final video location, used both by hasVideoFile-style checks and as the rename target in
     * onFinished.
     */
    public final File getVideoFile() {
        File file = new File(videoPath);
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.Q) {
            file = toDcimFile(file);
            if (!file.exists()) {
                file.mkdirs();
            }
        }

        return file;
    }

    /**
     * Same relocation as getVideoFile, for the temporary path that the encoder writes.
     */
    public final File getTempVideoFile() {
        File file = new File(tempVideoPath);
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.Q) {
            file = toDcimFile(file);
            if (!file.exists()) {
                file.mkdirs();
            }
        }

        return file;
    }

    /**
     * Clears the shared phase counters so every render starts from an empty grid, then starts a
     * RenderThread at 720 px with frameRate 36.
     */
    public final void startRender() {
        frameProgress = 0;
        introFrame = 0;
        fadeFrame = 0;
        extraFrame = 0;
        int size = 720;
        int padding = getPadding(size);
        int offset = 2 * padding;
        // For example, a non-compact grid with 48 columns gives 720 / 48 = 15 px per cell.
        int cellSize = (size - offset) / colorView.columns;
        int frameRate = 36;
        renderThread = new RenderThread(cellSize, frameRate, padding);
        renderThread.start();
    }

    /**
     * share_page analytics events are logged only when context is a ColorActivity.
     */
    public final boolean isColorActivity() {
        return context instanceof ColorActivity;
    }

    /**
     * Below 100 percent the dialog is shown. Otherwise it is closed through dismissAndComplete
     * instead of being shown again.
     */
    public final void showProgress() {
        if (progressDialog.getPercent() < 100) {
            progressDialog.show();
        } else {
            progressDialog.dismissAndComplete();
        }
    }

    /**
     * Cancels any running render and closes the dialog.
     */
    public void release() {
        stopRenderThread();
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }

    public void doPendingAction() {
        // Created on first use and kept, so the same dialog and its latest listener serve every
        // later request.
        if (progressDialog == null) {
            progressDialog = VideoPercentDialog.create(context);
        }
        // The media code is passed through unchanged; 1 means video and 2 means photo in each
        // target method.
        switch (pendingAction) {
        case 1:
            saveMedia(pendingType);
            break;

        case 2:
            shareInstagram(pendingType);
            break;

        case 3:
            shareFacebook(pendingType);
            break;

        case 4:
            shareToOthers(pendingType);
            break;

        default:
            break;
        }
        // Cleared after dispatch so a repeated grant callback does not run the same action twice.
        pendingAction = -1;
        pendingType = -1;
    }

    /**
     * Photo (2): renders only when no file exists, then reports success. Video (1): starts a
     * render only when no final file exists. It then installs a listener that cancels on dismiss
     * and, on completion, broadcasts a media scan, logs and shows the success toast.
     */
    public final void saveMedia(int type) {
        if (type == 2) {
            if (!hasPhotoFile()) {
                renderPhoto();
            }
            // Checked again so a failed write ends silently with no log and no toast.
            if (!hasPhotoFile()) {
                return;
            }

            if (isColorActivity()) {
                AnalyticsLogger.logEvent(context, "share_page", "save_photo");
            }
            logArtworkShare();
            // Posted to mainHandler so the toast is raised on that handler's thread.
            mainHandler.post(() -> {
                showSaveSuccess();
            });
        } else if (type == 1) {
            // render
            if (!hasVideoFile()) {
                // The dialog percent is reset only for a new render. With an existing file the old
                // value decides what showProgress does.
                startRender();
                progressDialog.setPercent(0);
            }

            // The listener is set before showProgress so a dialog that completes at once still
            // reaches this listener.
            progressDialog.setListener(new VideoPercentDialog.DismissListener() {
                @Override
                public void onDismiss() {
                    // 停止渲染
                    stopRenderThread();
                }

                @Override
                public void onComplete() {
                    // 扫描媒体
                    File destFile = getVideoFile();
                    // Scan request for the final video path, which is where onFinished moved the
                    // temporary file.
                    context.sendBroadcast(new Intent(
                            Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse("file://" + destFile.getAbsolutePath())));

                    if (isColorActivity()) {
                        AnalyticsLogger.logEvent(context, "share_page", "save_video");
                    }
                    logArtworkShare();
                    mainHandler.post(() -> {
                        showTip();
                    });
                }

                private void showTip() {
                    Toast.makeText(context, R.string.save_success, Toast.LENGTH_SHORT).show();
                }
            });
            showProgress();
        }
    }

    /**
     * Maps a file name to <external root>/DCIM + DIR_NAME + "/". DIR_NAME is appended with no
     * separator of its own, the same way initPath uses it.
     */
    public final File toDcimFile(File file) {
        String absolutePath = Environment.getExternalStorageDirectory().getAbsolutePath();
        String DCIM_DIR = absolutePath + File.separator + Environment.DIRECTORY_DCIM + FileConstants.DIR_NAME + File.separator;
        return new File(DCIM_DIR, file.getName());
    }

    /**
     * Writes the bitmap as a lossless PNG and then asks the media scanner to index it. The bitmap
     * is recycled on every path that writes or fails to open the file.
     */
    public final void savePhotoToGallery(Bitmap bmp) {
        File createFile = new File(photoPath);
        // saveDir is created on every API level, including the MediaStore branch.
        File dir = new File(saveDir);
        if (!dir.exists()) {
            dir.mkdirs();
        }

        // On API 30+ the image is inserted through MediaStore into DCIM/DIR_NAME under the photo's
        // file name, and the bytes go through the resolver's output stream.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.Q) {
            createFile = toDcimFile(createFile);
            ContentValues contentValues = new ContentValues();
            contentValues.put(MediaStore.MediaColumns.DISPLAY_NAME, createFile.getName());
            contentValues.put(MediaStore.MediaColumns.RELATIVE_PATH, Environment.DIRECTORY_DCIM + FileConstants.DIR_NAME + File.separator);
            ContentResolver resolver = context.getContentResolver();
            Uri insertUri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues);
            try {
                OutputStream outputStream = resolver.openOutputStream(insertUri);
                bmp.compress(Bitmap.CompressFormat.PNG, 100, outputStream);
                outputStream.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (!bmp.isRecycled()) {
                bmp.recycle();
            }
        } else {
            FileOutputStream fos = null;
            try {
                fos = new FileOutputStream(createFile);
                bmp.compress(Bitmap.CompressFormat.PNG, 100, fos);
                // Recycled right after compress, since the PNG bytes are already in the stream.
                if (!bmp.isRecycled()) {
                    bmp.recycle();
                }
            } catch (FileNotFoundException e) {
                // When the file cannot be opened the method returns before the scan broadcast.
                e.printStackTrace();
                if (!bmp.isRecycled()) {
                    bmp.recycle();
                }
                return;
            }
            try {
                fos.flush();
                fos.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        context.sendBroadcast(new Intent(
                Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse("file://" + createFile.getAbsolutePath())));
    }

    /**
     * Called from the encoder's onFinished callback.
     */
    public final void completeProgress() {
        progressDialog.dismissAndComplete();
    }

    /**
     * From KitKat on, the path goes to MediaScannerConnection with an empty completion listener
     * and is also sent as a scan broadcast. Older versions send MEDIA_MOUNTED and a scan
     * broadcast. Any exception is only logged.
     */
    public final void scanMediaFile(Context context, String filePath) {
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                MediaScannerConnection.scanFile(context, new String[] {filePath}, null,
                        new MediaScannerConnection.OnScanCompletedListener() {
                            @Override
                            public void onScanCompleted(String path, Uri uri) {

                            }
                        });
                context.sendBroadcast(new Intent(
                        Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(new File(filePath))));
            } else {
                context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_MOUNTED, Uri.fromFile(new File(filePath))));
                context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(new File(filePath))));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Called from the render thread; moves the dialog update to the main thread and does nothing
     * while no dialog exists.
     */
    public final void postProgress(int progressCount) {
        if (progressDialog != null) {
            MainThreadRunner.run(() -> {
                setProgress(progressCount);
            });
        }
    }

    public final void shareFacebook(int type) {
        String mediaType;
        if (type == 2) {
            if (!hasPhotoFile()) {
                renderPhoto();
            }
            mediaType = "image/*";
            // A missing target ends the flow with a posted toast before any analytics are logged.
            IAppInfo app = findShareApp(context, "facebook.katana", mediaType);
            if (app == null) {
                mainHandler.post(() -> {
                    showNoFacebookApp();
                });
                return;
            }
            File createFile = getPhotoFile();
            // Ensures a file exists at the path handed to launchShareIntent.
            if (null == createFile || !createFile.exists()) {
                try {
                    createFile.createNewFile();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (isColorActivity()) {
                AnalyticsLogger.logEvent(context, "share_page", "facebook_photo");
            }
            logArtworkShare();
            launchShareIntent(context, app, createFile.getAbsolutePath(), mediaType);
        } else if (type == 1) {
            // render
            if (!hasVideoFile()) {
                startRender();
                progressDialog.setPercent(0);
            }
            progressDialog.setListener(new VideoPercentDialog.DismissListener() {
                @Override
                public void onDismiss() {
                    // 停止渲染
                    stopRenderThread();
                }

                @Override
                public void onComplete() {
                    // 启动分享
                    String mediaType = "video/*";
                    IAppInfo app = findShareApp(context, "facebook.katana", mediaType);
                    if (app == null) {
                        mainHandler.post(() -> {
                            showNoApp();
                        });
                        return;
                    }
                    File createFile = getVideoFile();
                    if (null == createFile || !createFile.exists()) {
                        try {
                            createFile.createNewFile();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                    if (isColorActivity()) {
                        AnalyticsLogger.logEvent(context, "share_page", "facebook_video");
                    }
                    logArtworkShare();
                    launchShareIntent(context, app, createFile.getAbsolutePath(), mediaType);
                }

                private void showNoApp() {
                    Toast.makeText(context, R.string.share_no_app_installed, Toast.LENGTH_SHORT).show();
                }
            });
            showProgress();
        }
    }

    /**
     * Same flow as shareFacebook with the instagram package substring and its own analytics
     * labels.
     */
    public final void shareInstagram(int type) {
        String mediaType;
        if (type == 2) {
            if (!hasPhotoFile()) {
                renderPhoto();
            }
            mediaType = "image/*";
            IAppInfo app = findShareApp(context, "instagram.android", mediaType);
            if (app == null) {
                mainHandler.post(() -> {
                    showNoInstagramApp();
                });
                return;
            }
            File createFile = getPhotoFile();
            if (null == createFile || !createFile.exists()) {
                try {
                    createFile.createNewFile();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (isColorActivity()) {
                AnalyticsLogger.logEvent(context, "share_page", "instagram_photo");
            }
            logArtworkShare();
            launchShareIntent(context, app, createFile.getAbsolutePath(), mediaType);
        } else if (type == 1) {
            // render
            if (!hasVideoFile()) {
                startRender();
                progressDialog.setPercent(0);
            }
            progressDialog.setListener(new VideoPercentDialog.DismissListener() {
                @Override
                public void onDismiss() {
                    // 停止渲染
                    stopRenderThread();
                }

                @Override
                public void onComplete() {
                    // 启动分享
                    String mediaType = "video/*";
                    IAppInfo app = findShareApp(context, "instagram.android", mediaType);
                    if (app == null) {
                        mainHandler.post(() -> {
                            showNoApp();
                        });

                        return;
                    }
                    File createFile = getVideoFile();
                    if (null == createFile || !createFile.exists()) {
                        try {
                            createFile.createNewFile();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                    if (isColorActivity()) {
                        AnalyticsLogger.logEvent(context, "share_page", "instagram_video");
                    }
                    logArtworkShare();
                    launchShareIntent(context, app, createFile.getAbsolutePath(), mediaType);
                }

                private void showNoApp() {
                    Toast.makeText(context, R.string.share_no_app_installed, Toast.LENGTH_SHORT).show();
                }
            });
            showProgress();
        }
    }

    /**
     * Photo (2): if the file is still missing after rendering, an empty file is created and no
     * share is started; otherwise the system chooser is opened with startChooser type 1 (image).
     * Video (1): on completion the chooser is opened with type 2 (video) only when the final file
     * exists.
     */
    public final void shareToOthers(int type) {
        if (type == 2) {
            if (!hasPhotoFile()) {
                renderPhoto();
            }
            File file = getPhotoFile();
            if (!file.exists()) {
                try {
                    file.createNewFile();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            } else {
                // Only reached when the photo exists, so the chooser always has a stream to
                // attach.
                String path = file.getAbsolutePath();
                if (isColorActivity()) {
                    AnalyticsLogger.logEvent(this.context, "share_page", "other_photo");
                }
                logArtworkShare();
                startChooser(this.context, this.context.getString(R.string.share_to_friend), this.context.getString(R.string.share_to_friend), path, 1);
            }
        } else if (type == 1) {
            if (!hasVideoFile()) {
                startRender();
                progressDialog.setPercent(0);
            }
            progressDialog.setListener(new VideoPercentDialog.DismissListener() {
                @Override
                public void onDismiss() {
                    // 停止渲染
                    stopRenderThread();
                }

                @Override
                public void onComplete() {
                    // 启动分享
                    File file = getVideoFile();
                    // An absent file is only created empty here and no chooser opens.
                    if (file != null && file.exists()) {
                        String path = file.getAbsolutePath();
                        if (isColorActivity()) {
                            AnalyticsLogger.logEvent(context, "share_page", "other_video");
                        }
                        logArtworkShare();
                        startChooser(context, context.getString(R.string.share_to_friend), context.getString(R.string.share_to_friend), path, 2);
                    } else {
                        try {
                            file.createNewFile();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                }
            });
            showProgress();
        }
    }

    /**
     * Shows a dialog with video and photo buttons. type is the action code: 1 titles the dialog as
     * save, any other value as share. Either button passes type on with its media code through
     * requestPermissionAndRun.
     */
    public void shareTo(int type, Activity activity) {
        View contentView = View.inflate(context, R.layout.dialog_choose_share, null);
        MaterialDialog dialog = new MaterialDialog.Builder(context)
                .customView(contentView, false)
                .build();
        WindowManager.LayoutParams dialogParams = dialog.getWindow().getAttributes();
        // The dialog is about 74% of the screen width: a 1080 px screen gives 801 px.
        dialogParams.width = (int) (DpUtil.getScreenWidth(context) * 0.7416667f);
        dialog.getWindow().setAttributes(dialogParams);
        // A transparent window background lets the custom layout's own shape show.
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        TextView tvMode = contentView.findViewById(R.id.tvMode);
        ImageView ivVideo = contentView.findViewById(R.id.ivVideo);
        ImageView ivPhoto = contentView.findViewById(R.id.ivPhoto);
        if (type == 1) {
            tvMode.setText(R.string.color_save);
        } else {
            tvMode.setText(R.string.color_share);
        }
        View.OnClickListener onVideoClick = view -> {
            onVideoClicked(type, activity, dialog, view);
        };

        View.OnClickListener onPhotoClick = view -> {
            onPhotoClicked(type, activity, dialog, view);
        };

        // ButtonAnimator adds its press effect to both buttons once their click listeners are set.
        ivVideo.setOnClickListener(onVideoClick);
        ivPhoto.setOnClickListener(onPhotoClick);
        ButtonAnimator.applyPressEffect(ivVideo, ivPhoto);
        dialog.show();
    }
}
