/*
 * Renders a grid of coloured cells into one ARGB bitmap and shows it as this image view's content.
 * setPixelData takes the grid sizes and cell list from a PixelData and rebuilds the bitmap at
 * once. recycleBitmap frees the bitmap when the owner is done with it.
 */
package com.fennebex.paint.color.by.number.ui.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import java.util.ArrayList;

public class SmallAboveView extends AppCompatImageView {

    // 单元格画笔
    public Paint cellPaint;

    // 所有已经生成的单元格数据
    public ArrayList<PixelCell> cells;

    /**
     * renderBitmap recycles the previous bitmap before allocating a new one, so one is held at a
     * time.
     */
    public Bitmap gridBitmap;

    public int gridWidth;
    public int gridHeight;
    public int gridRows;

    public SmallAboveView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SmallAboveView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaint();
    }

    // 初始化画笔
    public final void initPaint() {
        cellPaint = new Paint();

        // 画笔
        cellPaint.setStyle(Paint.Style.FILL);
        cellPaint.setAntiAlias(true);
    }

    /**
     * Calling this again replaces the grid and redraws the bitmap from scratch.
     */
    public void setPixelData(PixelData pixelData) {
        this.gridWidth = pixelData.getGridWidth();
        this.gridHeight = pixelData.getGridHeight();
        this.gridRows = pixelData.getRows();
        this.cells = pixelData.getCells();
        renderBitmap();
    }

    public void renderBitmap() {
        if (gridBitmap != null && !gridBitmap.isRecycled()) {
            gridBitmap.recycle();
            gridBitmap = null;
        }
        // The sides are gridWidth × gridHeight and gridRows × gridHeight, so a 32 × 32 grid gives a
        // 1024 × 1024 bitmap. Each cell is drawn with its own rect in bitmap pixels.
        gridBitmap = Bitmap.createBitmap(gridWidth * gridHeight, gridRows * gridHeight, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(gridBitmap);
        for (int i = 0, listsize = cells.size(); i < listsize; i++) {
            PixelCell cell = cells.get(i);
            // Null cells and colour 0, which is fully transparent, are skipped and leave the new
            // bitmap's transparent pixels there. Cells drawn later cover earlier ones where their
            // rects overlap.
            if (cell == null || cell.getColor() == 0) continue;
            cellPaint.setColor(cell.getColor());
            canvas.drawRect(cell.getRect(), cellPaint);
        }
        setImageBitmap(gridBitmap);
    }


    /**
     * Leaves gridBitmap set but recycled; the isRecycled check in renderBitmap lets a later
     * setPixelData allocate a new one.
     */
    public void recycleBitmap() {
        if (this.gridBitmap != null && !this.gridBitmap.isRecycled()) {
            this.gridBitmap.recycle();
        }
    }
}
