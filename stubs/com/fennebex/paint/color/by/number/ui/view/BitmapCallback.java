/*
 * SimpleCropView's save callback (com.isseiaoki:simplecropview, served by no registry here), under
 * the name and member names ClipPhotoActivity uses. Own code: CropImageView.save(..).execute
 * reports the written Uri or the failure through it, on the main thread.
 */
package com.fennebex.paint.color.by.number.ui.view;

import android.net.Uri;

public interface BitmapCallback {
    void onImageClipped(Uri uri);

    void onError(Throwable e);
}
