package com.fennebex.paint.color.by.number.ui.view;

/** Listener that AdConfig3 keeps for its owner; nothing is reported to it yet. */
public interface AdConfigListener {
}
