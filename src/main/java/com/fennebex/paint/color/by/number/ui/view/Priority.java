/*
 * Three priority levels whose ordinals follow declaration order: DEFAULT, VERY_LOW, HIGHEST.
 */
package com.fennebex.paint.color.by.number.ui.view;

public enum Priority {
    DEFAULT,
    VERY_LOW,
    HIGHEST;
}
