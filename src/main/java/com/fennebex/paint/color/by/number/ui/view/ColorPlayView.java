package com.fennebex.paint.color.by.number.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;

/**
 * 游玩模式下的涂色视图类，继承于 {@link ColorAboveView}</p>
 *
 */
public class ColorPlayView extends ColorAboveView {

    public ColorPlayView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ColorPlayView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void onSizeChanged(int width, int height, int oldWidth, int oldHeight) {
        // The fit is recomputed from the new size on every size change.
        computeFitMatrix();
    }

    @Override
    public void onDraw(Canvas canvas) {
        if (cells != null) {
            canvas.translate(getScaleMatrixTransX(), getScaleMatrixTransY());
            canvas.scale(getScaleMatrixScaleX(), getScaleMatrixScaleY());
            drawSweep(canvas);
        }
    }

    /**
     * 处理自适应显示的问题
     */
    public void computeFitMatrix() {
        scaleMatrix.reset();
        float dp6 = DpUtil.dpToPx(getContext(), 6);
        float finalWidth = getWidth() - dp6 * 2f;
        float ratioWidth = finalWidth / contentWidth;
        // Each ratio divides its own side, less 6dp on each side, so the smaller ratio fits
        // both axes. For example, with a 312x312 px view, 300 px is left on each axis; 100x150
        // content gives ratio 2.
        float ratioHeight = (getHeight() - dp6 * 2f) / contentHeight;
        float ratio = ratioHeight < ratioWidth ? ratioHeight : ratioWidth;
        if (compact){
            // Compact mode shrinks the content to three quarters of the fitted size.
            ratio = ratio * 0.75f;
        }
        // These offsets centre the scaled content on both axes.
        float offsetX = (getWidth() - contentWidth * ratio) / 2f;
        float offsetY = (getHeight() - contentHeight * ratio) / 2f;
        scaleMatrix.postScale(ratio, ratio);
        scaleMatrix.postTranslate(offsetX, offsetY);
    }
}
