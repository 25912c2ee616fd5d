/*
 * A spacer view whose measured height is the status bar height from StatusBarUtils on API 21 and
 * above, and 0 below it. Its width follows the width spec. Below API 23, if no background was
 * inflated, it gets a fixed translucent colour.
 */
package com.fennebex.paint.color.by.number.ui.view;

import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

public class StatusBarView extends View {
    public StatusBarView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public StatusBarView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        // The colour is applied only when getBackground() is null, so a background given in the
        // layout is kept.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M && getBackground() == null) {
            setBackgroundColor(Color.parseColor("#80FF8985"));
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            height = StatusBarUtils.getStatusBarHeight(getContext());
        } else {
            height = 0;
        }
        int width = MeasureSpec.getSize(widthMeasureSpec);
        // The height spec is ignored entirely; for example, a width spec of 1080 gives 1080 × the
        // status bar height.
        setMeasuredDimension(width, height);
    }
}
