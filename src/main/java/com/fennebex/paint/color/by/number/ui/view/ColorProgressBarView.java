/*
 * Draws a bitmap progress bar. The constructor decodes four drawables once, and onSizeChanged
 * records the view bounds. onDraw layers two full-width backgrounds, then the bottom-layer bitmap
 * cut to the filled width, then a marker near the fill edge. setCurrentProgress redraws at once,
 * but setMaxProgress does not, so the maximum should be set before the current value.
 * getProgressMsg also updates the field that getProgress returns.
 */
package com.fennebex.paint.color.by.number.ui.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

import com.fennebex.pxo.color.by.number.R;

/**
 * 涂色进度条视图类，继承于 {@link View}</p>
 *
 */
public class ColorProgressBarView extends View {
    public final Bitmap bgBitmap;
    public final Bitmap secondBgBitmap;
    public final Bitmap bottomBgBitmap;
    public final Bitmap progressBitmap;
    public final Rect bounds = new Rect();
    public final Rect progressRect = new Rect();
    /**
     * The defaults show 5 out of 100 until the setters are called.
     */
    public int currentProgress = 5;
    public int maxProgress = 100;

    public float progress;

    public float getProgress() {
        return progress;
    }

    /**
     * 获取进度字符串
     *
     * @return 保留两位小数的百分比字符串
     */
    @SuppressLint("DefaultLocale")
    public String getProgressMsg() {
        // For example, 37 of 150 gives 24.666…, which is shown as "24.67%". Without a Locale, the
        // decimal separator follows the device default.
        progress = currentProgress * 1f / maxProgress * 100;
        return String.format("%.2f", progress) + "%";
    }

    public ColorProgressBarView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ColorProgressBarView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        bgBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.color_progress_bar_bg);
        secondBgBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.color_progress_bar_second_bg);
        bottomBgBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.color_progress_bar_bottom_bg);
        progressBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.color_progress_bar);
    }

    @Override
    public void onDraw(Canvas canvas) {
        // Equal source and destination rectangles draw the bitmap's top-left region unscaled,
        // cropped to the view.
        canvas.drawBitmap(bgBitmap, bounds, bounds, null);
        canvas.drawBitmap(secondBgBitmap, bounds, bounds, null);
        float currentProportion = currentProgress * 1f / maxProgress;
        // For example, a 400 px view at 30 of 100 fills 120 px.
        progressRect.set(0, 0, (int) (bounds.width() * currentProportion), bounds.height());
        canvas.drawBitmap(bottomBgBitmap, progressRect, progressRect, null);
        // 设置截取进度
        if (currentProportion > 0.05f && currentProportion < 0.95) {
            // This places 70% of the marker's width left of the fill edge. For example, a 120 px
            // fill and a 40 px marker give a left edge at 92.
            float progressLeft = progressRect.width() - progressBitmap.getWidth() * 0.7f;
            canvas.drawBitmap(progressBitmap, progressLeft, 0, null);
        }
    }

    @Override
    public void onSizeChanged(int width, int height, int oldWidth, int oldHeight) {
        // onDraw uses these bounds both as the crop for the backgrounds and as the base for the
        // fill width.
        bounds.set(0, 0, width, height);
    }

    /**
     * 设置当前进度数
     *
     * @param currentProgress 设置当前进度
     */
    public void setCurrentProgress(int currentProgress) {
        this.currentProgress = currentProgress;
        invalidate();
    }

    /**
     * 设置最大进度数
     *
     * @param maxProgress 设置最大进度
     */
    public void setMaxProgress(int maxProgress) {
        // The view is not invalidated here, so the new maximum shows only on the next redraw.
        this.maxProgress = maxProgress;
    }
}
