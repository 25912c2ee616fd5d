package com.fennebex.paint.color.by.number.ui.view;

import android.app.Dialog;

/**
 * A full-screen ad to show for a placement. With autoShow, an ad that is not loaded yet is loaded
 * and then shown. A dialog of type 1 shows for delay ms before the ad, one of type 2 after it.
 */
public class ShowRequest {
    private final AdUnit adUnit;
    private final String placement;
    private final Dialog dialog;
    private final long delay;
    private final int type;
    private final boolean immersive;
    private final boolean autoShow;

    public ShowRequest(AdUnit adUnit, String placement, boolean immersive, boolean autoShow) {
        this(adUnit, placement, null, 0L, 0, immersive, autoShow);
    }

    public ShowRequest(AdUnit adUnit, String placement, Dialog dialog, long delay, int type, boolean immersive, boolean autoShow) {
        this.adUnit = adUnit;
        this.placement = placement;
        this.dialog = dialog;
        this.delay = delay;
        this.type = type;
        this.immersive = immersive;
        this.autoShow = autoShow;
    }

    public AdUnit getAdUnit() {
        return adUnit;
    }

    public String getPlacement() {
        return placement;
    }

    public Dialog getDialog() {
        return dialog;
    }

    public long getDelay() {
        return delay;
    }

    public int getType() {
        return type;
    }

    public boolean isImmersive() {
        return immersive;
    }

    public boolean isAutoShow() {
        return autoShow;
    }

    private boolean autoDismiss;

    /** Shown without asking the app-open settings' show filter. */
    public void setAutoDismiss(boolean autoDismiss) {
        this.autoDismiss = autoDismiss;
    }

    public boolean isAutoDismiss() {
        return autoDismiss;
    }

    /** The user still waits for this ad: its dialog, if it has one, still shows. */
    public boolean isValid() {
        return dialog == null || dialog.isShowing();
    }
}
