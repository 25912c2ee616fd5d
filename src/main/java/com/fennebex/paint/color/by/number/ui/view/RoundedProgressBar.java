/*
 * Progress bar that clips its normal drawing to a rounded rectangle matching its current size.
 */
package com.fennebex.paint.color.by.number.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ProgressBar;

public class RoundedProgressBar extends ProgressBar {

    public Path clipPath;
    public RectF clipRect;
    public float[] radii;
    public int radius;

    public RoundedProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);

        // A 90 dp radius for the x and y of all four corners; when it exceeds the bar's size the
        // path scales it down, so a thin bar gets fully round ends.
        radius = DpUtil.dpToPx(getContext(), 90);
        radii = new float[]{radius, radius, radius, radius, radius, radius, radius, radius};

        clipPath = new Path();
        clipRect = new RectF();
    }

    @Override
    public synchronized void onDraw(Canvas canvas) {
        // Rebuilt on every draw from getWidth and getHeight, so a resize needs no extra hook. The
        // clip is applied before super.onDraw so the track and the progress both fall inside it.
        clipPath.reset();
        clipRect.set(0, 0, getWidth(), getHeight());
        clipPath.addRoundRect(clipRect, radii, Path.Direction.CW);
        clipPath.close();
        canvas.clipPath(clipPath);
        super.onDraw(canvas);
    }
}
