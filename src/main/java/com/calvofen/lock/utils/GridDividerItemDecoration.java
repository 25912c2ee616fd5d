/*
 * Gives each RecyclerView grid item base spacing on all four sides. Items on the first or last
 * line of the grid get extra spacing on the outer edge. getItemOffsets works out the item's
 * 1-based line and the total line count from the adapter size and spanCount, then calls the
 * horizontal or vertical helper. In the horizontal case the extras go on the left and right; in
 * the vertical case they go on the top and bottom.
 */
package com.calvofen.lock.utils;

import android.graphics.Rect;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class GridDividerItemDecoration extends RecyclerView.ItemDecoration {

    public static final Companion Companion = new Companion(null);

    /**
     * Compared against LinearLayout.HORIZONTAL and VERTICAL; any other value leaves the offsets
     * unset.
     */
    public int orientation;
    /**
     * Must be nonzero, or the division and modulo in getItemOffsets throw ArithmeticException.
     */
    public int spanCount;
    public int spacingLeft;
    public int spacingRight;
    public int spacingTop;
    public int spacingBottom;
    public int firstRowTopExtra;
    public int lastRowBottomExtra;
    public int firstColumnLeftExtra;
    public int lastColumnRightExtra;

    public GridDividerItemDecoration(
            int orientation,
            int spanCount,
            int spacingLeft,
            int spacingRight,
            int spacingTop,
            int spacingBottom,
            int firstRowTopExtra,
            int lastRowBottomExtra,
            int firstColumnLeftExtra,
            int lastColumnRightExtra
    ) {
        this.orientation = orientation;
        this.spanCount = spanCount;
        this.spacingLeft = spacingLeft;
        this.spacingRight = spacingRight;
        this.spacingTop = spacingTop;
        this.spacingBottom = spacingBottom;
        this.firstRowTopExtra = firstRowTopExtra;
        this.lastRowBottomExtra = lastRowBottomExtra;
        this.firstColumnLeftExtra = firstColumnLeftExtra;
        this.lastColumnRightExtra = lastColumnRightExtra;
    }

    public final void applyHorizontalOffsets(
            Rect outRect,
            int line,
            int maxLine
    ) {
        outRect.left = spacingLeft;
        outRect.right = spacingRight;
        outRect.top = spacingTop;
        outRect.bottom = spacingBottom;
        if (line == 1) {
            outRect.left += firstColumnLeftExtra;
        }
        // Uses >= rather than ==, so a line at or past maxLine counts as last, including the case
        // where maxLine is 0.
        if (line >= maxLine) {
            outRect.right += lastColumnRightExtra;
        }
    }

    public final void applyVerticalOffsets(
            Rect outRect,
            int line,
            int maxLine
    ) {
        outRect.left = spacingLeft;
        outRect.right = spacingRight;
        outRect.top = spacingTop;
        outRect.bottom = spacingBottom;
        if (line == 1) {
            outRect.top += firstRowTopExtra;
        }
        if (line >= maxLine) {
            outRect.bottom += lastRowBottomExtra;
        }
    }

    @Override
    public void getItemOffsets(
            Rect outRect,
            View view,
            RecyclerView parent,
            RecyclerView.State state
    ) {
        Intrinsics.checkNotNullParameter(outRect, "outRect");
        Intrinsics.checkNotNullParameter(view, "view");
        Intrinsics.checkNotNullParameter(parent, "parent");
        Intrinsics.checkNotNullParameter(state, "state");
        // With no adapter the count stays 0, so lineCount is 0 and every item is treated as being
        // on the last line.
        int adapterCount = 0;
        RecyclerView.Adapter<?> adapter = parent.getAdapter();
        if (adapter != null) {
            adapterCount = adapter.getItemCount();
        }
        int lineCount;
        // Rounds up to whole lines: 7 items with spanCount 3 gives 7 / 3 + 1 = 3 lines, and 6
        // items gives exactly 2.
        if (adapterCount % spanCount == 0) {
            lineCount = adapterCount / spanCount;
        } else {
            lineCount = adapterCount / spanCount + 1;
        }
        // 1-based line index: position 6 with spanCount 3 gives 6 / 3 + 1 = 3, the last of 3
        // lines, so it gets the last-line extra.
        int line =
                parent.getChildAdapterPosition(view) / spanCount + 1;
        // Items laid out with zero height return before any field of outRect is set.
        if (view.getLayoutParams().height == 0) {
            return;
        }
        switch (orientation) {
            case LinearLayout.HORIZONTAL:
                applyHorizontalOffsets(
                        outRect,
                        line,
                        lineCount
                );
                break;
            case LinearLayout.VERTICAL:
                applyVerticalOffsets(
                        outRect,
                        line,
                        lineCount
                );
                break;
        }
    }

    /**
     * Holds no members; the marker constructor only delegates to the no-argument one.
     */
    public static final class Companion {
        public Companion() {}

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }
}
