/*
 * Supplies the colour operations a ColorQuantizer needs for ColorBean values: straight-line RGB
 * distance, exact channel equality, and the per-channel mean of a group, with distanceBetween
 * delegating to the static distance.
 */
package com.fennebex.paint.color.by.number.ui.view;

import com.fennebex.pxo.color.by.number.bean.ColorBean;

import java.util.List;

public class ColorDistanceMetric extends ColorQuantizer<ColorBean> {

    /**
     * Euclidean distance over the three channels; for example a colour with r=3, g=4, b=0 against
     * black gives sqrt(9 + 16 + 0) = 5.
     */
    public static double distance(ColorBean c1, ColorBean c2) {
        return Math.sqrt((c1.getG() - c2.getG()) * (c1.getG() - c2.getG())
                + (c1.getR() - c2.getR()) * (c1.getR() - c2.getR())
                + (c1.getB() - c2.getB()) * (c1.getB() - c2.getB()));
    }

    @Override
    public double distanceBetween(ColorBean c1, ColorBean c2) {
        return distance(c1, c2);
    }

    @Override
    public boolean isEqual(ColorBean c1, ColorBean c2) {
        return c1.getG() == c2.getG() && c1.getB() == c2.getB() && c1.getR() == c2.getR();
    }

    @Override
    public ColorBean average(List<ColorBean> cs) {
        double r = 0.0;
        double g = 0.0;
        double b = 0.0;
        try {
            for (ColorBean c : cs) {
                r += c.getR();
                g += c.getG();
                b += c.getB();
            }
            // An empty list divides 0.0 by 0 and yields NaN channels without throwing, while a
            // null list throws inside the try, so the result is built from zeros.
            r = r / (double) cs.size();
            g = g / (double) cs.size();
            b = b / (double) cs.size();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return new ColorBean(r, g, b);
    }
}
