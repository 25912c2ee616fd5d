/*
 * Turns a picture file into a small, color-reduced image and lets the user save it to start
 * coloring. The path comes from the intent, or from saved state after recreation, and the file is
 * decoded into sourceBitmap. Each render scales that bitmap to a pixelSize square and reduces it
 * to colorCount colors. It then rebuilds pixelBitmap from the palette and shows a preview sized to
 * the ImageView. Renders hold the activity's lock, as does onDestroy when it recycles the bitmaps.
 * Saving writes pixelBitmap as a PNG and opens the coloring screen, either directly or after an
 * interstitial.
 */
package com.fennebex.pxo.color.by.number.ui.activity;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.OnClick;

import com.fennebex.pxo.color.by.number.MyApp;
import com.fennebex.pxo.color.by.number.R;
import com.fennebex.pxo.color.by.number.bean.ColorBean;
import com.fennebex.paint.color.by.number.ui.view.PurchaseManager;
import com.fennebex.paint.color.by.number.ui.view.ButtonAnimator;
import com.fennebex.paint.color.by.number.ui.view.SoundManager;
import com.fennebex.paint.color.by.number.ui.view.AdManager;
import com.fennebex.paint.color.by.number.ui.view.AnalyticsLogger;
import com.fennebex.paint.color.by.number.ui.view.BitmapUtils2;
import com.fennebex.paint.color.by.number.ui.view.ColorDistanceMetric;
import com.fennebex.paint.color.by.number.ui.view.ColorQuantizer;
import com.fennebex.paint.color.by.number.ui.view.PrefsHelper;
import com.fennebex.paint.color.by.number.ui.view.ActivityUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;
import java.util.UUID;

public class PixelActivity extends BaseActivity {

    @BindView(R.id.iv_pixel)
    public ImageView mIvPixel;

    @BindView(R.id.tv_color_value)
    public TextView mTvColor;

    @BindView(R.id.sb_color)
    public SeekBar mSbColor;

    @BindView(R.id.sb_size)
    public SeekBar mSbSize;

    @BindView(R.id.tv_size_value)
    public TextView mTvSize;

    public String imagePath;

    public Bitmap sourceBitmap;

    public Bitmap scaledBitmap;

    public Bitmap pixelBitmap;

    public Bitmap previewBitmap;

    public int pixelSize;

    /**
     * Starts at 30, which is 20 plus the color bar's initial progress of 10.
     */
    public int colorCount = 30;

    /**
     * Static, so it is shared across instances. initData sets it before the size bar reads it, and
     * pixelSize can reach at most gridSizeLimit * 10.
     */
    public static int gridSizeLimit = 12;

    public static int imageSource = -1;

    @Override
    public int getLayoutId() {
        return R.layout.activity_pixel;
    }

    @Override
    public void initData(Bundle savedInstanceState) {

        // Until saving clears is_First_diy, the limit is 11 on every version. After that it is 15
        // on Android Q and later, and 12 otherwise, giving a largest pixelSize of 110, 150 or 120.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            if (PrefsHelper.getBoolean(this, "is_First_diy", true)) {
                gridSizeLimit = 11;
            } else {
                gridSizeLimit = 15;
            }
        } else {
            if (PrefsHelper.getBoolean(this, "is_First_diy", true)) {
                gridSizeLimit = 11;
            } else {
                gridSizeLimit = 12;
            }
        }

        // Matches the size bar's initial progress of 2, since (2 + 6) * 10 is 80.
        pixelSize = 80;

        if (!loadImagePath(savedInstanceState)) {
            finish();
            return;
        }

        if (!decodeSource()) {
            return;
        }

        setupButtons();
        setupSizeSeekBar();
        setupColorSeekBar();

        // Posted to the ImageView, so the first render runs once the view has a width for
        // buildPreviewBitmap to scale to.
        mIvPixel.post(() -> startRenderTask());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Waits for a running render, which holds the same lock while it reads the bitmaps.
        synchronized (this) {
            recycleBitmaps();
        }
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("IMG_PATH", imagePath);
    }

    // ---------------- Init ----------------
    public final boolean loadImagePath(Bundle savedState) {
        // Saved state takes precedence, so recreation reuses the path stored under the same
        // IMG_PATH key. A null or empty path makes the caller finish.
        if (savedState == null) {
            imagePath = getIntent().getStringExtra("IMG_PATH");
        } else {
            imagePath = savedState.getString("IMG_PATH");
        }
        return !TextUtils.isEmpty(imagePath);
    }

    public final boolean decodeSource() {
        // BitmapFactory returns null for a missing or undecodable file, which is reported as
        // false.
        recycleBitmaps();
        sourceBitmap = BitmapFactory.decodeFile(imagePath);
        return sourceBitmap != null;
    }

    // ---------------- SeekBars ----------------
    public final void setupColorSeekBar() {
        mTvColor.setText(String.valueOf(colorCount));
        // Progress p gives 20 + p colors, so 0..40 maps to 20..60. The initial progress is set
        // before the listener exists, so it fires no callback.
        mSbColor.setMax(40);
        mSbColor.setProgress(10);
        mSbColor.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar s, int p, boolean f) {
                colorCount = 20 + p;
                mTvColor.setText(String.valueOf(colorCount));
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar s) {
                // Renders only when the thumb is released; dragging only updates the label.
                new RenderTask().execute();
            }
        });
    }

    public final void setupSizeSeekBar() {
        mTvSize.setText(String.valueOf(pixelSize));
        // Progress p gives (p + 6) * 10, so for a limit of 12 the bar spans 0..6 and pixelSize
        // spans 60..120.
        mSbSize.setMax(gridSizeLimit - 6);
        mSbSize.setProgress(2);
        mSbSize.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar s, int p, boolean f) {
                int value = p + 6;
                pixelSize = value * 10;
                mTvSize.setText(String.valueOf(pixelSize));
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar s) {
                new RenderTask().execute();
            }
        });
    }

    public final void setupButtons() {
        ButtonAnimator.applyPressEffect(findViewById(R.id.iv_back), findViewById(R.id.iv_save));
    }

    @OnClick(R.id.iv_back)
    public void clickBackButton() {
        SoundManager.getInstance().playClick();
        finish();
    }

    // ---------------- Processing ----------------
    public class RenderTask extends AsyncTask<Void, Void, Void> {
        /**
         * The lock covers all three steps because they read and replace the fields that onDestroy
         * recycles. An absent or recycled source ends the task with nothing drawn.
         */
        @Override
        public Void doInBackground(Void... params) {
            synchronized (PixelActivity.this) {
                if (sourceBitmap == null || sourceBitmap.isRecycled())
                    return null;

                scaleSourceToPixelSize();
                quantizeImage();
                buildPreviewBitmap();
            }

            return null;
        }

        @Override
        public void onPostExecute(Void v) {
            super.onPostExecute(v);
            // Runs on the UI thread, possibly after the activity has gone or its bitmaps were
            // recycled, so both are checked before the view is touched.
            if (!ActivityUtils.isAlive(PixelActivity.this)) {
                return;
            }
            if (previewBitmap == null || previewBitmap.isRecycled())
                return;

            mIvPixel.setImageBitmap(previewBitmap);
        }
    }

    private void startRenderTask() {
        new RenderTask().execute();
    }

    public final void scaleSourceToPixelSize() {
        // Each axis is scaled independently, so the result is square whatever the aspect ratio.
        // For example, an 800 by 600 source at 80 uses factors 0.1 and about 0.133 to give 80 by
        // 80.
        float scaleX = pixelSize / (float) sourceBitmap.getWidth();
        float scaleY = pixelSize / (float) sourceBitmap.getHeight();
        Matrix m = new Matrix();
        m.postScale(scaleX, scaleY);
        scaledBitmap = Bitmap.createBitmap(sourceBitmap, 0, 0, sourceBitmap.getWidth(), sourceBitmap.getHeight(), m, true);
    }

    /**
     * A field is nulled only when this method recycles it; a bitmap recycled elsewhere keeps its
     * reference, so readers check isRecycled as well as null.
     */
    public final void recycleBitmaps() {
        if (sourceBitmap != null && !sourceBitmap.isRecycled()) {
            sourceBitmap.recycle();
            sourceBitmap = null;
        }
        if (scaledBitmap != null && !scaledBitmap.isRecycled()) {
            scaledBitmap.recycle();
            scaledBitmap = null;
        }
        if (pixelBitmap != null && !pixelBitmap.isRecycled()) {
            pixelBitmap.recycle();
            pixelBitmap = null;
        }
        if (previewBitmap != null && !previewBitmap.isRecycled()) {
            previewBitmap.recycle();
            previewBitmap = null;
        }
    }

    public final void buildPreviewBitmap() {
        if (pixelBitmap == null) return;
        Bitmap bm = BitmapUtils2.scaleToWidth(pixelBitmap, mIvPixel.getWidth());
        previewBitmap = BitmapUtils2.createPreview(bm);
    }

    /**
     * Pixels are added row by row with x varying fastest, so entry i is pixel (i % w, i / w). In
     * an 80-wide image, pixel (3, 1) is entry 83, and buildPixelBitmap relies on this order.
     */
    public final ColorDistanceMetric collectColors(Bitmap b) {
        ColorDistanceMetric dist = new ColorDistanceMetric();
        int w = b.getWidth(), h = b.getHeight();
        for (int y = 0; y < h; y++)
            for (int x = 0; x < w; x++)
                dist.addColor(new ColorBean(b.getPixel(x, y)));
        return dist;
    }

    public final void quantizeImage() {
        ColorQuantizer quantizer = collectColors(scaledBitmap);
        // The returned metric is used as a ColorQuantizer. getColorIndices then holds one palette
        // index per collected pixel, in collection order.
        quantizer.setColorCount(colorCount);
        quantizer.setMaxIterations(30);

        System.currentTimeMillis();
        quantizer.quantize();
        buildPixelBitmap(quantizer.getPalette(), quantizer.getColorIndices());
    }

    public final void buildPixelBitmap(List<ColorBean> colors, int[] map) {
        if (scaledBitmap == null) return;
        int size = scaledBitmap.getWidth() * scaledBitmap.getHeight();
        int[] pixels = new int[size];
        int[] palette = new int[colors.size()];
        for (int i = 0; i < colors.size(); i++) {
            palette[i] = Color.argb(255,
                    (int) colors.get(i).getR(),
                    (int) colors.get(i).getG(),
                    (int) colors.get(i).getB());
        }
        // map needs width*height entries, each below colors.size(), for example 0..29 for 30
        // colors. Alpha is forced to 255.
        for (int i = 0; i < size; i++) pixels[i] = palette[map[i]];
        pixelBitmap = Bitmap.createBitmap(pixels,
                scaledBitmap.getWidth(),
                scaledBitmap.getHeight(),
                Bitmap.Config.ARGB_8888);
    }

    // ---------------- Save ----------------
    @OnClick(R.id.iv_save)
    public void saveSmallColoredPic() {
        AnalyticsLogger.logEvent(this, "about_diy", "click_button_save");
        SoundManager.getInstance().playClick();

        File dir = new File(MyApp.createDirPath);
        if (dir.exists() || dir.mkdirs()) {
            // The random UUID name without extension gives each save a distinct file.
            File output = new File(dir, UUID.randomUUID().toString());
            output.delete();

            try (FileOutputStream fos = new FileOutputStream(output)) {
                if (pixelBitmap != null) {
                    // Quality is ignored for lossless PNG. A failed compress becomes an
                    // IOException, so the catch deletes the file and returns without finishing.
                    if (!pixelBitmap.compress(Bitmap.CompressFormat.PNG, 100, fos)) {
                        throw new IOException("PNG write failed");
                    }

                    if (PurchaseManager.getInstance().isValidVip()) {
                        ColorActivity.startColoring(PixelActivity.this, output.getAbsolutePath());
                    } else {
                        AdManager.Companion.getInstance().showInterstitial(this, "pixel_interstitial_click_create_diy", () -> openColoredImage(output));
                    }
                    // Widths move in steps of 10 from 60. 70 and 80 log easy, 100 and 110 medium,
                    // 130 hard and 150 challenge; 60, 90, 120 and 140 log no difficulty.
                    int imageRenderWidth = pixelBitmap.getWidth();
                    if (imageRenderWidth > 60 && imageRenderWidth <= 80)
                        AnalyticsLogger.logEvent("diy_easy");
                    else if (imageRenderWidth > 90 && imageRenderWidth <= 110)
                        AnalyticsLogger.logEvent("diy_medium");
                    else if (imageRenderWidth > 120 && imageRenderWidth <= 130)
                        AnalyticsLogger.logEvent("diy_hard");
                    else if (imageRenderWidth > 140 && imageRenderWidth <= 150)
                        AnalyticsLogger.logEvent("diy_challenge");

                    // Any value other than 10 or 11, including the default -1, logs no source
                    // event.
                    if (imageSource == 10)
                        AnalyticsLogger.logEvent("diy_camera_create");
                    else if (imageSource == 11) AnalyticsLogger.logEvent("diy_gallery_create");

                    if (pixelBitmap != null && !pixelBitmap.isRecycled()) {
                        pixelBitmap.recycle();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                output.delete();
                return;
            }
        }

        // Runs even when the directory could not be created. Clearing the first-DIY flag raises
        // the size limit on the next visit.
        finish();
        PrefsHelper.putBoolean(this, "is_First_diy", false);
    }

    /**
     * Used as the ad callback, so for non-VIP users the coloring screen opens with the saved file
     * once the interstitial flow calls back.
     */
    private void openColoredImage(File f) {
        ColorActivity.startColoring(PixelActivity.this, f.getAbsolutePath());
    }
}
