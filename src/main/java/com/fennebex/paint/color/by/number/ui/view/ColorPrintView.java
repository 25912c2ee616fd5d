/*
 * Stamp-mode preview. bindData takes cellMap and tempIndexes from the PixelData. onDraw runs the
 * superclass draw, applies the scale matrix, then fills each listed cell that intersects
 * displayRect and has a nonzero painted color. The index list is read while holding its own
 * monitor, so code that locks the same list cannot change it during a draw pass.
 */
package com.fennebex.paint.color.by.number.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;

import java.util.ArrayList;

/**
 * 印章模式下的 View(预览区域)类，继承于 {@link ColorBasicView}</p>
 *
 */
public class ColorPrintView extends ColorBasicView {

    public Paint fillPaint;

    public ColorPrintView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ColorPrintView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaints();
    }

    @Override
    public void bindData(PixelData data) {
        super.bindData(data);
        cellMap = data.getCellMap();
        tempIndexes = data.getTempIndexes();
    }

    public void initPaints() {
        fillPaint = new Paint();
        fillPaint.setStyle(Paint.Style.FILL);
        // This replaces whatever scaleMatrix the superclass constructor left with a new identity
        // matrix.
        scaleMatrix = new Matrix();
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.translate(getScaleMatrixTransX(), getScaleMatrixTransY());
        canvas.scale(getScaleMatrixScaleX(), getScaleMatrixScaleY());
        drawColoredCells(canvas);
    }

    /**
     * 绘制已经上色的方块
     * @param canvas 绘制用的画布
     */
    public final void drawColoredCells(Canvas canvas) {
        // Copying the field to a local keeps the null check and the lock on the same list even if
        // the field is reassigned meanwhile.
        ArrayList<Integer> tempIndexes = this.tempIndexes;
        if (tempIndexes == null) {
            return;
        }
        synchronized (tempIndexes) {
            // The size is read once under the lock; the loop then indexes the field, which the
            // lock expects to be the same list.
            int size = this.tempIndexes.size();
            for (int i = 0; i < size; i++) {
                int index = this.tempIndexes.get(i);
                PixelCell cell = cellMap.get(index);
                // displayRect is read per cell, and cells are skipped while it is null.
                Rect displayRect = this.displayRect;
                if (displayRect != null) {
                    if (Rect.intersects(displayRect, cell.getRect())) {
                        // A painted color of 0 is skipped, so only cells that hold a color are
                        // filled.
                        if (cell.getPaintedColor() != 0) {
                            fillPaint.setColor(cell.getPaintedColor());
                            canvas.drawRect(cell.getRect(), fillPaint);
                        }
                    }
                }
            }
        }
    }
}
