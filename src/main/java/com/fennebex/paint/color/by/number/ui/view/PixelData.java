package com.fennebex.paint.color.by.number.ui.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.util.DisplayMetrics;
import android.util.SparseIntArray;

import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fennebex.pxo.color.by.number.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * The colouring grid the colour views draw: one cell per pixel of a pixel-art picture, numbered
 * by colorIndexMap (colours it lacks are blank cells, number 0). Cells are cellSize content pixels
 * wide and keyed row-major (row * columns + column).
 */
public class PixelData {
    public static final int CELL_SIZE = 20;
    public SparseIntArray colorIndexMap = new SparseIntArray();
    public ArrayList<PixelCell> cells = new ArrayList<>();
    public HashMap<Integer, PixelCell> cellMap = new HashMap<>();
    // Copies of the cells kept apart from the canvas; painting updates both maps.
    public HashMap<Integer, PixelCell> unusedCellMap = new HashMap<>();
    public ArrayList<Integer> drawOrder = new ArrayList<>();
    public ArrayList<Integer> tempIndexes = new ArrayList<>();
    public int cellSize = CELL_SIZE;
    public int columns;
    public int rows;
    public float baseScale = 1f;
    public float minScale = 1f;
    public boolean compact;

    public void setColorIndexMap(SparseIntArray colorIndexMap) {
        this.colorIndexMap = colorIndexMap;
    }

    /**
     * Reads the picture at path and paints again the artwork saved under that path. baseScale
     * fits the grid into the screen above the palette bar; minScale, the deepest zoom, shows a
     * cell 40dp wide.
     */
    public void loadFromPath(Context context, String path) {
        Bitmap bitmap = BitmapFactory.decodeFile(path);
        if (bitmap == null) {
            return;
        }
        columns = bitmap.getWidth();
        rows = bitmap.getHeight();
        int[] pixels = new int[columns * rows];
        bitmap.getPixels(pixels, 0, columns, 0, 0, columns, rows);
        bitmap.recycle();
        cells.clear();
        cellMap.clear();
        unusedCellMap.clear();
        drawOrder.clear();
        for (int index = 0; index < pixels.length; index++) {
            int left = index % columns * cellSize;
            int top = index / columns * cellSize;
            PixelCell cell = new PixelCell(index, new Rect(left, top, left + cellSize, top + cellSize),
                    pixels[index], colorIndexMap.get(pixels[index]));
            cells.add(cell);
            cellMap.put(index, cell);
            unusedCellMap.put(index, cell.copy());
        }
        ArtWorkItem saved = ArtWorkRepository.findByPath(path);
        if (saved != null) {
            restorePainting(saved.getClickJson(), saved.getColorJson());
        }
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        int barHeight = context.getResources().getDimensionPixelSize(R.dimen.rv_select_color_height);
        baseScale = Math.min(metrics.widthPixels * 1f / getImageWidth(),
                (metrics.heightPixels - barHeight) * 1f / (rows * cellSize));
        minScale = Math.max(baseScale, metrics.density * 40 / cellSize);
    }

    /**
     * Paints again, in their saved order, the cells of a saved artwork: orderJson and colorsJson
     * are what ColorAboveView.saveArtwork writes (the draw order as cell indexes, and each cell
     * index with its painted colour).
     */
    public void restorePainting(String orderJson, String colorsJson) {
        if (orderJson == null || colorsJson == null) {
            return;
        }
        try {
            ObjectMapper mapper = new ObjectMapper();
            List<Integer> order = mapper.readValue(orderJson, new TypeReference<List<Integer>>() {
            });
            HashMap<Integer, Integer> painted = mapper.readValue(colorsJson, new TypeReference<HashMap<Integer, Integer>>() {
            });
            for (Integer index : order) {
                PixelCell cell = cellMap.get(index);
                Integer color = painted.get(index);
                if (cell == null || color == null || color == 0 || cell.getPaintedColor() != 0) {
                    continue;
                }
                cell.setPaintedColor(color);
                unusedCellMap.get(index).setPaintedColor(color);
                drawOrder.add(index);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public ArrayList<PixelCell> getCells() {
        return cells;
    }

    public HashMap<Integer, PixelCell> getCellMap() {
        return cellMap;
    }

    public HashMap<Integer, PixelCell> getUnusedCellMap() {
        return unusedCellMap;
    }

    public ArrayList<Integer> getDrawOrder() {
        return drawOrder;
    }

    public ArrayList<Integer> getTempIndexes() {
        return tempIndexes;
    }

    public int getCellSize() {
        return cellSize;
    }

    public int getColumns() {
        return columns;
    }

    public int getRows() {
        return rows;
    }

    /**
     * The preview draws the cells, in content pixels, on a bitmap gridWidth x gridHeight pixels
     * wide: the grid's width in cells times the cell size.
     */
    public int getGridWidth() {
        return columns;
    }

    public int getGridHeight() {
        return cellSize;
    }

    public int getImageWidth() {
        return columns * cellSize;
    }

    public float getBaseScale() {
        return baseScale;
    }

    public float getMinScale() {
        return minScale;
    }

    public boolean isCompact() {
        return compact;
    }
}
