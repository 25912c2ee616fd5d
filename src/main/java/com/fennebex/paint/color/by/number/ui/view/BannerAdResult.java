package com.fennebex.paint.color.by.number.ui.view;

import android.view.View;

/** The loaded banner's view (null when none). */
public final class BannerAdResult {
    private View view;

    public View getView() {
        return view;
    }

    public void setView(View view) {
        this.view = view;
    }
}
