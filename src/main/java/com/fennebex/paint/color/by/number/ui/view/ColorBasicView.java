/*
 * Holds a bound pixel grid and a Matrix that maps content coordinates, columns × cellSize by rows
 * × cellSize, to screen pixels. bindData records the grid size and scales and calls fitToView,
 * which centers the content above the bottom color bar and builds centerRect, the middle third of
 * that area. zoomAt and panBy change the matrix and then call keepInBounds, which reads
 * centerRect, so bindData must come first. Every matrix change ends in updateDisplayRect, which
 * recomputes the visible part of the content so subclasses can skip cells off screen.
 */
package com.fennebex.paint.color.by.number.ui.view;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.SparseIntArray;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;

import com.fennebex.pxo.color.by.number.R;

import java.util.ArrayList;
import java.util.HashMap;

public class ColorBasicView extends AppCompatImageView {
    public ArrayList<PixelCell> cells;//数据源
    public Matrix scaleMatrix;// 手势缩放相关参数
    public float baseScale;//基准缩放
    public float minScale;//最小缩放
    public int contentWidth;//用于计算缩放所需
    public int contentHeight;
    public int cellSize;//方格尺寸
    public int rows;
    public int columns;
    public Rect displayRect;  //当前显示窗口 在图片上的坐标，缩放变了也会影响
    /**
     * Middle third of the area above the color bar; the content must keep reaching it.
     */
    public Rect centerRect;
    public Rect tempRect;
    public int selectColorIndex = -1;  //当前选中颜色索引
    public int newColor;// 当前选中颜色
    public ArrayList<Integer> drawOrder; // 作画顺序
    public HashMap<Integer, PixelCell> cellMap;// 填色中需要使用的map
    public HashMap<Integer, PixelCell> unusedCellMap;
    public ArrayList<Integer> doneIndexes;
    public ArrayList<Integer> regionIndexes;
    public ArrayList<Integer> paletteIndexes;
    public ArrayList<Integer> tempIndexes;
    public int grayAlpha;
    public SparseIntArray colorIndexMap;// 索引，颜色索引顺序
    public boolean compact;

    public ColorBasicView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.scaleMatrix = new Matrix();
        this.displayRect = new Rect();
    }

    /**
     * Pulls the content back only when it has left centerRect entirely on a side, and only far
     * enough for its edge to meet centerRect's far edge; e.g. a content top at 1200 with a
     * centerRect bottom of 1080 moves up 120.
     */
    public void keepInBounds() {
        float dx = 0;
        float dy = 0;
        RectF rect = getMatrixRectF();
        if (rect.top > centerRect.bottom) {  //注意是相对于中间框的边界判断
            dy = centerRect.bottom - rect.top;
        } else if (rect.bottom < centerRect.top) {
            dy = centerRect.top - rect.bottom;
        }

        if (rect.left > centerRect.right) {
            dx = centerRect.right - rect.left;
        } else if (rect.right < centerRect.left) {
            dx = centerRect.left - rect.right;
        }

        scaleMatrix.postTranslate(dx, dy);
        updateDisplayRect();
    }

    /**
     * 数据入口
     */
    public void bindData(PixelData pixelData) {
        this.cellSize = pixelData.getCellSize();
        this.columns = pixelData.getColumns();
        this.rows = pixelData.getRows();
        // Content size in unscaled pixels, the rectangle the matrix maps.
        contentWidth = columns * cellSize;
        contentHeight = rows * cellSize;
        this.baseScale = pixelData.getBaseScale();
        this.minScale = pixelData.getMinScale();
        this.compact = pixelData.isCompact();
        fitToView();
    }

    /**
     * 数据绑定后,默认显示在屏幕中央
     */
    public void fitToView() {
        scaleMatrix.reset();

        // 内容居中显示在底部栏以上的区域
        float dx = (DpUtil.getScreenWidth(getContext()) - contentWidth * baseScale) / 2.0f;
        float dy = (DpUtil.getScreenHeight(getContext())
                - contentHeight * baseScale
                - getContext().getResources().getDimensionPixelSize(R.dimen.rv_select_color_height))
                / 2.0f;

        float high = (float) DpUtil.getScreenHeight(getContext())
                - getContext().getResources().getDimensionPixelSize(
                R.dimen.rv_select_color_height);

        // 中间框为可用区域中间的三分之一
        int left = DpUtil.getScreenWidth(getContext())
                / 3;
        int top = (int) (high / 3f);
        int right = DpUtil.getScreenWidth(getContext())
                * 2 / 3;
        int bottom = (int) (high * 2f / 3f);

        centerRect = new Rect(left, top, right, bottom);
        // Scale first, then translate, so dx and dy are screen offsets of the scaled content.
        scaleMatrix.postScale(baseScale, baseScale);
        scaleMatrix.postTranslate(dx, dy);
        updateDisplayRect();
    }

    public void zoomAt(float sca, float ps, float pt) {
        // Scales about the screen point (ps, pt), then clamps the position.
        scaleMatrix.postScale(sca, sca, ps, pt);
        keepInBounds();
    }

    public void panBy(float dx, float dy) {
        scaleMatrix.postTranslate(dx, dy);
        keepInBounds();
    }

    public void updateDisplayRect() {
        float dx = getScaleMatrixTransX();
        float dy = getScaleMatrixTransY();
        float sx = getScaleMatrixScaleX();
        float sy = getScaleMatrixScaleY();

        // Inverts the matrix for the view's corners: with a translation of 140 and scale 2, left
        // is −70; the +1 covers a partly visible cell, and the color bar's height is left out of
        // the visible height.
        int l = (int) (-dx / sx);
        int t = (int) (-dy / sy);
        int r = (int) (1 + l + getWidth() * 1.f / sx);
        int b = (int) (1 + t + (getHeight()
                - getContext().getResources().getDimensionPixelSize(R.dimen.rv_select_color_height))
                * 1.f / sy);

        displayRect.set(l, t, r, b);
    }

    /**
     * 按目标视图的宽度缩放，并定位到目标视图所在的位置
     */
    public void fitToWidth(View targetView) {
        scaleMatrix.reset();
        float marginWidth = DpUtil.dpToPx(getContext(), 5);
        // 取宽和高缩放中较小的一个
        float testSca = (targetView.getWidth() - marginWidth * 2) / contentWidth;
        float testSca2 = (targetView.getWidth() - marginWidth * 2) / contentHeight;
        float sca = testSca < testSca2 ? testSca : testSca2;
        if (compact) {
            sca = sca * 0.75f;
        }
        float dx = (DpUtil.getScreenWidth(getContext()) - contentWidth * sca) / 2.0f;

        int[] position = new int[2];
        targetView.getLocationOnScreen(position);
        // Example: with a full-width 1080 px target, 15 px margins and 400×400 content, the scale
        // is 2.625, dx is 15 and dy is the target's top plus 15, which leaves one margin above the
        // content.
        float dy = position[1]
                + marginWidth
                + dx
                - ((float) DpUtil.getScreenWidth(getContext()) - (targetView.getWidth() - marginWidth * 2)) / 2.0f;

        scaleMatrix.postScale(sca, sca);
        scaleMatrix.postTranslate(dx, dy);
        updateDisplayRect();
    }

    /**
     * Content bounds in screen pixels under the current matrix.
     */
    public RectF getMatrixRectF() {
        RectF rect = new RectF();
        rect.set(0, 0, contentWidth, contentHeight);
        scaleMatrix.mapRect(rect);
        return rect;
    }

    /**
     * Matrix.getValues fills a row-major 3×3 array: index 0 is the x scale, 4 the y scale, and 2
     * and 5 the x and y translation; skew is ignored.
     */
    public float getScaleMatrixScaleX() {
        float[] values = new float[9];
        scaleMatrix.getValues(values);
        return values[0];
    }

    public float getScaleMatrixScaleY() {
        float[] values = new float[9];
        scaleMatrix.getValues(values);
        return values[4];
    }

    public float getScaleMatrixTransX() {
        float[] values = new float[9];
        scaleMatrix.getValues(values);
        return values[2];
    }

    public float getScaleMatrixTransY() {
        float[] values = new float[9];
        scaleMatrix.getValues(values);
        return values[5];
    }

    public int getSelectColorIndex() {
        return selectColorIndex;
    }

    public void setSelectColorIndex(int selectColorIndex) {
        this.selectColorIndex = selectColorIndex;
    }

    public void setNewColor(int newColor) {
        this.newColor = newColor;
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The visible rectangle depends on the view's size, so it is recomputed on resize.
        updateDisplayRect();
    }

    public void setGrayAlpha(int alpha) {
        this.grayAlpha = alpha;
    }

    public void setMapColorAndIndexDes(SparseIntArray colorIndexMap) {
        this.colorIndexMap = colorIndexMap;
    }
}
