package com.fennebex.paint.color.by.number.ui.view;

import com.fennebex.pxo.color.by.number.adapter.DiyAdapter;

/**
 * The default actions of DiyAdapter.OnItemActionListener, which its implementations hand their
 * unused callbacks to: an in-progress list opens nothing and a completed list edits nothing, so
 * both do nothing.
 */
public final class DiyItemActions {
    private DiyItemActions() {
    }

    public static void onItemOpen(DiyAdapter.OnItemActionListener listener, ArtWorkItem item) {
    }

    public static void onItemEdit(DiyAdapter.OnItemActionListener listener, ArtWorkItem item) {
    }
}
