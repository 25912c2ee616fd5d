/*
 * Looks up the registry's current surface view on each call. Returns false and drops the runnable
 * when no view is held or its reference was cleared.
 */
package com.fennebex.paint.color.by.number.ui.view;

import android.opengl.GLSurfaceView;

import java.lang.ref.Reference;

/**
 * Fires arbitrary functions on the gl thread.
 */
public final class GlEventPoster implements TaskPoster {

  @Override
  public final boolean post(Runnable runnable) {
    Reference ref = GlSurfaceRegistry.instance.viewRef;
    GLSurfaceView view = (GLSurfaceView) (ref != null ? ref.get() : null);
    if (view != null) {
      view.queueEvent(runnable);
      return true;
    }
    return false;
  }
}
