package com.fennebex.paint.color.by.number.ui.view;

/** Further settings of AdConfig3; it holds none of its own yet. */
public class ExtraConfig {
}
