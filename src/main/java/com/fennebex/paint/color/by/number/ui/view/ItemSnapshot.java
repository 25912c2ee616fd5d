/*
 * AutoValue value class grouping a timestamp, a transport context and an event, created only
 * through of(). The generated subclass supplies the fields, equals, hashCode and toString.
 */
package com.fennebex.paint.color.by.number.ui.view;

import com.google.android.datatransport.runtime.EventInternal;
import com.google.android.datatransport.runtime.TransportContext;

import com.google.auto.value.AutoValue;

@AutoValue
public abstract class ItemSnapshot {
  public static ItemSnapshot of(long t, TransportContext c, EventInternal s) {
    return new AutoValue_ItemSnapshot(t, c, s);
  }

  public abstract long getTimestamp();

  public abstract TransportContext getContent();

  public abstract EventInternal getStyle();
}
