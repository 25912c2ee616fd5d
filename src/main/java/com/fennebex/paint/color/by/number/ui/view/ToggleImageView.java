/*
 * An image view that holds a checked flag and reports it as android state_checked in its drawable
 * state, so state-list drawables can change with it. Each click flips the flag before normal click
 * handling runs. The click sound is played here when no listener handled the click.
 */
package com.fennebex.paint.color.by.number.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.SoundEffectConstants;
import android.widget.Checkable;

import androidx.appcompat.widget.AppCompatImageView;

public class ToggleImageView extends AppCompatImageView implements Checkable {

    public boolean checked;
    public static final int[] CHECKED_STATE_SET = {
            android.R.attr.state_checked
    };

    public ToggleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setChecked(boolean checked) {
        // Redraws the state only on a real change; refreshDrawableState leads back into
        // onCreateDrawableState.
        if (this.checked != checked) {
            this.checked = checked;
            refreshDrawableState();
        }
    }

    @Override
    public boolean isChecked() {
        return checked;
    }

    @Override
    public void toggle() {
        setChecked(!checked);
    }

    @Override
    public int[] onCreateDrawableState(int extraSpace) {
        // One extra slot is reserved because mergeDrawableStates writes into the returned array
        // and needs room for the checked state.
        final int[] drawableState = super.onCreateDrawableState(extraSpace + 1);
        if (isChecked()) {
            mergeDrawableStates(drawableState, CHECKED_STATE_SET);
        }
        return drawableState;
    }

    @Override
    public boolean performClick() {
        // The flag is toggled before super.performClick, so click listeners read the new checked
        // state.
        toggle();

        final boolean handled = super.performClick();
        if (!handled) {
            // No listener handled the click, so play the click sound here.
            playSoundEffect(SoundEffectConstants.CLICK);
        }
        return handled;
    }
}
