package com.fennebex.paint.color.by.number.ui.view;

import android.graphics.Canvas;

/**
 * What VideoEncoder reports while it encodes: each frame to draw, the progress, and the end.
 */
public interface EncoderCallback {
    void onDrawFrame(Canvas canvas);

    void onProgress(int currentFrame, int totalFrames);

    void onFinished();

    void onFailed(String message);
}
