/*
 * Draws a semi-transparent gray layer over tiles that are not painted yet and lie inside the
 * visible area. bindData keeps the indexes of cells whose color maps to a nonzero value in
 * colorIndexMap. updateDisplayRect narrows these to regionIndexes: tiles that overlap displayRect,
 * are unpainted and have a gray color. onDraw applies the scale matrix and fills each of those
 * tile rectangles.
 */
package com.fennebex.paint.color.by.number.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;

public class ColorUnderView extends ColorBasicView {
    public boolean drawGray = true;
    public Paint grayPaint;

    public ColorUnderView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ColorUnderView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaint();
    }

    @Override
    public void bindData(PixelData data) {
        setNeedDrawGray(true);
        // 102 of 255 is about 40% opacity.
        setGrayAlpha(102);
        cells = data.getCells();
        paletteIndexes = new ArrayList<>();
        regionIndexes = new ArrayList<>();
        for (int i = 0; i < cells.size(); i++) {
            PixelCell pixelCell = cells.get(i);
            if (colorIndexMap != null && colorIndexMap.get(pixelCell.getColor()) != 0) {
                paletteIndexes.add(i);
            }
        }
        super.bindData(data);
    }

    @Override
    public void updateDisplayRect() {
        super.updateDisplayRect();
        // The visible set is recomputed only while the view is shown.
        if (getVisibility() == View.VISIBLE) {
            updateVisibleTiles();
        }
    }

    public void initPaint() {
        grayPaint = new Paint();
        grayPaint.setStyle(Paint.Style.FILL);
    }

    public void updateVisibleTiles() {
        // regionIndexes is null until bindData runs.
        if (regionIndexes == null) {
            return;
        }

        regionIndexes.clear();
        for (int i = 0; i < paletteIndexes.size(); i++) {
            int index = paletteIndexes.get(i);
            PixelCell tempPixel = cells.get(index);

            if (displayRect != null && Rect.intersects(displayRect, tempPixel.getRect())) {

                // Skip tiles that are already painted
                if (tempPixel.getPaintedColor() != 0) {
                    continue;
                }
                // Skip blank tiles
                if (tempPixel.getGrayColor() == -1 || tempPixel.getGrayColor() == 0) {
                    continue;
                }

                regionIndexes.add(index);
            }
        }
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (drawGray && cells != null) {
            // Translate and then scale maps a content point p to p × scale + trans on screen, the
            // inverse of what ColorTouchView.onTapScreen computes.
            canvas.translate(getScaleMatrixTransX(), getScaleMatrixTransY());
            canvas.scale(getScaleMatrixScaleX(), getScaleMatrixScaleY());
            drawGrayTiles(canvas);
        }
    }

    public final void drawGrayTiles(Canvas canvas) {
        for (int j = 0; j < regionIndexes.size(); j++) {
            int index = regionIndexes.get(j);
            PixelCell tempPixel = cells.get(index);
            grayPaint.setColor(tempPixel.getGrayColor());
            // setColor also replaces the paint's alpha, so the shared alpha must be set after it.
            grayPaint.setAlpha(grayAlpha);
            canvas.drawRect(tempPixel.getRect(), grayPaint);
        }
    }

    public void setNeedDrawGray(boolean needDrawGray) {
        this.drawGray = needDrawGray;
    }
}
