/*
 * Checks that PixelData turns a picture into a grid of numbered cells. setColorIndexMap must come
 * before loadFromPath, which gives each pixel the number of its colour and leaves the white cells
 * at 0. Cells are kept in row-major order with rects scaled by getCellSize, and a separate
 * unpainted copy of the cells is kept as well.
 */
package com.fennebex.paint.color.by.number.ui.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Color;
import android.util.SparseIntArray;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PixelDataTest {

    /** pic.png is 4 x 3: red and blue cells, a white last column. */
    @Test
    public void pictureBecomesNumberedRowMajorCellsWithBlankWhite() {
        SparseIntArray numbers = new SparseIntArray();
        numbers.put(Color.RED, 1);
        numbers.put(Color.BLUE, 2);
        PixelData data = new PixelData();
        data.setColorIndexMap(numbers);
        data.loadFromPath(RuntimeEnvironment.getApplication(), getClass().getResource("/color/pic.png").getPath());

        assertEquals(4, data.getColumns());
        assertEquals(3, data.getRows());
        // Row-major order: index = row * 4 + column, so every fourth entry is the white column, 0.
        int[] expected = {1, 1, 2, 0, 1, 2, 2, 0, 1, 1, 2, 0};
        for (int i = 0; i < expected.length; i++) {
            PixelCell cell = data.getCellMap().get(i);
            assertEquals(expected[i], cell.getColorNumber());
            // Nothing is painted after loading, so the painted colour of every cell is 0.
            assertEquals(0, cell.getPaintedColor());
        }
        // Cell 6 is row 1, column 2.
        assertEquals(2 * data.getCellSize(), data.getCellMap().get(6).getRect().left);
        // Cell 6 = 1 * 4 + 2, so its rect is two cells in from the left and one cell down.
        assertEquals(data.getCellSize(), data.getCellMap().get(6).getRect().top);
        // The unpainted copies are apart from the canvas cells.
        assertTrue(data.getUnusedCellMap().get(0) != data.getCellMap().get(0));
        assertTrue(data.getMinScale() >= data.getBaseScale());
    }
}
