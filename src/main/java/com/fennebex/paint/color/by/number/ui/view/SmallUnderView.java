/*
 * Renders a faded preview of a pixel grid into a bitmap the view owns and shows it as the view's
 * image. buildBitmap allocates a white bitmap of columns × cell size by rows × cell size. It then
 * fills each coloured cell's square at alpha 100. recycleBitmap frees that bitmap's pixel memory
 * when the caller is done with it.
 */
package com.fennebex.paint.color.by.number.ui.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import java.util.HashMap;

public class SmallUnderView extends AppCompatImageView {

    public Paint paint;
    public Bitmap bitmap;

    public SmallUnderView(Context context, AttributeSet attr) {
        this(context, attr, 0);
    }

    public SmallUnderView(Context context, AttributeSet attr, int defStyle) {
        super(context, attr, defStyle);
        initPaint();
    }

    public final void initPaint() {
        paint = new Paint();
        paint.setStyle(Paint.Style.FILL);
        paint.setAlpha(200);
    }

    public void buildBitmap(PixelData data) {
        // row is the column count: the width of the grid and the stride of its row-major keys.
        int row = data.getColumns();
        int rows = data.getRows();
        int cellWidth = data.getCellSize();
        HashMap<Integer, PixelCell> cells = data.getCellMap();
        int wh = row * cellWidth;
        // ARGB_8888 takes 4 bytes per pixel, so 100 columns and 100 rows of size 20 give a
        // 2000 × 2000 bitmap of 16,000,000 bytes.
        bitmap = Bitmap.createBitmap(wh, rows * cellWidth, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.WHITE);
        for (int i = 0; i < rows; i++) {
            for (int j = 0; j < row; j++) {
                // Cell keys are row-major: with 10 columns, the cell at row 2, column 3 has key
                // 23.
                PixelCell cell = cells.get(i * row + j);
                // Cells that are missing, equal to -1 (opaque white, the same as the background)
                // or fully transparent are left as background.
                if (cell != null && cell.getColor() != -1 && cell.getColor() != Color.TRANSPARENT) {
                    paint.setColor(cell.getColor());
                    // setColor also replaces the alpha, so the alpha has to be set again after it
                    // for every cell; the 200 from initPaint never reaches a drawn cell.
                    paint.setAlpha(100);
                    int left = j * cellWidth;
                    int top = i * cellWidth;
                    canvas.drawRect(left, top, left + cellWidth, top + cellWidth, paint);
                }
            }
        }
        setImageBitmap(bitmap);
    }

    public void recycleBitmap() {
        // Does nothing if buildBitmap has not run yet or the bitmap is already recycled.
        if (bitmap != null && !bitmap.isRecycled()) {
            bitmap.recycle();
        }
    }
}
