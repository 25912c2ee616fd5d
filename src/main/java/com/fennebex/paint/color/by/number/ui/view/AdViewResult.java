/*
 * Wraps a loaded AdView as an AdLoadResult; build returns this same instance.
 */
package com.fennebex.paint.color.by.number.ui.view;

import com.google.android.gms.ads.AdView;

/** A loaded banner view. */
public class AdViewResult extends AdLoadResult<AdView> {
    public AdViewResult(AdView view) {
        super(view);
    }

    public AdViewResult build() {
        return this;
    }
}
