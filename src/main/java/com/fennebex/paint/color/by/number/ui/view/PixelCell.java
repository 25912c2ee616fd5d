package com.fennebex.paint.color.by.number.ui.view;

import android.graphics.Color;
import android.graphics.Rect;

/**
 * One cell of the colouring grid: its index (row-major), its rect in content pixels, the colour it
 * must get, the palette number of that colour (0 for a blank cell), its grey shade and the colour
 * painted on it so far (0 while unpainted).
 */
public class PixelCell {
    public int index;
    public Rect rect;
    public int color;
    public int colorNumber;
    public int grayColor;
    public int paintedColor;

    public PixelCell(int index, Rect rect, int color, int colorNumber) {
        this.index = index;
        this.rect = rect;
        this.color = color;
        this.colorNumber = colorNumber;
        int gray = (Color.red(color) * 30 + Color.green(color) * 59 + Color.blue(color) * 11) / 100;
        // Blank cells keep their own colour (0 or white), which the under view skips.
        this.grayColor = colorNumber == 0 ? color : Color.rgb(gray, gray, gray);
    }

    public PixelCell copy() {
        PixelCell cell = new PixelCell(index, rect, color, colorNumber);
        cell.paintedColor = paintedColor;
        return cell;
    }

    public int getIndex() {
        return index;
    }

    public Rect getRect() {
        return rect;
    }

    public int getColor() {
        return color;
    }

    public int getColorNumber() {
        return colorNumber;
    }

    public int getGrayColor() {
        return grayColor;
    }

    public int getPaintedColor() {
        return paintedColor;
    }

    public void setPaintedColor(int paintedColor) {
        this.paintedColor = paintedColor;
    }
}
