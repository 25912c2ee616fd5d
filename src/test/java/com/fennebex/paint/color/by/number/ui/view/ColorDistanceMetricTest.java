/*
 * Checks the colour quantizer on small pictures. Pixels go in one at a time as ColorBean.
 * setColorCount and setMaxIterations come before quantize, after which getPalette gives the
 * clusters and getColorIndices gives each pixel an index into that palette. One test checks that
 * near colours merge into their average; the other checks that a picture with fewer distinct
 * colours than asked for keeps them exactly.
 */
package com.fennebex.paint.color.by.number.ui.view;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import com.fennebex.pxo.color.by.number.bean.ColorBean;

import java.util.List;

import org.junit.Test;

public class ColorDistanceMetricTest {

    /**
     * Builds a quantizer with one ColorBean per ARGB pixel, in argument order, so positions in
     * getColorIndices match the argument positions.
     */
    private static ColorDistanceMetric picture(int... pixels) {
        ColorDistanceMetric q = new ColorDistanceMetric();
        for (int p : pixels) {
            q.addColor(new ColorBean(p));
        }
        return q;
    }

    /**
     * Compares each channel as a double with a tiny tolerance, since the expected values are whole
     * numbers.
     */
    private static void assertColor(int r, int g, int b, ColorBean c) {
        assertEquals(r, c.getR(), 1e-9);
        assertEquals(g, c.getG(), 1e-9);
        assertEquals(b, c.getB(), 1e-9);
    }

    @Test
    public void nearColoursMergeIntoTheirAverageAndEachPixelPointsAtItsCluster() {
        // A 3x2 picture: two reds, two blues, one green, one slightly darker red; three colours.
        ColorDistanceMetric q = picture(0xFFFF0000, 0xFF0000FF, 0xFFF60000,
                0xFF00FF00, 0xFFFF0000, 0xFF0000FF);
        q.setColorCount(3);
        q.setMaxIterations(30);
        q.quantize();

        List<ColorBean> palette = q.getPalette();
        int[] map = q.getColorIndices();
        assertEquals(3, palette.size());
        assertEquals(6, map.length);
        // The red cluster holds reds 0xFF, 0xF6 and 0xFF: (255 + 246 + 255) / 3 = 252.
        assertColor(252, 0, 0, palette.get(map[0]));
        assertColor(0, 0, 255, palette.get(map[1]));
        assertColor(0, 255, 0, palette.get(map[3]));
        assertEquals(map[0], map[2]);
        assertEquals(map[0], map[4]);
        assertEquals(map[1], map[5]);
    }

    @Test
    public void fewerDistinctColoursThanAskedKeepsTheExactColours() {
        ColorDistanceMetric q = picture(0xFF102030, 0xFF102030, 0xFFFFFFFF, 0xFF102030);
        q.setColorCount(20);
        q.setMaxIterations(30);
        q.quantize();

        List<ColorBean> palette = q.getPalette();
        // Asking for 20 colours when only two are distinct gives a palette of two, not 20.
        assertEquals(2, palette.size());
        int[] map = q.getColorIndices();
        assertArrayEquals(new int[]{map[0], map[0], map[2], map[0]}, map);
        assertColor(0x10, 0x20, 0x30, palette.get(map[0]));
        assertColor(255, 255, 255, palette.get(map[2]));
    }
}
