package com.fennebex.paint.color.by.number.ui.view;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;

import java.util.Locale;

/**
 * Bitmap helpers of the DIY screens.
 */
public class BitmapUtils2 {

    /** Scaled without filtering, so that pixel art keeps sharp cells; as is when width is not positive. */
    public static Bitmap scaleToWidth(Bitmap bitmap, int width) {
        if (width <= 0 || bitmap.getWidth() == 0) {
            return bitmap;
        }
        int height = Math.max(1, Math.round((float) bitmap.getHeight() * width / bitmap.getWidth()));
        return Bitmap.createScaledBitmap(bitmap, width, height, false);
    }

    /** The picture on a white ground, as the colouring screen shows it. */
    public static Bitmap createPreview(Bitmap bitmap) {
        Bitmap preview = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(preview);
        canvas.drawColor(Color.WHITE);
        canvas.drawBitmap(bitmap, 0, 0, null);
        return preview;
    }

    /** Whole number, rounded down: 45.9 gives "45". */
    public static String formatNumber(float value) {
        return String.format(Locale.US, "%d", (int) value);
    }
}
