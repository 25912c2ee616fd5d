/*
 * Dialog on the platform dialog theme with no title bar and a transparent window background, so
 * only the content view shows.
 */
package com.fennebex.paint.color.by.number.ui.view;

import android.app.Dialog;
import android.content.Context;
import android.view.Window;

public final class NoTitleDialog extends Dialog {


    public NoTitleDialog(Context context) {
        super(context, android.R.style.Theme_Dialog);
        // Window features must be requested before any content is added, which the constructor
        // guarantees.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
    }

    @Override
    public final void show() {
        super.show();
    }

    @Override
    public final void cancel() {
        super.cancel();
    }

}
