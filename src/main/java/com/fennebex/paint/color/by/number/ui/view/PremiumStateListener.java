package com.fennebex.paint.color.by.number.ui.view;

/**
 * Marks a screen that follows the premium state; it is told nothing beyond what it asks the
 * purchase manager.
 */
public interface PremiumStateListener {
}
