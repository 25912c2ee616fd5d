/*
 * Paints coloured cell rectangles on top of whatever image the view holds. setData stores a cell
 * map and a key order taken from PixelData, and each onDraw walks those keys in order, filling
 * every cell's rectangle with its painted colour. setData must run before the first draw, because
 * drawCells reads both fields without checks.
 */
package com.fennebex.paint.color.by.number.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import java.util.ArrayList;
import java.util.HashMap;

public class SmallPrintView extends AppCompatImageView {

    public Paint paint;
    public ArrayList<Integer> cellKeys;
    public HashMap<Integer, PixelCell> cells;

    public SmallPrintView(Context context, AttributeSet attr) {
        this(context, attr, 0);
    }

    public SmallPrintView(Context context, AttributeSet attr, int defStyle) {
        super(context, attr, defStyle);
        init();
    }

    public final void init() {
        paint = new Paint();
        paint.setStyle(Paint.Style.FILL);
        paint.setAntiAlias(true);
    }

    public void setData(PixelData datas) {
        this.cells = datas.getUnusedCellMap();
        cellKeys = datas.getDrawOrder();
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        drawCells(canvas);
    }

    /**
     * Cells are drawn in list order, so where rectangles overlap the later key wins. A painted
     * colour of 0 is skipped. Every key must be present in the map, because the lookup result is
     * used directly.
     */
    public void drawCells(Canvas canvas) {
        int size = cellKeys.size();
        for (int i = 0; i < size; i++) {
            Integer key = cellKeys.get(i);
            PixelCell cell = cells.get(key);
            if (cell.getPaintedColor() != 0) {
                paint.setColor(cell.getPaintedColor());
                canvas.drawRect(cell.getRect(), paint);
            }
        }
    }
}
