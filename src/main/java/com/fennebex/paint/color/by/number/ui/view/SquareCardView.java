/*
 * Measures the card by deriving its height spec from its width spec. The ratio is read once, at
 * construction, from the layout attributes and cannot change afterwards.
 */
package com.fennebex.paint.color.by.number.ui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;

import com.fennebex.pxo.color.by.number.R;

/**
 * Keeps the card's height at a set ratio of its width.
 */

public class SquareCardView extends CardView {
    public final float aspectRatio;

    public SquareCardView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SquareCardView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.SquareCardView);
        // Reads index 0 of the SquareCardView styleable; it defaults to 1, which gives a square
        // card when the attribute is absent.
        aspectRatio = a.getFloat(0, 1);
        a.recycle();
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int mode = MeasureSpec.getMode(widthMeasureSpec);
        // The incoming height spec is ignored, and the width's mode is reused for the new height
        // spec. For example, width 300 with ratio 0.75 gives height 225.
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec((int) (width * aspectRatio), mode));
    }
}
