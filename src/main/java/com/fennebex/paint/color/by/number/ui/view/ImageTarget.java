package com.fennebex.paint.color.by.number.ui.view;

import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Receives the outcome of an image load. The request is stored on the target with setRequest and
 * read back with getRequest.
 */
public interface ImageTarget<R> extends TargetListener {
    void getSize(@NonNull SizeCallback cb);

    void onLoadCleared(@Nullable Drawable placeholder);

    void onLoadFailed(@Nullable Drawable errorDrawable);

    void onLoadStarted(@Nullable Drawable placeholder);

    void onResourceReady(@NonNull R resource, @Nullable ImageTransition<? super R> transition);

    @Nullable
    ImageRequest getRequest();

    void setRequest(@Nullable ImageRequest request);

    void removeSizeCallback(@NonNull SizeCallback cb);
}
