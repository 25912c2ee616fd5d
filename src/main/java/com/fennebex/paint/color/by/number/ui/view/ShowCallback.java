package com.fennebex.paint.color.by.number.ui.view;

/** Called once a full-screen ad is over, or at once when none was shown, so the caller goes on. */
public interface ShowCallback {
    void onComplete();
}
