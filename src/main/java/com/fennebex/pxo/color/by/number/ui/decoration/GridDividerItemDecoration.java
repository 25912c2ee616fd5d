package com.fennebex.pxo.color.by.number.ui.decoration;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class GridDividerItemDecoration extends RecyclerView.ItemDecoration {
    public int spanCount;
    public int orientation;
    public boolean includeEdge;
    public int spacingLeft;
    public int spacingTop;
    public int spacingRight;
    public int spacingBottom;

    /**
     * @param includeEdge 最后一行是否也有结尾间隔
     */
    public GridDividerItemDecoration(int spanCount, int orientation, int l, int t, int r, int b, boolean includeEdge) {
        this.spanCount = spanCount;
        this.orientation = orientation;
        this.includeEdge = includeEdge;

        spacingLeft = l;
        spacingTop = t;
        spacingRight = r;
        spacingBottom = b;
    }

    /**
     * Used for HORIZONTAL grids, where a line is a column. Top and bottom apply to every item,
     * left only to the first column, and right to every column except the last unless includeEdge
     * is set.
     */
    public final void applyVerticalOffsets(Rect outRect, final int row, final int rowCount) {

        outRect.top = spacingTop;
        outRect.bottom = spacingBottom;

        // 第一行(row == 1)需要左边的间隔，其余不需要
        if (row == 1) {
            outRect.left = spacingLeft;
        }

        // 非最后一行都有右边的间隔，最后一行仅在 includeEdge 时才有
        if (row < rowCount) {
            outRect.right = spacingRight;
        } else if (includeEdge) {
            outRect.right = spacingRight;
        }

    }

    /**
     * Used for VERTICAL grids, where a line is a row. Left and right apply to every item and top
     * only to the first row. Bottom applies to every row except the last unless includeEdge is
     * set.
     */
    public final void applyHorizontalOffsets(Rect outRect, final int row, final int rowCount) {

        outRect.left = spacingLeft;
        outRect.right = spacingRight;
        // 第一行(row == 1)需要上边的间隔，其余不需要
        if (row == 1) {
            outRect.top = spacingTop;
        }

        // 非最后一行都有下边的间隔，最后一行仅在 includeEdge 时才有
        if (row < rowCount) {
            outRect.bottom = spacingBottom;
        } else if (includeEdge) {
            outRect.bottom = spacingBottom;
        }
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {

        int cc = parent.getAdapter().getItemCount();

        // Ceiling division: 10 items with spanCount 3 give 4 lines, and position 9 then has r = 4,
        // the last line. spanCount must not be zero.
        int rowCount = cc % spanCount == 0 ? cc / spanCount : cc / spanCount + 1;

        final int currentPosition = parent.getChildAdapterPosition(view);//位置

        // 第r行
        final int r = currentPosition / spanCount + 1;

        // Zero-height items keep outRect as passed in and get no spacing.
        if (view.getLayoutParams().height == 0) {
            return;
        }

        if (orientation == GridLayoutManager.HORIZONTAL) {
            applyVerticalOffsets(outRect, r, rowCount);
        } else if (orientation == GridLayoutManager.VERTICAL) {
            applyHorizontalOffsets(outRect, r, rowCount);
        }
    }

}
