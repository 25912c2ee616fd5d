/*
 * Spaces the items of a horizontal color list. The first and last items get 7 dp at their outer
 * edge, and 4.5 dp sits between neighbours, converted to pixels for each view.
 */
package com.fennebex.pxo.color.by.number.ui.decoration;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.fennebex.paint.color.by.number.ui.view.DpUtil;

public class SelectColorItemDecoration extends RecyclerView.ItemDecoration {
    public int itemCount;

    public SelectColorItemDecoration(int itemCount) {
        this.itemCount = itemCount;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);

        int innerSpacing = DpUtil.dpToPx(view.getContext(), 4.5f);
        int edgeSpacing = DpUtil.dpToPx(view.getContext(), 7f);

        if (parent.getChildAdapterPosition(view) == 0) {
            outRect.left = edgeSpacing;
            outRect.right = innerSpacing;
        }

        else if (parent.getChildAdapterPosition(view) == itemCount-1) {
            outRect.left = innerSpacing;
            outRect.right = edgeSpacing;
        }
        
        else {
            outRect.left = innerSpacing;
            outRect.right = innerSpacing;
        }
    }
}
