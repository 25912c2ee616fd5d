package com.fennebex.paint.color.by.number.ui.view;

import com.google.auto.value.AutoValue;

@AutoValue
public abstract class ItemSnapshot {
  /**
   * Arguments are timestamp, content and style, in that order. AutoValue's generated class rejects
   * null content or style.
   */
  public static ItemSnapshot of(long t, EventRequest c, EventData s) {
    return new AutoValue_ItemSnapshot(t, c, s);
  }

  public abstract long getTimestamp();

  public abstract EventRequest getContent();

  public abstract EventData getStyle();
}
