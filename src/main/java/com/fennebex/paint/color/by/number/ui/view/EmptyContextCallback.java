/*
 * Implements ContextListener with an event method that ignores its context, request and options;
 * being abstract, the class is only used through a subclass.
 */
package com.fennebex.paint.color.by.number.ui.view;

import android.content.Context;

import androidx.annotation.NonNull;

public abstract class EmptyContextCallback implements ContextListener {
    // Does nothing by default; subclasses override when needed.
    @Override
    public void onContextEvent(@NonNull Context context,
                               @NonNull AdRequest3 request,
                               @NonNull AdOptions options) {
    }
}
