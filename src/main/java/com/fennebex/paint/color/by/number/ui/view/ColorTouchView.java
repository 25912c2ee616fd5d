/*
 * Turns touch input on a paint-by-number grid into painting, panning and zooming, and reports
 * every change to the hosting ColorActivity. On a plain tap it paints the tile under the finger if
 * that tile matches the selected color. After holding still, finger movement paints tiles along
 * the path; otherwise a move past 40 px pans the view, and a second finger pinch-zooms it, all
 * through the inherited scaleMatrix. When a bomb, stick or fill tool is selected in the activity,
 * a tap goes to an area painter instead. All painting ends in paintTile, whose per-color completed
 * counts, compared with the totals from selectColors, drive updateColorPanels. setSelectColorList
 * must be called before bindData for those totals to be filled.
 */
package com.fennebex.paint.color.by.number.ui.view;

import android.content.Context;
import android.graphics.PointF;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.fennebex.pxo.color.by.number.R;
import com.fennebex.pxo.color.by.number.ui.activity.ColorActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.Queue;

public class ColorTouchView extends ColorBasicView {
    /**
     * Double-tap detection: a second tap within 500ms selects the color of the tapped tile
     */
    public int tapCount = 0;
    /**
     * Holds 0 when no first tap is pending; together with tapCount it is reset after a double tap,
     * a pinch or a drag.
     */
    public long firstTapTime = 0;
    public long secondTapTime = 0;

    /**
     * Once set, onTouchEvent returns false for every event and only cancels the pending long-press
     * message; nothing here clears it.
     */
    public boolean locked = false;

    /**
     * Finger distance at the last accepted pinch step. Each move scales by the ratio of the new
     * distance to this one, so the zoom builds up step by step.
     */
    public float pinchDistance;
    public PointF pinchMidPoint = new PointF();

    // The starting position of the finger touches the screen
    public float startX;
    public float startY;
    /**
     * When true, finger movement paints tiles instead of panning. It is set by the delayed handler
     * message or by isHoldStill, and cleared on UP, CANCEL or any tool use.
     */
    public boolean longPressed;
    public long downTime;
    // -1 idle, 0 finger down, 1 pinch zoom, 2 drag
    public int touchState = -1;

    /**
     * Position i describes color number i + 1, which is the key used in both count maps.
     */
    public ArrayList<ColorItem> selectColors;

    public ColorActivity activity;

    public ColorTouchView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ColorTouchView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The context must be a ColorActivity, or this cast throws ClassCastException when the
        // view is inflated.
        activity = (ColorActivity) context;
        initCounts();
    }

    public void setSelectColorList(ArrayList<ColorItem> selectColors) {
        this.selectColors = selectColors;
    }

    /**
     * Message 1 is posted 100 ms after ACTION_DOWN and removed at the start of every touch event,
     * so it fires only if no other event arrives in that time.
     */
    public TouchHandler longPressHandler = new TouchHandler();

    public class TouchHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    longPressed = true;
                    // longPressed is still set during a drag, but the activity is not told a long
                    // press started.
                    if (touchState != 2) {
                        activity.onLongPressStart();
                    }
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public void bindData(PixelData data) {
        super.bindData(data);
        cells = data.getCells();
        drawOrder = data.getDrawOrder();
        cellMap = data.getCellMap();
        unusedCellMap = data.getUnusedCellMap();
        tempIndexes = data.getTempIndexes();
        // tempRect is the screen area above the color list at the bottom. Touches that start
        // outside it are ignored, and focusOnColor centers tiles inside it.
        int bottomViewHeight
                = getContext().getResources().getDimensionPixelSize(R.dimen.rv_select_color_height) ;
        tempRect = new Rect(0, 0, DpUtil.getScreenWidth(getContext()),
                DpUtil.getScreenHeight(getContext()) - bottomViewHeight);
        // Counts must be filled before updateColorPanels reads them.
        countCompletedTiles();
        updateColorPanels(false);
    }

    /**
     * Zooms to the absolute scale, since the factor passed on is scale divided by the current
     * scale. It then pans so that the first tile of that color number not yet painted correctly
     * sits at the center of tempRect. Example: sx 2, transX -100, tile centerX 300 and
     * tempRect.centerX 540 give dx = 100 - 600 + 540 = 40, which moves the tile from screen x 500
     * to 540.
     */
    public void focusOnColor(int index, float scale) {
        zoomBy(scale / getScaleMatrixScaleX());
        PixelCell targetPixel = null;
        for (int i = 0; i < cells.size(); i++) {
            PixelCell pixelCell = cells.get(i);
            if (pixelCell.getColorNumber() == index && pixelCell.getPaintedColor() != pixelCell.getColor()) {
                targetPixel = pixelCell;
                break;
            }
        }
        if (targetPixel != null) {
            int centerX = targetPixel.getRect().centerX();
            int centerY = targetPixel.getRect().centerY();
            float sx = getScaleMatrixScaleX();
            float lastTransX = getScaleMatrixTransX();
            float lastTransY = getScaleMatrixTransY();
            float dx = -lastTransX - centerX * sx + tempRect.centerX();
            float dy = -lastTransY - centerY * sx + tempRect.centerY();
            scaleMatrix.postTranslate(dx, dy);
            activity.onCanvasTranslate(dx, dy);
            keepInBounds();
        }
    }

    /**
     * Applies a relative zoom factor around the screen center, after clampScale keeps the result
     * within range.
     */
    public void zoomBy(float scale) {
        pinchMidPoint.set(DpUtil.getScreenWidth(getContext()) / 2, DpUtil.getScreenHeight(getContext()) / 2);
        float newScale = clampScale(scale);
        scaleMatrix.postScale(newScale, newScale, pinchMidPoint.x, pinchMidPoint.y);

        activity.onCanvasScale(getScaleMatrixScaleX(), newScale,
                pinchMidPoint.x, pinchMidPoint.y);
        keepInBounds();
        invalidate();
        activity.onCanvasMatrixChanged();
    }

    public void lock() {
        locked = true;
    }

    /**
     * Walks color numbers 1 to size, so it relies on the map keys running from 1 without gaps. The
     * values are boxed Integers, so equals is used; == would compare references. With empty maps
     * the final check still holds, because 0 == 0.
     */
    public void updateColorPanels(boolean animated) {
        int completePanelCount = 0;
        for (int i = 0; i < compCountByColor.size(); i++) {
            if (compCountByColor.get(i + 1).equals(fullCountByColor.get(i + 1))) {
                activity.setColorCompleted(i + 1, true, animated);
                completePanelCount++;
            } else {
                activity.setColorCompleted(i + 1, false, animated);
            }
        }
        if (completePanelCount == compCountByColor.size()) {
            activity.onAllColorsCompleted();
        }
    }

    /**
     * Maps screen to content coordinates by undoing the translation and then the scale. Example:
     * xOnScreen 500, transX -100 and sx 2 give x = 300.
     */
    public void onTapScreen(int xOnScreen, int yOnScreen) {
        float sx = getScaleMatrixScaleX();
        float sy = getScaleMatrixScaleY();
        int x = (int) ((xOnScreen - getScaleMatrixTransX()) / sx);
        int y = (int) ((yOnScreen - getScaleMatrixTransY()) / sy);
        handleTileTap(xOnScreen, yOnScreen, x, y);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        try {
            // Every event, even when locked, cancels the pending long-press message.
            longPressHandler.removeMessages(1);

            if (locked) {
                return false;
            }

            // Masking removes the pointer index bits, so a second finger shows up as
            // ACTION_POINTER_DOWN.
            int action = event.getAction() & MotionEvent.ACTION_MASK;
            switch (action) {
                case MotionEvent.ACTION_DOWN:
                    touchState = 0;
                    startX = event.getX();
                    startY = event.getY();

                    // Returning false for a down event outside tempRect means this view gets no
                    // further events from that gesture.
                    if (startX < tempRect.left || startX > tempRect.right ||
                            startY < tempRect.top || startY > tempRect.bottom) {
                        return false;
                    }
                    // A down more than 500 ms after the first tap starts a new count.
                    if (firstTapTime != 0) {
                        long time = System.currentTimeMillis() - firstTapTime;
                        if (time > 500) {
                            tapCount = 0;
                        }
                    }
                    // Taps are not counted while the bomb is selected, so a double tap cannot
                    // select a color then.
                    if (!activity.isBombSelected()) {
                        tapCount += 1;
                        if (tapCount == 1) {
                            firstTapTime = System.currentTimeMillis();
                        } else if (tapCount == 2) {
                            secondTapTime = System.currentTimeMillis();
                            // A second down returns before the long-press message is scheduled;
                            // ACTION_UP handles the double tap.
                            return true;
                        }
                    }
                    downTime = event.getDownTime();
                    longPressHandler.sendEmptyMessageDelayed(1, 100);
                    break;
                case MotionEvent.ACTION_UP:
                    if (tapCount == 2) {
                        long time = secondTapTime - firstTapTime;
                        // Only the time between the two downs is checked, not the time until this
                        // up.
                        if (time < 500) {
                            float sx = getScaleMatrixScaleX();
                            float sy = getScaleMatrixScaleY();
                            float transX = getScaleMatrixTransX();
                            float transY = getScaleMatrixTransY();
                            int x = (int) ((startX - transX) / sx);
                            int y = (int) ((startY - transY) / sy);
                            // Row-major tile index. Example: cellSize 10, columns 50, x 123 and y
                            // 47 give 4 * 50 + 12 = 212.
                            int index = y / cellSize * columns + x / cellSize;
                            // x / cellSize < columns stops an x beyond the last column from
                            // wrapping onto the next row.
                            if (x >= 0 && y >= 0 && x / cellSize < columns
                                    && index < cellMap.size() && cellMap.get(index) != null) {
                                int newColor = cellMap.get(index).getColor();
                                int colorNumber = cellMap.get(index).getColorNumber();
                                // Color number 0 marks a blank tile, which has no color to select.
                                if (colorNumber > 0) {
                                    if (!activity.isColorCompleted(colorNumber)) {
                                        // Select the color of the double-tapped tile
                                        activity.selectColor(-1, newColor, colorNumber);
                                    }
                                }
                            }
                        }
                        tapCount = 0;
                        firstTapTime = 0;
                        secondTapTime = 0;
                    }

                    // Only state 0, a finger that never pinched or dragged, counts as a tap that
                    // paints.
                    if (touchState != 1 && touchState != 2 && touchState != -1) {
                        onTapScreen((int) startX, (int) startY);
                        activity.onTilesPainted();
                        hideZoomTip();
                        updateColorPanels(true);
                    }
                    touchState = -1;
                    if (tempIndexes == null) {
                        return true;
                    }
                    // Clearing and onPaintFinished run while holding the list's own lock, so any
                    // code that locks the same list sees both as one step.
                    synchronized (tempIndexes) {
                        tempIndexes.clear();
                        activity.onPaintFinished();
                    }
                    longPressed = false;
                    break;
                case MotionEvent.ACTION_POINTER_DOWN:
                    // The pinch pivot is taken once here and kept fixed for the whole pinch.
                    touchState = 1;
                    pinchDistance = pointerDistance(event);
                    computeMidPoint(pinchMidPoint, event);
                    break;
                case MotionEvent.ACTION_POINTER_UP:
                    // Lifting one finger ends the gesture. State -1 matches no MOVE branch, so the
                    // remaining finger neither pans nor paints, and the final UP does not count as
                    // a tap.
                    touchState = -1;
                    return true;
                case MotionEvent.ACTION_MOVE:
                    if (!longPressed) {
                        // Holding still for 100 ms turns on brush mode even if the handler message
                        // was cancelled by this move.
                        longPressed = isHoldStill(startX, startY,
                                event.getX(), event.getY(), downTime,
                                event.getEventTime(), 100);
                        if (longPressed && touchState != 1 && touchState != 2) {
                            activity.onLongPressStart();
                        }
                    }
                    if (touchState == 1) {
                        // A pinch rules out a double tap, so the tap tracking is reset.
                        tapCount = 0;
                        firstTapTime = 0;
                        secondTapTime = 0;
                        if (event.getPointerCount() < 2) {
                            return false;
                        }
                        float distance = pointerDistance(event);
                        // Example: pinchDistance 200 and a new distance of 220 give a step factor
                        // of 1.1.
                        float newScale = distance / pinchDistance;

                        // A step that would leave the zoom range is dropped, not clamped.
                        // pinchDistance is kept, so the next ratio is still measured from the last
                        // accepted distance.
                        if (exceedsZoomLimit(newScale)) {
                            return false;
                        }
                        scaleMatrix.postScale(newScale, newScale,
                                pinchMidPoint.x, pinchMidPoint.y);
                        activity.onCanvasScale(getScaleMatrixScaleX(), newScale,
                                pinchMidPoint.x, pinchMidPoint.y);
                        activity.onCanvasMatrixChanged();
                        keepInBounds();
                        invalidate();
                        pinchDistance = distance;
                    } else if (touchState == 0 || touchState == 2) {
                        float x = event.getX();
                        float y = event.getY();
                        if (!longPressed) {
                            longPressed = isHoldStill(startX, startY,
                                    event.getX(), event.getY(), downTime,
                                    event.getEventTime(), 300);
                            if (longPressed && touchState != 2) {
                                activity.onLongPressStart();
                            }
                        }
                        if (longPressed && touchState != 2) {
                            double distance = Math.sqrt(Math.abs(x - startX) * Math.abs(x - startX)
                                    + Math.abs(y - startY) * Math.abs(y - startY));
                            // The path is split into steps of about 40 px. Example: a 100 px move
                            // gives times = 3 and steps of 33.3 px, painting at 0, 33 and 66 px.
                            // The end point becomes the next start, so it is painted by the next
                            // move.
                            int times = (int) ((distance / 40) + 1);
                            double px = (x - startX) / times;
                            double py = (y - startY) / times;
                            for (int i = 0; i < times; i++) {
                                onTapScreen((int) (startX + i * px), (int) (startY + i * py));
                            }
                            activity.onTilesPainted();
                            activity.onBrushMoved();
                            // Moving the start to the current point makes each move paint only the
                            // newly covered segment.
                            startX = x;
                            startY = y;
                        } else {
                            float dx = x - startX;
                            float dy = y - startY;
                            if (touchState == 2) {
                                tapCount = 0;
                                firstTapTime = 0;
                                secondTapTime = 0;
                                scaleMatrix.postTranslate(dx, dy);

                                activity.onCanvasTranslate(dx, dy);
                                activity.onCanvasMatrixChanged();
                                keepInBounds();
                                invalidate();

                                startX = x;
                                startY = y;
                            } else {
                                // The finger must move 40 px along either axis before a drag
                                // starts. The first drag step then applies the whole offset since
                                // the down.
                                if (Math.abs(dx) >= 40 || Math.abs(dy) >= 40) {
                                    tapCount = 0;
                                    firstTapTime = 0;
                                    secondTapTime = 0;
                                    touchState = 2;

                                    scaleMatrix.postTranslate(dx, dy);
                                    activity.onCanvasTranslate(dx, dy);
                                    activity.onCanvasMatrixChanged();
                                    keepInBounds();
                                    invalidate();

                                    startX = x;
                                    startY = y;
                                }
                            }
                        }
                    }
                    break;
                case MotionEvent.ACTION_CANCEL:
                    // Same cleanup as ACTION_UP, but without painting a tap.
                    touchState = -1;
                    longPressed = false;
                    if (tempIndexes != null) {
                        synchronized (tempIndexes) {
                            tempIndexes.clear();
                            activity.onPaintFinished();
                        }
                    }
                    break;
                case MotionEvent.ACTION_OUTSIDE:
                    break;
                default:
                    return false;
            }
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return false;
    }

    public void hideZoomTip() {
        // If it has returned to the initial magnification ratio, hide the tip
        if (Math.abs(getScaleMatrixScaleX() - baseScale) < 0.01f) {
            activity.setZoomTipVisible(false);
        }
    }

    /**
     * Distances are compared in content units, so the allowed 10-unit wander is 10 × scale screen
     * pixels. Time is measured from the gesture's down time.
     */
    public final boolean isHoldStill(float originX, float originY, float newX, float newY,
                                long downTime,
                                long eventTime, long timeDiff) {
        float diffX = Math.abs(toGridX(newX) - toGridX(originX));
        float diffY = Math.abs(toGridY(newY) - toGridY(originY));
        if (diffX <= 10 && diffY <= 10 && (eventTime - downTime) >= timeDiff) {
            return true;
        }
        return false;
    }

    /**
     * Same inverse transform as onTapScreen; the int cast truncates toward zero.
     */
    public final int toGridX(float x) {
        int x1 = (int) ((x - getScaleMatrixTransX()) / getScaleMatrixScaleX());
        return x1;
    }

    public final int toGridY(float y) {
        int y1 = (int) ((y - getScaleMatrixTransY()) / getScaleMatrixScaleY());
        return y1;
    }

    /**
     * The zoomed scale must stay between baseScale and minScale; minScale is used here as the
     * upper limit.
     */
    public final boolean exceedsZoomLimit(float newScale) {
        return getScaleMatrixScaleX() * newScale > minScale ||
                getScaleMatrixScaleX() * newScale < baseScale;
    }

    /**
     * Returns the factor that lands exactly on the limit when the requested one would overshoot.
     * Example: current scale 2, minScale 4 and deltaScale 3 give 6 > 4, so the factor becomes 4 /
     * 2 = 2.
     */
    public final float clampScale(float deltaScale) {
        float newScale = deltaScale;
        if (getScaleMatrixScaleX() * deltaScale > minScale) {
            newScale = minScale / getScaleMatrixScaleX();
        } else if (getScaleMatrixScaleX() * deltaScale < baseScale) {
            newScale = baseScale / getScaleMatrixScaleX();
        }
        return newScale;
    }

    /**
     * Reads only pointers 0 and 1, so the event must carry at least two pointers.
     */
    public final float pointerDistance(MotionEvent event) {
        float x = event.getX(1) - event.getX(0);
        float y = event.getY(1) - event.getY(0);
        return (float) Math.sqrt(x * x + y * y);
    }

    public final void computeMidPoint(PointF point, MotionEvent event) {
        float x = event.getX(0) + event.getX(1);
        float y = event.getY(0) + event.getY(1);
        point.set(x / 2, y / 2);
    }

    /**
     * Tells the activity about the tap, for its tile animation, only if the tile has a color
     * number and is not yet painted with its own color.
     */
    public final void notifyTileSelected(int index, int xOnScreen, int yOnScreen) {
        if (cellMap != null && cellMap.size() >= index && cellMap.get(index) != null) {
            PixelCell cell = cellMap.get(index);
            // Only for tiles that still need painting
            if (cell.getColorNumber() != 0
                    && (cell.getPaintedColor() == 0 || cell.getPaintedColor() != cell.getColor())) {
                activity.onTileTapped(xOnScreen, yOnScreen);
            }
        }
    }

    /**
     * x and y are content coordinates. Tools are checked in the order bomb, stick, fill. Each
     * clears the tool selection even if nothing was painted, but its count is lowered only when at
     * least one tile was painted.
     */
    public final void handleTileTap(int xOnScreen, int yOnScreen, int x, int y) {
        if (x > contentWidth || y > contentHeight || x < 0 || y < 0) {
            return;
        }

        int index = (y / cellSize) * columns + x / cellSize;

        if (cellMap == null || cellMap.size() < index || cellMap.get(index) == null) {
            return;
        }

        if (activity.isBombSelected()) {
            longPressed = false;
            if (paintBombArea(index)) {
                AnalyticsLogger.logEvent(activity, "color_tools", "bomb_use");
                activity.onBombUsed();
                activity.updateBombCount(-1);
            }
            activity.clearToolSelection();
            return;
        }

        if (activity.isStickSelected()) {
            longPressed = false;
            if (paintSameColor(index)) {
                AnalyticsLogger.logEvent(activity, "color_tools", "stick_use");
                activity.onToolUsed();
                activity.updateStickCount(-1);
            }
            activity.clearToolSelection();
            return;
        }

        if (activity.isFillSelected()) {
            longPressed = false;
            if (floodFill(index)) {
                activity.onToolUsed();
                activity.updateFillCount(-1);
            }
            activity.clearToolSelection();
            return;
        }

        // Only tiles of the selected color can be painted
        if (newColor != cellMap.get(index).getColor()) {
            return;
        }
        if (MusicPrefs.isColorAnimOn()) {
            notifyTileSelected(index, xOnScreen, yOnScreen);
        }
        paintTile(index);
    }

    // Paints a roughly round area around the tapped tile
    public final boolean paintBombArea(int index) {
        activity.playToolEffect(index);
        boolean needVibration = paintAlongRow(index, 7);

        boolean flagTop = false;
        boolean flagBottom = false;

        for (int i = 0; i < 7; i++) {
            int colSize = 7; // Half width of the row
            if (i <= 1) {
                colSize = 7;
            } else if (i <= 3) {
                colSize = 6;
            } else if (i <= 4) {
                colSize = 5;
            } else if (i <= 5) {
                colSize = 4;
            } else {
                colSize = 2;
            }
            if (!flagTop) {
                // Once a row falls above the grid, no further rows above are processed; the same
                // applies below with flagBottom.
                if (index - (i + 1) * columns < 0) {
                    flagTop = true;
                }
                if (paintAlongRow(index - (i + 1) * columns, colSize)) {
                    needVibration = true;
                }
            }
            if (!flagBottom) {

                if ((i + 1) * columns + index >= cellMap.size()) {
                    flagBottom = true;
                }
                if (paintAlongRow(i * columns + index + columns, colSize)) {
                    needVibration = true;
                }
            }
        }
        return needVibration;
    }

    /**
     * Paints the tile and up to range tiles on each side, stopping at the row edges so painting
     * never wraps. Example: columns 10, index 12, range 7: the left side paints 11 and 10, then
     * stops since 10 % 10 == 0; the right side paints 13 to 19.
     */
    public final boolean paintAlongRow(int index, int range) {
        boolean needVibration = paintTile(index);

        boolean flagLeft = index % columns == 0;
        boolean flagRight = index % columns == columns - 1;

        for (int i = 0; i < range; i++) {
            if (!flagLeft) {
                if (paintTile(index - i - 1)) {
                    needVibration = true;
                }
                if ((index - i - 1) % columns == 0) {
                    flagLeft = true;
                }
            }
            if (!flagRight) {
                if (paintTile(index + i + 1)) {
                    needVibration = true;
                }
                if ((index + i + 1) % columns == columns - 1) {
                    flagRight = true;
                }
            }
        }
        return needVibration;
    }

    /**
     * Kept between calls and emptied at the end of each floodFill.
     */
    public Queue<Integer> floodQueue;
    public HashMap<Integer, Boolean> visitedMap;
    public int floodTargetColor;

    // Fill the connected area with the same color
    public final boolean floodFill(int index) {
        if (floodQueue == null) {
            floodQueue = new LinkedList<>();
        }
        if (visitedMap == null) {
            visitedMap = new HashMap<>();
        }
        visitedMap.put(index, true);
        floodQueue.add(index);

        floodTargetColor = cellMap.get(index).getColor();
        boolean needVibration = false;
        while (floodQueue.size() > 0) {
            Integer integer = floodQueue.remove();
            if (paintTile(integer)) {
                needVibration = true;
            }

            // Not in the first column
            if (integer % columns != 0) {

                enqueueFlood(integer - 1);

                // up
                if (integer - 1 >= columns) {
                    enqueueFlood(integer - 1 - columns);
                }

                // down
                if (integer - 1 < cellMap.size() - columns) {
                    enqueueFlood(integer - 1 + columns);
                }
            }

            // Not in the last column
            if (integer % columns != columns - 1) {

                enqueueFlood(integer + 1);

                // up
                if (integer + 1 >= columns) {
                    enqueueFlood(integer + 1 - columns);
                }

                // down
                if (integer + 1 < cellMap.size() - columns) {
                    enqueueFlood(integer + 1 + columns);
                }
            }

            // up
            if (integer >= columns) {
                enqueueFlood(integer - columns);
            }

            // down
            if (integer < cellMap.size() - columns) {
                enqueueFlood(integer + columns);
            }
        }
        floodQueue.clear();
        visitedMap.clear();
        return needVibration;
    }

    /**
     * Enqueues a neighbor only if it has the target color and has not been visited. Marking it on
     * enqueue stops it from entering the queue twice.
     */
    public final void enqueueFlood(int index) {
        if (floodTargetColor != cellMap.get(index).getColor()) {
            return;
        }
        if (!visitedMap.containsKey(index)) {
            visitedMap.put(index, true);
            floodQueue.offer(index);
        }
    }

    // Fill all tiles of the same color
    public final boolean paintSameColor(int index) {
        activity.playToolEffect(index);
        boolean needVibration = false;
        int sameColor = cellMap.get(index).getColor();

        for (int i = 0; i < cellMap.size(); i++) {
            PixelCell temp = cellMap.get(i);
            if (temp.getColor() == sameColor
                    && temp.getPaintedColor() == 0) {
                if (paintTile(i)) {
                    needVibration = true;
                }
            }
        }
        return needVibration;
    }

    public void initCounts() {
        compCountByColor = new HashMap<>();
        fullCountByColor = new HashMap<>();
    }

    /**
     * Totals are keyed 1 to n from selectColors. The scan counts only tiles painted with their own
     * color, leaving out painted values 0 and -1 and blank tiles.
     */
    public void countCompletedTiles() {
        if (selectColors != null) {
            for (int i = 0; i < selectColors.size(); i++) {
                fullCountByColor.put(i + 1, selectColors.get(i).getCount());
                compCountByColor.put(i + 1, 0);
            }
        }
        for (int i = 0; i < columns; i++) {
            for (int j = 0; j < rows; j++) {
                int index = columns * j + i;
                PixelCell cell = cellMap.get(index);

                // Count tiles that are already painted with their correct color, skipping blank ones
                if (cell.getPaintedColor() != 0
                        && cell.getPaintedColor() != -1
                        && cell.getColor() == cell.getPaintedColor()
                        && cell.getColorNumber() != 0) {
                    compCountByColor.put(cell.getColorNumber(), compCountByColor.get(cell.getColorNumber()) + 1);
                }
            }
        }
    }

    /**
     * Returns true only when it newly paints a tile. It keeps the cell and its copy in
     * unusedCellMap in step, records the paint order in drawOrder, and collects the current
     * gesture's tiles in tempIndexes, which is cleared on UP and CANCEL.
     */
    public final boolean paintTile(int index) {
        boolean needVibration = false;
        if (cellMap == null || cellMap.size() < index || cellMap.get(index) == null) {
            return false;
        }

        PixelCell cell = cellMap.get(index);
        int colorNumber = cell.getColorNumber();

        // If the position of the click is the blank area
        if (colorNumber == 0) {
            return false;
        }

        // If already complete
        if (cell.getPaintedColor() != 0
                && cell.getPaintedColor() == cell.getColor()) {
            return false;
        }

        PixelCell rawCell = unusedCellMap.get(index);

        cell.setPaintedColor(cell.getColor());
        rawCell.setPaintedColor(cell.getColor());

        drawOrder.add(index);
        compCountByColor.put(colorNumber, compCountByColor.get(colorNumber) + 1);

        if (tempIndexes != null) {
            tempIndexes.add(index);
        }
        needVibration = true;
        return needVibration;
    }

    /**
     * Reads keys 1 to size, so the keys must run from 1 without gaps.
     */
    public int getCompleteStepByAll() {
        int steps = 0;
        for (int i = 1; i <= compCountByColor.size(); i++) {
            steps += compCountByColor.get(i);
        }
        return steps;
    }

    public int getTotalStepByAll() {
        int steps = 0;
        for (int i = 1; i <= fullCountByColor.size(); i++) {
            steps += fullCountByColor.get(i);
        }
        return steps;
    }

    /**
     * Returns 1 rather than 0 when the map is missing.
     */
    public int getTotalCount() {
        if (fullCountByColor != null) {
            int count = 0;
            for (int i : fullCountByColor.values()) {
                count += i;
            }
            return count;
        } else {
            return 1;
        }
    }

    public int getCurrentCount() {
        if (compCountByColor != null) {
            int count = 0;
            for (int i : compCountByColor.values()) {
                count += i;
            }
            return count;
        } else {
            return 1;
        }
    }

    public HashMap<Integer, Integer> getMapSeColorIndexAndCompCount() {
        return this.compCountByColor;
    }

    public HashMap<Integer, Integer> getMapSeColorIndexAndFullCount() {
        return this.fullCountByColor;
    }

    /**
     * Keyed by color number from 1: tiles painted correctly so far, and the total tiles per color.
     */
    public HashMap<Integer, Integer> compCountByColor;
    public HashMap<Integer, Integer> fullCountByColor;
}
