/*
 * A ProgressBar that draws its progress as "progress/max" text, centred over the bar in a white
 * bold font of 10sp. The text and its bounds are recomputed on every draw, so changes to progress
 * or max show up the next time the bar is drawn.
 */
package com.fennebex.paint.color.by.number.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.widget.ProgressBar;

import androidx.core.content.res.ResourcesCompat;

import com.fennebex.pxo.color.by.number.R;

public class TextProgressBar extends ProgressBar {
    public String progressText;
    public Paint textPaint;
    public Rect textBounds;

    public TextProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaint();
    }

    public final void initPaint() {
        textBounds = new Rect();
        textPaint = new Paint();
        textPaint.setColor(Color.parseColor("#FFFFFF"));
        textPaint.setAntiAlias(true);
        textPaint.setTypeface(ResourcesCompat.getFont(getContext(), R.font.fredok_bold));
        // Uses sp, so the label follows the user's font scale.
        textPaint.setTextSize(DpUtil.spToPx(getContext(), 10));
    }

    @Override
    public synchronized void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        progressText = getProgress() + "/" + getMax();
        textPaint.getTextBounds(progressText, 0, progressText.length(), textBounds);

        // The text bounds are measured from the baseline origin, so subtracting their centre
        // centres the glyphs themselves. For example, width 200 and a bounds centreX of 20 give x
        // = 80; height 40 and bounds from -10 to 0 (centreY -5) give a baseline at y = 25.
        int x = (getWidth() / 2 - textBounds.centerX());
        int y = (getHeight() / 2 - textBounds.centerY());

        canvas.drawText(progressText, x, y, textPaint);
    }
}
