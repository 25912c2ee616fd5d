/*
 * Draws a circular progress indicator with centre text, only while the counting flag is true.
 * readAttributes sets the limits, angles, sizes and colours from the layout and configures three
 * paints. setTimeProgress sets the text to the time followed by "s" and updates progress. The
 * setters keep both the field and its paint in step and request a redraw with postInvalidate.
 * setProgress clamps its value to max.
 */
package com.fennebex.paint.color.by.number.ui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.View;

import com.fennebex.pxo.color.by.number.R;

/**
 * 环形进度条
 */
public class TipsView extends View {
    /**
     * 画笔
     */
    public Paint bgPaint; // 背景
    /**
     * readAttributes handles only these two values, so any other style from attributes leaves the
     * paint's default FILL. setStyle maps such values to FILL explicitly.
     */
    public final int styleStroke = 0; // 空心
    public final int styleFill = 1; // 实心
    public Paint progressPaint; // 进度
    public Paint centerTextPaint; // 中间文字
    /**
     * 半径
     */
    public float radius; // 半径
    public int roundBgColor; // Background ring color

    public int roundInColor;

    public int roundProgressColor; // Progress color
    /**
     * 中间文字的颜色
     */
    public int textColor;
    /**
     * 中间文字的字号
     */
    public float textSize;
    /**
     * 圆环的宽度
     */
    public float roundWidth;
    /**
     * 最大进度
     */
    public int max;
    /**
     * 当前进度
     */
    public int progress;
    /**
     * 是否显示中间的文字
     */
    public boolean textVisible;
    /**
     * 圆环的样式（空心或者实心）
     */
    public int style;

    /**
     * 进度的起始角度
     */
    public int startAngle;

    public String centerText;

    /**
     * While this is false, onDraw draws nothing beyond what View itself draws.
     */
    public boolean counting;

    public boolean isCounting() {
        return counting;
    }

    public void setIsCounting(boolean counting) {
        this.counting = counting;
    }

    /**
     * For example, setTimeProgress("3", 30) shows "3s" and sets progress to 30, or to max if max
     * is smaller.
     */
    public void setTimeProgress(String time, int timeProgress) {
        centerText = time + "s";
        setProgress(timeProgress);
    }

    public TipsView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TipsView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        readAttributes(context, attrs);
    }

    public final void readAttributes(Context context, AttributeSet attrs) {
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.TipsView);
        // Defaults: max 100 and start angle -90. Android measures angles clockwise from 3 o'clock,
        // so -90 starts at the top. The dimension defaults 24 and 4 are raw pixels.
        max = array.getInteger(0, 100);
        startAngle = array.getInt(6, -90);
        style = array.getInt(7, 0); //默认为0：空心
        radius = array.getDimension(4, 24);
        roundBgColor = array.getColor(1, Color.BLACK);
        roundProgressColor = array.getColor(3, Color.RED);
        roundInColor = array.getColor(2, Color.TRANSPARENT);
        roundWidth = array.getDimension(5, 4);
        textVisible = array.getBoolean(10, true);
        textColor = array.getColor(8, Color.BLUE);
        textSize = array.getDimension(9, 24);
        array.recycle();

        bgPaint = new Paint();
        progressPaint = new Paint();
        centerTextPaint = new Paint();

        // The disc is always painted white, whatever colours were read above.
        bgPaint.setColor(Color.WHITE);
        bgPaint.setAntiAlias(true);

        if (style == styleStroke) {
            progressPaint.setStyle(Paint.Style.STROKE);
        } else if (style == styleFill) {
            progressPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        }

        // 设置进度的外圈颜色
        progressPaint.setColor(roundProgressColor);
        progressPaint.setStrokeWidth(roundWidth);
        progressPaint.setAntiAlias(true);

        centerTextPaint.setAntiAlias(true);
        centerTextPaint.setColor(textColor);
        centerTextPaint.setTextSize(textSize);
        centerTextPaint.setTypeface(Typeface.DEFAULT_BOLD);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (counting) {
            // Both coordinates use half the width, truncated by integer division; for example,
            // width 101 gives 50.
            float center = getWidth() / 2;
            // 画背景
            canvas.drawCircle(center, center, this.radius, bgPaint);
            // 画中间的文字
            if (this.textVisible && centerText != null) {
                float textWidth = centerTextPaint.measureText(centerText);
                // ascent is negative, so the baseline lands below the centre; for example, ascent
                // -26 and centre 50 give textY = 60.
                int baseline = centerTextPaint.getFontMetricsInt().ascent;
                float textY = center - baseline / 2.6f;
                canvas.drawText(centerText, center - textWidth / 2, textY, centerTextPaint);
            }
            // The oval is inset 5 px from the circle; for example, centre 50 and radius 40 give
            // (15, 15, 85, 85).
            RectF oval = new RectF((int) (center - radius) + 5, (int) (center - radius) + 5, (int) (center
                    + radius) - 5, (int) (center + radius) - 5);
            // Fill style draws a pie wedge to the center, while stroke style draws only the arc.
            // The sweep uses integer arithmetic, so progress 1 of max 3 gives 120 degrees, and a
            // max of 0 gives no sweep.
            boolean useCenter = this.style == styleFill;
            // 画进度圆弧
            canvas.drawArc(oval, this.startAngle, max > 0 ? 360 * progress / max : 0, useCenter, progressPaint);
        }
    }

    public int getMax() {
        return max;
    }

    // 同步加锁
    public synchronized void setMax(int max) {
        // Rejects negative values only; progress is not re-clamped and no redraw is requested.
        if (max < 0) {
            throw new IllegalArgumentException("max not less than 0");
        }
        this.max = max;
    }

    // 同步加锁
    public synchronized int getProgress() {
        return progress;
    }

    // 同步加锁
    public synchronized void setProgress(int progress) {
        if (progress < 0) {
            throw new IllegalArgumentException("progress not less than 0");
        }
        // Values above max are capped; for example, 150 with max 100 stores 100.
        this.progress = progress > max ? max : progress;
        postInvalidate(); //在线程可以直接调用postInvalidate刷新view
    }

    public int getRoundBgColor() {
        return roundBgColor;
    }

    public void setRoundBgColor(int roundBgColor) {
        this.roundBgColor = roundBgColor;
    }

    public int getRoundInColor() {
        return roundInColor;
    }

    public void setRoundInColor(int roundInColor) {
        this.roundInColor = roundInColor;
    }

    public int getRoundProgressColor() {
        return roundProgressColor;
    }

    public void setRoundProgressColor(int roundProgressColor) {
        this.roundProgressColor = roundProgressColor;
        progressPaint.setColor(roundProgressColor);
        postInvalidate();
    }

    public int getTextColor() {
        return textColor;
    }

    public void setTextColor(int textColor) {
        this.textColor = textColor;
        centerTextPaint.setColor(textColor);
        postInvalidate();
    }

    public float getTextSize() {
        return textSize;
    }

    public void setTextSize(float textSize) {
        this.textSize = textSize;
        centerTextPaint.setTextSize(textSize);
        postInvalidate();
    }

    public float getRoundWidth() {
        return roundWidth;
    }

    public void setRoundWidth(float roundWidth) {
        this.roundWidth = roundWidth;
        progressPaint.setStrokeWidth(roundWidth);
        postInvalidate();
    }

    public void setTextVisible(boolean textVisible) {
        this.textVisible = textVisible;
    }

    public int getStyle() {
        return style;
    }

    public void setStyle(int style) {
        this.style = style;
        if (style == styleStroke) {
            progressPaint.setStyle(Paint.Style.STROKE);
        } else if (style == styleFill) {
            progressPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        } else {
            progressPaint.setStyle(Paint.Style.FILL);
        }
        postInvalidate();
    }

    public int getStartAngle() {
        return startAngle;
    }

    public void setStartAngle(int startAngle) {
        // Takes effect on the next draw, since no invalidation is requested here.
        this.startAngle = startAngle;
    }
}
