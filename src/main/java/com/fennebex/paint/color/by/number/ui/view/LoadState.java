package com.fennebex.paint.color.by.number.ui.view;

/** Load state of a Placement. */
public enum LoadState {
    UN_INIT, SUCCESS, FAIL
}
