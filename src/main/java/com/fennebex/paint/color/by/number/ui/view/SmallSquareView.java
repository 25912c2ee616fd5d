/*
 * Draws a grey outline for a rectangle given through setSquareInSmallRect, scaled down by cellSize
 * and inset from the view's edges. Dragging on the view pans the host activity's canvas through
 * ColorActivity.moveCanvasBy. setData fixes cellSize and the canvas bounds used for clamping, and
 * setRealScale supplies the factor that converts drag distance into canvas movement.
 */
package com.fennebex.paint.color.by.number.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatImageView;

import com.fennebex.pxo.color.by.number.ui.activity.ColorActivity;

public class SmallSquareView extends AppCompatImageView {
    public ColorActivity activity;

    public Paint strokePaint;
    public Rect squareInSmallRect;

    public Rect highlightRect = new Rect();

    public float lastX;
    public float lastY;
    public float cellSize = 0;
    public float realScale;
    public int canvasWidth;
    public int canvasHeight;

    public SmallSquareView(Context context, AttributeSet attr) {
        this(context, attr, 0);
    }

    public SmallSquareView(Context context, AttributeSet attr, int defStyle) {
        super(context, attr, defStyle);
        // The cast means this view can only be inflated inside a ColorActivity; any other context
        // throws ClassCastException here.
        activity = (ColorActivity) context;
    }

    public final void drawHighlight(Canvas canvas) {
        // The stroke paint is created lazily on the first draw and reused after that, with a width
        // of 2dp.
        if (strokePaint == null) {
            strokePaint = new Paint();
            strokePaint.setColor(0xffb5b5b5);
            strokePaint.setStyle(Paint.Style.STROKE);
            strokePaint.setStrokeWidth(DpUtil.dpToPx(getContext(), 2));
        }
        if (squareInSmallRect != null) {
            // Each edge is divided by cellSize and truncated; for example, with cellSize 4 the
            // rectangle (0, 40, 400, 440) becomes (0, 10, 100, 110). The clamps below then raise
            // left to 5 and hold right and bottom at most 4 inside canvasWidth and canvasHeight.
            int left = (int) (squareInSmallRect.left * 1.0f / cellSize);
            int top = (int) (squareInSmallRect.top * 1.0f / cellSize);
            int right = (int) (squareInSmallRect.right * 1.0f / cellSize);
            int bottom = (int) (squareInSmallRect.bottom * 1.0f / cellSize);
            if (left < 5) {
                left = 5;
            }
            if (top < 5) {
                top = 5;
            }
            if (right > canvasWidth - 4) {
                right = canvasWidth - 4;
            }
            if (bottom > canvasHeight - 4) {
                bottom = canvasHeight - 4;
            }
            highlightRect.set(left, top, right, bottom);
            canvas.drawRect(highlightRect, strokePaint);
        }
    }

    public void setData(PixelData data) {
        int imageWidth = data.getImageWidth();
        int pixelSize = data.getCellSize();
        // cellSize is set only on the first call; later calls keep it. For example, an image width
        // of 1000 with a cell size of 20 gives 50.
        if (cellSize == 0) {
            cellSize = imageWidth * 1.0f / pixelSize;
        }
        int cellW = data.getColumns();
        int cellH = data.getRows();
        // The canvas bounds are the column and row counts times the cell size; for example, 40
        // columns of 20 give 800.
        canvasWidth = cellW * pixelSize;
        canvasHeight = cellH * pixelSize;
    }

    @Override
    public void onDraw(Canvas canvas) {

        super.onDraw(canvas);
        drawHighlight(canvas);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getAction();
        float x;
        float y;
        // ACTION_DOWN returns true so the view keeps receiving the rest of the gesture. Each move
        // sends the previous point minus the current one, which reverses the drag direction,
        // scaled by cellSize and realScale. For example, a 2 px move to the left with cellSize 50
        // and realScale 1.5 asks the canvas to move by +150 in x.
        switch (action & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN: {
                lastX = event.getX();
                lastY = event.getY();
                return true;
            }
            case MotionEvent.ACTION_MOVE:
                x = event.getX();
                y = event.getY();
                activity.moveCanvasBy((lastX - x) * cellSize * realScale, (lastY - y) * cellSize * realScale);
                lastX = x;
                lastY = y;
                break;
        }
        return false;
    }

    public void setRealScale(float realScale) {
        this.realScale = realScale;
    }

    public void setSquareInSmallRect(Rect squareInSmallRect) {
        this.squareInSmallRect = squareInSmallRect;
    }

}
