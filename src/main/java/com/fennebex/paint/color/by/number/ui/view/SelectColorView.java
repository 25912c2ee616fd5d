/*
 * Draws one palette swatch showing a colour index number, or a finish icon once progress reaches
 * 100. setColor derives the fill, stroke, arc and text colours and the icon from one ARGB colour.
 * onSizeChanged precomputes rectangles, radii and text baselines from the width, and onDraw picks
 * the selected or unselected look from those fields. setColor has to run before the first
 * onSizeChanged and onDraw, because finishIcon is only assigned there and both use it. Both axes
 * are sized from viewSize, which is the width.
 */
package com.fennebex.paint.color.by.number.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.text.TextPaint;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.content.res.ResourcesCompat;

import com.fennebex.pxo.color.by.number.R;

public class SelectColorView extends AppCompatImageView {

    /**
     * Printed as the label until progress reaches 100.
     */
    public int colorIndex;

    public Paint arcPaint;
    public Paint strokePaint;
    public Paint fillPaint;
    public Paint dotPaint;
    public TextPaint textPaint;


    public Rect textBounds;

    public boolean selected = false;

    public RectF clipBounds = new RectF();

    public RectF arcBounds = new RectF();

    /**
     * Eight values give a 20 dp x and y radius for each of the four corners of the clip around the
     * progress pie.
     */
    public float[] cornerRadii = new float[]{DpUtil.dpToPx(getContext(), 20), DpUtil.dpToPx(getContext(), 20), DpUtil.dpToPx(getContext(), 20),
            DpUtil.dpToPx(getContext(), 20), DpUtil.dpToPx(getContext(), 20), DpUtil.dpToPx(getContext(), 20),
            DpUtil.dpToPx(getContext(), 20), DpUtil.dpToPx(getContext(), 20)};

    public Path clipPath = new Path();

    public Drawable finishIcon;

    public int viewSize;
    public RectF innerRect;
    public RectF borderRect;

    public RectF unselectedRect;
    public int innerRadius;
    public int borderRadius;
    public int unselectedRadius;

    public float selectedTextY;
    public float unselectedTextY;

    public int selectedTextSize;
    public int unselectedTextSize;

    /**
     * Read as a percentage: onDraw turns it into a sweep angle and shows the finish icon when its
     * integer part is 100.
     */
    public float progress;

    public SelectColorView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SelectColorView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        arcPaint = new Paint();
        arcPaint.setAntiAlias(true);
        arcPaint.setDither(true);
        arcPaint.setStyle(Paint.Style.FILL);

        strokePaint = new Paint();
        strokePaint.setAntiAlias(true);
        strokePaint.setDither(true);
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setStrokeWidth(DpUtil.dpToPx(getContext(), 4));

        fillPaint = new Paint();
        fillPaint.setAntiAlias(true);
        fillPaint.setColor(Color.WHITE);
        fillPaint.setDither(true);
        fillPaint.setStyle(Paint.Style.FILL);


        dotPaint = new Paint();
        dotPaint.setAntiAlias(true);
        dotPaint.setColor(Color.WHITE);
        dotPaint.setDither(true);
        dotPaint.setStyle(Paint.Style.FILL);

        textPaint = new TextPaint();
        textPaint.setAntiAlias(true);
        textPaint.setColor(Color.WHITE);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTypeface(ResourcesCompat.getFont(context, R.font.fredoka_medium));
        textBounds = new Rect(0, 0, 0, 0);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // viewSize is 0 until onSizeChanged runs, and the rectangles it builds are still null, so
        // drawing stops after the image.
        if (viewSize <= 0) {
            return;
        }

        float baseY;

        if (selected) {
            // background
            canvas.drawRoundRect(borderRect, borderRadius, borderRadius, fillPaint);
            // The border rect is filled with the swatch colour first, then stroked 4 dp wide in
            // the shade setColor picked.
            canvas.drawRoundRect(borderRect, borderRadius, borderRadius, strokePaint);
            clipBounds.set(0, 0, viewSize, viewSize);
            clipPath.reset();
            clipPath.addRoundRect(clipBounds, cornerRadii, Path.Direction.CW);
            // The clip confines the pie below to a square with 20 dp corners and stays on for the
            // rest of this draw, text included.
            canvas.clipPath(clipPath);

            // The pie box reaches 10 px past each edge, so the wedge covers the square's corners.
            arcBounds.set(-10, -10, viewSize + 10, viewSize + 10);
            // With useCenter true this is a filled sector from the top, clockwise; progress 25
            // gives 90°.
            float mNowAngle = 360 * (progress / 100);
            canvas.drawArc(arcBounds, -90, mNowAngle, true, arcPaint);

            // inner rect
            canvas.drawRoundRect(innerRect, innerRadius, innerRadius, fillPaint);
            // The inner rect, inset 4 dp, has just covered the pie's middle with the swatch
            // colour, so progress shows only as a band near the edge.
            baseY = selectedTextY;
            textPaint.setTextSize(selectedTextSize);
        } else {
            // unselected rect
            canvas.drawRoundRect(unselectedRect, unselectedRadius, unselectedRadius, fillPaint);
            baseY = unselectedTextY;
            textPaint.setTextSize(unselectedTextSize);
        }

        // The cast truncates, so 99.9 still shows the number and only values from 100 up to just
        // below 101 show the icon.
        if ((int) progress == 100) {
            finishIcon.draw(canvas);
        } else {
            // textBounds spans the whole view and the paint centres text, so x is the middle of
            // the width.
            canvas.drawText(colorIndex + "", textBounds.centerX(), baseY, textPaint);
        }
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Only the width sizes the shapes, so they stay square even in a non-square view.
        viewSize = getWidth();
        textBounds.set(0, 0, getWidth(), getHeight());


        // 选中文案
        selectedTextSize = (int) (getWidth() / 51f * 24 * 0.88235295f);
        // The size scales with the width: 102 px gives 102 / 51 × 24 × 0.88235295 ≈ 42.35,
        // truncated to 42; the unselected size is the same value.
        unselectedTextSize = selectedTextSize;

        textPaint.setTextSize(selectedTextSize);
        Paint.FontMetricsInt metrics1 = textPaint.getFontMetricsInt();
        // Ascent is negative, so the baseline drops below the centre by ascent / 2.6, roughly
        // centring the digits vertically.
        selectedTextY = (getHeight() / 2f) - metrics1.ascent / 2.6f;

        // 未选中
        textPaint.setTextSize(unselectedTextSize);
        Paint.FontMetricsInt metrics2 = textPaint.getFontMetricsInt();
        unselectedTextY = (getHeight() / 2f) - metrics2.ascent / 2.6f;

        // 选中
        innerRect = new RectF(DpUtil.dpToPx(getContext(), 4), DpUtil.dpToPx(getContext(), 4),
                viewSize - DpUtil.dpToPx(getContext(), 4),
                viewSize - DpUtil.dpToPx(getContext(), 4));

        // Inset 2 dp, half the 4 dp stroke, so the stroke stays inside the view, while the inner
        // rect sits 4 dp in.
        borderRect = new RectF(DpUtil.dpToPx(getContext(), 2), DpUtil.dpToPx(getContext(), 2),
                viewSize - DpUtil.dpToPx(getContext(), 2),
                viewSize - DpUtil.dpToPx(getContext(), 2));

        // 未选中
        unselectedRect = new RectF(viewSize * 0.11764705f / 2 - DpUtil.dpToPx(getContext(), 2), viewSize * 0.11764705f / 2 - DpUtil.dpToPx(getContext(), 2),
                viewSize - viewSize * 0.11764705f / 2 + DpUtil.dpToPx(getContext(), 2),
                viewSize - viewSize * 0.11764705f / 2 + DpUtil.dpToPx(getContext(), 2));

        // 圆角
        innerRadius = DpUtil.dpToPx(getContext(), 16.5f);
        borderRadius = DpUtil.dpToPx(getContext(), 18);
        unselectedRadius = DpUtil.dpToPx(getContext(), 18);

        // 完成图标居中
        float margin = viewSize * 0.11764705f / 2;
        // The margin is 0.11764705 of the size split over two sides; with viewSize 102 that gives
        // margin 6, content 90, and a 50 × 40 icon at left 26 and top 31, centred in the view.
        float contentSize = viewSize - margin - margin;
        float iconWidth = 0.5555556f * contentSize;
        float iconHeight = 0.8f * iconWidth;
        float iconLeft = (contentSize - iconWidth) / 2 + margin;
        float iconTop = margin + (contentSize - iconHeight) / 2;
        // Throws if finishIcon is still null, which is why setColor must come first.
        finishIcon.setBounds((int) iconLeft, (int) iconTop, (int) (iconLeft + iconWidth), (int) (iconTop + iconHeight));

    }

    public int getColorIndex() {
        return colorIndex;
    }

    /**
     * Picks colours from the channel values. With green above 210 the text is dark grey and the
     * icon black, the stroke is each channel minus 30 and the arc each channel minus 80, both
     * floored at 0.
     */
    public void setColor(int color) {
        int r = Color.red(color);
        int g = Color.green(color);
        int b = Color.blue(color);

        boolean isDarkColor = false;
        if (g > 210) {
            textPaint.setColor(0xFF484848);
            finishIcon = getResources().getDrawable(R.drawable.iv_black_finish);
            this.strokePaint.setColor(Color.rgb(r - 30 < 0 ? 0 : r - 30, g - 30 < 0 ? 0 : g - 30, b - 30 < 0 ? 0 : b - 30));
            this.arcPaint.setColor(Color.rgb(r - 80 < 0 ? 0 : r - 80, g - 80 < 0 ? 0 : g - 80, b - 80 < 0 ? 0 : b - 80));
        } else {
            // True when any two channels sum to 400 or more; in both branches below it alone picks
            // dark text with the black icon over white text with the white icon.
            if (r + g < 400 && g + b < 400 && b + r < 400) {
                isDarkColor = false;
            } else {
                isDarkColor = true;
            }
            int mean = (r + g + b) / 3;
            // A mean from 128 up darkens the stroke and arc as above. A lower mean lightens the
            // stroke by 50 per channel, capped at 255, and uses translucent white for the arc.
            // Example: 200, 210, 50 has a pair summing to 410 and a mean of 153, so a black icon,
            // stroke 170, 180, 20 and arc 120, 130, 0.
            if (mean >= 128) {
                if (isDarkColor) {
                    finishIcon = getResources().getDrawable(R.drawable.iv_black_finish);
                    textPaint.setColor(0xFF484848);
                } else {
                    finishIcon = getResources().getDrawable(R.drawable.iv_white_finish);
                    textPaint.setColor(Color.WHITE);
                }
                this.strokePaint.setColor(Color.rgb(r - 30 < 0 ? 0 : r - 30, g - 30 < 0 ? 0 : g - 30, b - 30 < 0 ? 0 : b - 30));
                this.arcPaint.setColor(Color.rgb(r - 80 < 0 ? 0 : r - 80, g - 80 < 0 ? 0 : g - 80, b - 80 < 0 ? 0 : b - 80));
            } else {
                if (isDarkColor) {
                    finishIcon = getResources().getDrawable(R.drawable.iv_black_finish);
                    textPaint.setColor(0xFF484848);
                } else {
                    finishIcon = getResources().getDrawable(R.drawable.iv_white_finish);
                    textPaint.setColor(Color.WHITE);
                }
                this.strokePaint.setColor(Color.rgb(r + 50 > 255 ? 255 : r + 50, g + 50 > 255 ? 255 : g + 50, b + 50 > 255 ? 255 : b + 50));
                this.arcPaint.setColor(0x99FFFFFF);
            }
        }

        // The raw colour fills the border, inner and unselected rects.
        fillPaint.setColor(color);

        // 完成图标居中
        float margin = viewSize * 0.11764705f / 2;
        // The same centring as in onSizeChanged, applied to the newly loaded drawable; before
        // layout viewSize is 0, so the bounds stay empty until onSizeChanged sets them.
        float contentSize = viewSize - margin - margin;
        float iconWidth = 0.5555556f * contentSize;
        float iconHeight = 0.8f * iconWidth;
        float iconLeft = (contentSize - iconWidth) / 2 + margin;
        float iconTop = margin + (contentSize - iconHeight) / 2;
        finishIcon.setBounds((int) iconLeft, (int) iconTop, (int) (iconLeft + iconWidth), (int) (iconTop + iconHeight));
    }

    public void setColorIndex(int index) {
        colorIndex = index;
    }

    /**
     * Read only in onDraw, so it shows on the next draw, such as the one setProgress requests.
     */
    public void setIsSelected(boolean selected) {
        this.selected = selected;
    }

    public void setProgress(float progress) {
        this.progress = progress;
        postInvalidate();
    }
}
