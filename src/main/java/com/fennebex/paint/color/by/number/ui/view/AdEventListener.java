/*
 * Extends AdListener with a callback for an ad failing to show, carrying a code and message, and
 * one for an ad impression.
 */
package com.fennebex.paint.color.by.number.ui.view;

public interface AdEventListener extends AdListener {
    void onAdFailedToShow(int code, String message);

    void onAdImpression();
}
