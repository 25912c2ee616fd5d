/*
 * Image button that positions itself in a RelativeLayout through Anchor and is revealed by a
 * delayed task. On attach it gets zero alpha and becomes unclickable, and a ViewRevealTask is
 * posted two seconds later. The clickable field holds the click state requested in the meantime.
 */
package com.fennebex.paint.color.by.number.ui.view;

import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

public class PositionedImageButton extends ImageButton {

    public enum Anchor {
        TOP_LEFT(new int[]{10, 9}),
        TOP_CENTER(new int[]{10, 14}),
        TOP_RIGHT(new int[]{10, 11}),
        CENTER(new int[]{13}),
        BOTTOM_LEFT(new int[]{12, 9}),
        BOTTOM_CENTER(new int[]{12, 14}),
        BOTTOM_RIGHT(new int[]{12, 11});

        public final RelativeLayout.LayoutParams layoutParams;

        /**
         * Each constant builds one LayoutParams when the enum initializes. It is a square of 75
         * times ScreenMetrics.scale() pixels with this anchor's rules, and its top and right
         * margins are -10 times the scale. With a scale of 2.0, that is 150 px and -20 px. Every
         * button with the same anchor receives this same instance, so changing it affects all of
         * them.
         */
        Anchor(int[] rules) {
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams((int) (ScreenMetrics.scale() * 75.0), (int) (ScreenMetrics.scale() * 75.0));
            this.layoutParams = layoutParams;
            for (int rule : rules) {
                layoutParams.addRule(rule);
            }
            int scale = (int) (ScreenMetrics.scale() * (-10.0f));
            layoutParams.setMargins(0, scale, scale, 0);
        }

        public final RelativeLayout.LayoutParams getLayoutParams() {
            return this.layoutParams;
        }
    }

    public boolean attached;
    public boolean clickable = true;

    public PositionedImageButton(Context context) {
        this(context, Anchor.TOP_RIGHT);
    }

    public PositionedImageButton(Context context, Anchor anchor) {
        super(context);
        setImageBitmap(BitmapUtils.prepareBitmap(new BitmapProvider(getContext()).getBitmap()));
        setScaleType(ScaleType.FIT_XY);
        setBackgroundColor(16777215);
        setLayoutParams(anchor.getLayoutParams());
    }

    @Override
    public final void onAttachedToWindow() {
        setAlpha(0.0f);
        setVisibility(View.VISIBLE);
        this.attached = true;
        setClickable(false);
        new Handler().postDelayed(new ViewRevealTask(this), 2000L);
    }

    /**
     * Before attach the request applies at once. After attach it is only stored, so the view stays
     * unclickable as onAttachedToWindow left it.
     */
    public void setClickableRequested(boolean clickable) {
        this.clickable = clickable;
        if (!this.attached) {
            setClickable(clickable);
        }
    }
}
