package com.fennebex.paint.color.by.number.ui.view;

/**
 * A palette entry: a colour and the number of cells that need it. Sorting puts the most used
 * colour first (ties by colour value), which fixes the number each colour gets.
 */
public class ColorItem implements Comparable<ColorItem> {
    public int color;
    public int count;

    public ColorItem(int color, int count) {
        this.color = color;
        this.count = count;
    }

    public int getColor() {
        return color;
    }

    public int getCount() {
        return count;
    }

    @Override
    public int compareTo(ColorItem other) {
        if (count != other.count) {
            return Integer.compare(other.count, count);
        }
        return Integer.compare(color, other.color);
    }
}
