/*
 * Replacement for SimpleCropView's CropImageView (com.isseiaoki:simplecropview 1.1.x), served by no
 * registry here. Own code with the members ClipPhotoActivity calls: an ImageView that fits its
 * image, rotates it by quarter turns, and shows a square crop frame that a drag moves over the
 * image. cropAsync cuts the framed part out of the (rotated) image on a worker thread;
 * save(bitmap).execute(uri, callback) writes a bitmap as PNG to a Uri. Callbacks run on the main
 * thread; the view's own scale (the activity's mirroring) is left to the caller.
 */
package com.isseiaoki.simplecropview;

import android.content.ContentResolver;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatImageView;

import com.fennebex.paint.color.by.number.ui.view.BitmapCallback;
import com.fennebex.paint.color.by.number.ui.view.CropListener;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class CropImageView extends AppCompatImageView {
    public enum RotateDegrees {
        /**
         * Only a clockwise quarter turn exists in this stub, while SimpleCropView's RotateDegrees
         * also offers other angles, both clockwise and counter-clockwise.
         */
        ROTATE_90D(90);

        private final int value;

        RotateDegrees(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }

    private static final ExecutorService WORKER = Executors.newSingleThreadExecutor();

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final Matrix imageMatrix = new Matrix();
    /** The shown image and the crop frame, in view coordinates. */
    private final RectF imageRect = new RectF();
    private final RectF frame = new RectF();
    private final Paint overlayPaint = new Paint();
    private final Paint framePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int angle;
    private float viewScale = 1f;
    private float lastX, lastY;
    private boolean dragging;
    private volatile boolean cropping, saving;

    public CropImageView(Context context) {
        this(context, null);
    }

    public CropImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CropImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setScaleType(ScaleType.MATRIX);
        overlayPaint.setColor(0xAA000000);
        framePaint.setColor(Color.WHITE);
        framePaint.setStyle(Paint.Style.STROKE);
        framePaint.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
        layoutImage();
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        // also called from the ImageView constructor, before this class's fields exist
        if (imageMatrix != null) layoutImage();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        layoutImage();
    }

    /** Fits the rotated image in the view, centred, and puts the largest square frame in its middle. */
    private void layoutImage() {
        Drawable drawable = getDrawable();
        int w = getWidth() - getPaddingLeft() - getPaddingRight();
        int h = getHeight() - getPaddingTop() - getPaddingBottom();
        if (drawable == null || w <= 0 || h <= 0 || drawable.getIntrinsicWidth() <= 0 || drawable.getIntrinsicHeight() <= 0) {
            imageRect.setEmpty();
            frame.setEmpty();
            invalidate();
            return;
        }
        float dw = drawable.getIntrinsicWidth();
        float dh = drawable.getIntrinsicHeight();
        boolean sideways = angle % 180 != 0;
        viewScale = Math.min(w / (sideways ? dh : dw), h / (sideways ? dw : dh));
        imageMatrix.reset();
        imageMatrix.postTranslate(-dw / 2, -dh / 2);
        imageMatrix.postRotate(angle);
        imageMatrix.postScale(viewScale, viewScale);
        imageMatrix.postTranslate(getPaddingLeft() + w / 2f, getPaddingTop() + h / 2f);
        imageRect.set(0, 0, dw, dh);
        imageMatrix.mapRect(imageRect);
        // The frame is always a square as wide as the image's shorter shown side, centred, so a
        // 400 by 300 display gives a 300 by 300 frame; SimpleCropView instead shapes its frame by
        // a crop mode, of which square is only one.
        float side = Math.min(imageRect.width(), imageRect.height());
        frame.set(imageRect.centerX() - side / 2, imageRect.centerY() - side / 2,
                imageRect.centerX() + side / 2, imageRect.centerY() + side / 2);
        setImageMatrix(imageMatrix);
        invalidate();
    }

    public void rotateImage(RotateDegrees degrees) {
        angle = (angle + degrees.getValue()) % 360;
        layoutImage();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (frame.isEmpty()) return;
        canvas.drawRect(imageRect.left, imageRect.top, imageRect.right, frame.top, overlayPaint);
        canvas.drawRect(imageRect.left, frame.bottom, imageRect.right, imageRect.bottom, overlayPaint);
        canvas.drawRect(imageRect.left, frame.top, frame.left, frame.bottom, overlayPaint);
        canvas.drawRect(frame.right, frame.top, imageRect.right, frame.bottom, overlayPaint);
        canvas.drawRect(frame, framePaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // A touch inside the frame can only move it: this stub has no corner handles,
                // unlike SimpleCropView, whose frame can also be resized by dragging its corners.
                dragging = frame.contains(event.getX(), event.getY());
                lastX = event.getX();
                lastY = event.getY();
                return dragging;
            case MotionEvent.ACTION_MOVE:
                if (!dragging) return false;
                // the frame moves with the finger but stays inside the image
                float dx = Math.max(imageRect.left - frame.left, Math.min(imageRect.right - frame.right, event.getX() - lastX));
                float dy = Math.max(imageRect.top - frame.top, Math.min(imageRect.bottom - frame.bottom, event.getY() - lastY));
                frame.offset(dx, dy);
                lastX = event.getX();
                lastY = event.getY();
                invalidate();
                return true;
            default:
                dragging = false;
                return true;
        }
    }

    public boolean isCropping() {
        return cropping;
    }

    public boolean isSaving() {
        return saving;
    }

    private Bitmap getImageBitmap() {
        Drawable drawable = getDrawable();
        if (drawable instanceof BitmapDrawable) return ((BitmapDrawable) drawable).getBitmap();
        if (drawable == null || drawable.getIntrinsicWidth() <= 0 || drawable.getIntrinsicHeight() <= 0) return null;
        Bitmap bitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
        drawable.draw(canvas);
        return bitmap;
    }

    /** Cuts the framed part out of the image at the image's own resolution, as a new bitmap. */
    public void cropAsync(CropListener callback) {
        Bitmap source = getImageBitmap();
        if (source == null || frame.isEmpty()) {
            callback.onError(new IllegalStateException("No image to crop"));
            return;
        }
        // source pixels -> view coordinates -> frame, scaled back to source pixels
        float toDrawable = (float) getDrawable().getIntrinsicWidth() / source.getWidth();
        float toSource = 1f / (viewScale * toDrawable);
        Matrix matrix = new Matrix();
        matrix.setScale(toDrawable, toDrawable);
        matrix.postConcat(imageMatrix);
        matrix.postTranslate(-frame.left, -frame.top);
        matrix.postScale(toSource, toSource);
        int width = Math.max(1, Math.round(frame.width() * toSource));
        int height = Math.max(1, Math.round(frame.height() * toSource));
        cropping = true;
        WORKER.execute(() -> {
            try {
                Bitmap cropped = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
                new Canvas(cropped).drawBitmap(source, matrix, new Paint(Paint.FILTER_BITMAP_FLAG));
                mainHandler.post(() -> {
                    cropping = false;
                    callback.saveClippedBitmap(cropped);
                });
            } catch (Throwable e) {
                mainHandler.post(() -> {
                    cropping = false;
                    callback.onError(e);
                });
            }
        });
    }

    public SaveRequest save(Bitmap bitmap) {
        return new SaveRequest(bitmap);
    }

    public class SaveRequest {
        private final Bitmap bitmap;

        SaveRequest(Bitmap bitmap) {
            this.bitmap = bitmap;
        }

        /** Writes the bitmap as PNG to uri on a worker thread. */
        public void execute(Uri uri, BitmapCallback callback) {
            saving = true;
            WORKER.execute(() -> {
                // This stub always writes PNG at quality 100, and its request has no setters for
                // either, whereas SimpleCropView's save request lets the compress format and
                // quality be chosen before execute.
                try (OutputStream out = ContentResolver.SCHEME_FILE.equals(uri.getScheme())
                        ? new FileOutputStream(uri.getPath()) : getContext().getContentResolver().openOutputStream(uri)) {
                    if (out == null || !bitmap.compress(Bitmap.CompressFormat.PNG, 100, out)) {
                        throw new IOException("Cannot write " + uri);
                    }
                    mainHandler.post(() -> {
                        saving = false;
                        callback.onImageClipped(uri);
                    });
                } catch (Throwable e) {
                    mainHandler.post(() -> {
                        saving = false;
                        callback.onError(e);
                    });
                }
            });
        }
    }
}
