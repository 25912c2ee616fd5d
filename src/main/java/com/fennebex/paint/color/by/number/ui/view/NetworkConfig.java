package com.fennebex.paint.color.by.number.ui.view;

/** Network settings of AdConfig3; it holds none of its own yet. */
public class NetworkConfig {
}
