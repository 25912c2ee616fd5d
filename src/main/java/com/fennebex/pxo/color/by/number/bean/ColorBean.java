package com.fennebex.pxo.color.by.number.bean;

/**
 * One colour as red, green and blue channels (0..255). Channels are doubles so that an average of
 * several colours keeps its fractions until it is drawn.
 */
public class ColorBean {
    private final double r;
    private final double g;
    private final double b;

    public ColorBean(double r, double g, double b) {
        this.r = r;
        this.g = g;
        this.b = b;
    }

    /**
     * Takes an ARGB int as Bitmap.getPixel gives it; alpha is dropped.
     */
    public ColorBean(int color) {
        this((color >> 16) & 0xFF, (color >> 8) & 0xFF, color & 0xFF);
    }

    public double getR() {
        return r;
    }

    public double getG() {
        return g;
    }

    public double getB() {
        return b;
    }
}
