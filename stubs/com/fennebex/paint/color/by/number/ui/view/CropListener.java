/*
 * SimpleCropView's crop callback (com.isseiaoki:simplecropview, served by no registry here), under
 * the name and member names ClipPhotoActivity uses. Own code: CropImageView.cropAsync reports the
 * cropped bitmap or the failure through it, on the main thread.
 */
package com.fennebex.paint.color.by.number.ui.view;

import android.graphics.Bitmap;

public interface CropListener {
    void saveClippedBitmap(Bitmap bitmap);

    void onError(Throwable e);
}
