/*
 * Draws the number layer for coloring mode. bindData keeps, in paletteIndexes, the cells whose
 * color has a nonzero entry in colorIndexMap. When useBitmapCache is set, it also prerenders one
 * numbered, outlined square per entry of colorValueDesList, so setColorValueDesList must come
 * first. Each updateDisplayRect on a visible view rebuilds regionIndexes (unpainted palette cells
 * inside displayRect) and doneIndexes (the ones among them in newColor's number). onDraw applies
 * the scale matrix, shades the done cells of the selected number, then draws a number on each
 * region cell.
 */
package com.fennebex.paint.color.by.number.ui.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.util.SparseIntArray;
import android.view.View;

import java.util.ArrayList;

/**
 * 涂色模式下的涂色视图类，继承于 {@link ColorBasicView}</p>
 *
 */
public class ColorNumView extends ColorBasicView {
    public Paint fillPaint;
    public Paint strokePaint;
    public TextPaint textPaint;
    /**
     * Static, so it is shared by every instance, and it is read both when building the cache in
     * bindData and when choosing the draw path in drawCells.
     */
    public static boolean useBitmapCache = true;
    public ArrayList<Integer> colorValueDesList;
    /**
     * Entry i shows the label i + 1, so drawNumberBitmap reads entry colorNumber - 1.
     */
    public Bitmap[] numberBitmaps;
    /**
     * Side length, in content units, at which each cached bitmap is drawn back over its cell.
     */
    public float bitmapSize;
    /**
     * Reused for each cell in drawNumberBitmap so that drawing allocates no new rectangle.
     */
    public RectF destRect = new RectF();

    public ColorNumView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ColorNumView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaints();
    }

    @Override
    public void updateDisplayRect() {
        super.updateDisplayRect();
        // A hidden view keeps its old lists; they are refilled on the next updateDisplayRect while
        // visible.
        if (getVisibility() == View.VISIBLE) {
            updateVisibleCells();
        }
    }

    @Override
    public void bindData(PixelData data) {
        super.bindData(data);
        cells = data.getCells();
        // regionIndexes and doneIndexes start empty, so drawCells draws nothing until
        // updateVisibleCells fills them.
        paletteIndexes = new ArrayList<>();
        regionIndexes = new ArrayList<>();
        doneIndexes = new ArrayList<>();
        for (int i = 0; i < cells.size(); i++) {
            PixelCell cell = cells.get(i);
            SparseIntArray colorIndexMap = this.colorIndexMap;
            if (colorIndexMap != null) {
                // SparseIntArray.get returns 0 for a missing key, so colors without a mapping are
                // left out.
                if (colorIndexMap.get(cell.getColor()) != 0) {
                    paletteIndexes.add(i);
                }
            }
        }
        textPaint.setTextSize((int) (cellSize / 2f));
        if (useBitmapCache) {
            recycleBitmaps();
            numberBitmaps = new Bitmap[colorValueDesList.size()];
            // The bitmap is the cell size at minimum zoom, truncated to whole pixels. For example,
            // cell size 10 at minScale 2.55 gives 25.5, which becomes 25 px, and bitmapSize is
            // then 25 / 2.55 ≈ 9.8.
            float maxValue = data.getCellSize() * minScale;
            int intMax = (int) maxValue;
            float bitmapValue = intMax;
            bitmapSize = bitmapValue / minScale;
            for (int i = 0; i < numberBitmaps.length; i++) {
                if (numberBitmaps[i] != null) {
                    if (!numberBitmaps[i].isRecycled()) {
                        numberBitmaps[i].recycle();
                    }
                }
                Canvas canvas = new Canvas();
                numberBitmaps[i] = Bitmap.createBitmap(intMax, intMax, Bitmap.Config.ARGB_8888);
                canvas.setBitmap(numberBitmaps[i]);
                // This sets the label to 60% of the bitmap side and leaves textPaint at that size
                // after bindData.
                textPaint.setTextSize((int) (bitmapValue * 0.6f));
                Paint.FontMetricsInt fontMetricsInt = textPaint.getFontMetricsInt();

                // This centers the glyphs vertically, because top is negative and bottom positive.
                // For example, side 35, top -17 and bottom 5 give (35 - 5 + 17) / 2 = 23.5.
                float baseline = (intMax - fontMetricsInt.bottom - fontMetricsInt.top) / 2f;

                canvas.drawText(i + 1 + "", bitmapValue / 2f, baseline, textPaint);

                // The outline is baked into the bitmap, so the cached path skips drawOutline.
                canvas.drawRect(new Rect(0, 0, intMax, intMax), strokePaint);
                canvas.setBitmap(null);
            }
        }
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Translating before scaling keeps the offset in screen pixels while cell rectangles stay
        // in content units.
        canvas.translate(getScaleMatrixTransX(), getScaleMatrixTransY());
        canvas.scale(getScaleMatrixScaleX(), getScaleMatrixScaleY());
        drawCells(canvas);
    }

    /**
     * 启动绘制方法
     *
     * @param canvas 绘制用的画布
     */
    public final void drawCells(Canvas canvas) {
        // Highlights are drawn first so the numbers land on top of them.
        for (int i = 0; i < doneIndexes.size(); i++) {
            int index = doneIndexes.get(i);
            PixelCell cell = cells.get(index);
            drawHighlight(canvas, cell);
        }

        for (int i = 0; i < regionIndexes.size(); i++) {
            int index = regionIndexes.get(i);
            PixelCell cell = cells.get(index);
            if (useBitmapCache) {
                drawNumberBitmap(canvas, cell);
            } else {
                drawNumberText(canvas, cell);
                drawOutline(canvas, cell);
            }
        }
    }

    /**
     * 绘制轮廓方法
     *
     * @param canvas 绘制用的画布
     * @param cell   涂色数据对象
     */
    public final void drawOutline(Canvas canvas, PixelCell cell) {
        canvas.drawRect(cell.getRect(), strokePaint);
    }

    /**
     * 绘制选中高亮矩形
     *
     * @param canvas 绘制用的画布
     * @param cell   涂色数据对象
     */
    public final void drawHighlight(Canvas canvas, PixelCell cell) {
        if (cell.getColorNumber() == selectColorIndex) {
            canvas.drawRect(cell.getRect(), fillPaint);
        }
    }

    /**
     * 绘制数字方法
     *
     * @param canvas 绘制用的画布
     * @param cell   涂色数据对象
     */
    public final void drawNumberText(Canvas canvas, PixelCell cell) {
        // 获取baseline
        Paint.FontMetricsInt fontMetricsInt = textPaint.getFontMetricsInt();
        // This is the same vertical-centering formula as in bindData, applied to the cell's own
        // rectangle.
        int baseline = (cell.getRect().bottom + cell.getRect().top - fontMetricsInt.bottom - fontMetricsInt.top) / 2;
        SparseIntArray colorIndexMap = this.colorIndexMap;
        if (colorIndexMap != null) {
            canvas.drawText(String.valueOf(colorIndexMap.get(cell.getColor())), cell.getRect().centerX(), baseline, textPaint);
        }
    }

    /**
     * 绘制数字（位图快速方式）
     *
     * @param canvas 绘制用的画布
     * @param cell   涂色数据对象
     */
    public final void drawNumberBitmap(Canvas canvas, PixelCell cell) {
        // Color numbers start at 1, while the array starts at 0.
        int numberIndex = cell.getColorNumber() - 1;
        if (numberBitmaps[numberIndex] != null) {
            if (!numberBitmaps[numberIndex].isRecycled()) {
                float left = cell.getRect().left;
                float top = cell.getRect().top;
                // The destination starts at the cell's top-left corner and is bitmapSize wide, so
                // the bitmap is scaled back to about one cell.
                destRect.set(left, top, left + bitmapSize, top + bitmapSize);
                canvas.drawBitmap(numberBitmaps[numberIndex], null, destRect, textPaint);
            }
        }
    }

    /**
     * 初始化画笔
     */
    public final void initPaints() {
        fillPaint = new Paint();
        fillPaint.setStyle(Paint.Style.FILL);
        fillPaint.setColor(Color.GRAY);
        // An alpha of 155 out of 255 leaves the cell content visible under the gray.
        fillPaint.setAlpha(155);

        strokePaint = new Paint();
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setColor(0xff8a8a8a);
        strokePaint.setStrokeWidth(DpUtil.dpToPx(getContext(), 2));

        textPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        textPaint.setColor(0xff2c2c2c);
        textPaint.setDither(true);
        textPaint.setAntiAlias(true);
        textPaint.setFilterBitmap(true);
        // Center alignment makes the x passed to drawText the label's midpoint, which both
        // text-drawing paths rely on.
        textPaint.setTextAlign(Paint.Align.CENTER);
    }

    /**
     * 回收位图对象
     */
    public void recycleBitmaps() {
        if (numberBitmaps == null) {
            return;
        }
        for (int i = 0; i < numberBitmaps.length; i++) {
            Bitmap bitmap = numberBitmaps[i];
            if (bitmap != null) {
                if (!bitmap.isRecycled()) {
                    bitmap.recycle();
                }
            }
        }
    }

    public void updateVisibleCells() {
        // These lists are null until bindData runs, so earlier calls do nothing.
        if (regionIndexes == null || doneIndexes == null) {
            return;
        }
        regionIndexes.clear();
        doneIndexes.clear();
        for (int i = 0; i < paletteIndexes.size(); i++) {
            int index = paletteIndexes.get(i);
            PixelCell cell = cells.get(index);
            if (Rect.intersects(displayRect, cell.getRect())) {
                // Cells already painted their target color are dropped, so their number disappears
                // once they are filled.
                if (cell.getPaintedColor() != cell.getColor()) {
                    regionIndexes.add(index);
                    if (colorIndexMap != null) {
                        if (cell.getColorNumber() == colorIndexMap.get(newColor)) {
                            doneIndexes.add(index);
                        }
                    }
                }
            }
        }
    }

    public void setColorValueDesList(ArrayList<Integer> colorValueDesList) {
        this.colorValueDesList = colorValueDesList;
    }
}
