package com.fennebex.paint.color.by.number.ui.view;

/** Settings of one ad format: how long a loaded ad stays usable. */
public abstract class AdSettingsBase {
    public abstract long getDurationMillis();
}
