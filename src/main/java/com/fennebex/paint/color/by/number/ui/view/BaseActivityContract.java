package com.fennebex.paint.color.by.number.ui.view;

import android.os.Bundle;

/**
 * What each screen of the app gives its base activity: its layout and its set-up.
 */
public interface BaseActivityContract {
    int getLayoutId();

    void initData(Bundle savedInstanceState);
}
