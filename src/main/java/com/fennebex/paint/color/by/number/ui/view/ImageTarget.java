/*
 * Declares the callbacks of a Glide image target for resources of type R: size lookup, load start,
 * success, failure and clearing, plus a slot for the Request, on top of the lifecycle callbacks
 * inherited from LifecycleListener.
 */
package com.fennebex.paint.color.by.number.ui.view;

import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.manager.LifecycleListener;
import com.bumptech.glide.request.Request;
import com.bumptech.glide.request.target.SizeReadyCallback;
import com.bumptech.glide.request.transition.Transition;

public interface ImageTarget<R> extends LifecycleListener {
    void getSize(@NonNull SizeReadyCallback cb);

    void onLoadCleared(@Nullable Drawable placeholder);

    void onLoadFailed(@Nullable Drawable errorDrawable);

    void onLoadStarted(@Nullable Drawable placeholder);

    void onResourceReady(@NonNull R resource, @Nullable Transition<? super R> transition);

    @Nullable
    Request getRequest();

    void setRequest(@Nullable Request request);

    void removeSizeCallback(@NonNull SizeReadyCallback cb);
}
