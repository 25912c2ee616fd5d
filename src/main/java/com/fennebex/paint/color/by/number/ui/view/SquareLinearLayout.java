/*
 * Forces the layout's height to its width times a ratio read from attributes, by rebuilding both
 * measure specs before LinearLayout measures its children. The ratio is final after construction.
 */
package com.fennebex.paint.color.by.number.ui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.fennebex.pxo.color.by.number.R;

public class SquareLinearLayout extends LinearLayout {

    public final float aspectRatio;

    public SquareLinearLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SquareLinearLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.SquareLinearLayout);
        // Index 0 of the SquareLinearLayout styleable; a value of 1 is used when the attribute is
        // not set.
        aspectRatio = a.getFloat(0, 1);
        a.recycle();
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int mode = MeasureSpec.getMode(widthMeasureSpec);
        // Both specs take the width's mode; for example, width 400 with ratio 1.5 gives height
        // 600. Under an UNSPECIFIED width mode the derived size is only a hint.
        super.onMeasure(MeasureSpec.makeMeasureSpec(width, mode), MeasureSpec.makeMeasureSpec((int) (width * aspectRatio), mode));
    }
}
