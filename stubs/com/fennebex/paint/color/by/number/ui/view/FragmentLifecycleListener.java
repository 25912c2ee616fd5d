/*
 * Replacement for NewbieGuide's fragment lifecycle callback (com.github.huburt-Hu:NewbieGuide,
 * JitPack only), under the name the tree's copy of V4ListenerFragment uses. Own code.
 */
package com.fennebex.paint.color.by.number.ui.view;

public interface FragmentLifecycleListener {
    void onStart();

    void onStop();

    void onDestroyView();

    void onDestroy();
}
