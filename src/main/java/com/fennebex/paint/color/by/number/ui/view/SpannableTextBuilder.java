package com.fennebex.paint.color.by.number.ui.view;

import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

/**
 * A text with one selected part that can be coloured and made clickable:
 * create(text).select(part).textColor(c).pressedTextColor(p).applyStyle().onClick(textView, listener).
 * The colours are resource ids, read with the TextView's context.
 */
public class SpannableTextBuilder extends SpannableStringBuilder {

    public interface OnTextClickListener {
        void onClick(CharSequence text, LinkClickListener link, Object tag);
    }

    private int start;
    private int end;
    private int textColorRes;
    private int pressedTextColorRes;
    private boolean styled;

    private SpannableTextBuilder(String text) {
        super(text);
    }

    public static SpannableTextBuilder create(String text) {
        return new SpannableTextBuilder(text);
    }

    /** Selects the first occurrence of the part; nothing is selected when it is absent. */
    public SpannableTextBuilder select(String part) {
        start = Math.max(0, toString().indexOf(part));
        end = toString().contains(part) ? start + part.length() : start;
        return this;
    }

    public SpannableTextBuilder textColor(int colorRes) {
        textColorRes = colorRes;
        return this;
    }

    public SpannableTextBuilder pressedTextColor(int colorRes) {
        pressedTextColorRes = colorRes;
        return this;
    }

    /** The selection is drawn in the text colour. */
    public SpannableTextBuilder applyStyle() {
        styled = true;
        return this;
    }

    /** Makes the selection clickable in the given view; while pressed it is highlighted. */
    public SpannableTextBuilder onClick(TextView view, OnTextClickListener listener) {
        int color = styled && textColorRes != 0 ? ContextCompat.getColor(view.getContext(), textColorRes)
                : view.getCurrentTextColor();
        setSpan(new LinkClickListener(color, null, listener), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        if (pressedTextColorRes != 0) {
            int pressed = ContextCompat.getColor(view.getContext(), pressedTextColorRes);
            view.setHighlightColor(Color.argb(64, Color.red(pressed), Color.green(pressed), Color.blue(pressed)));
        }
        view.setMovementMethod(LinkMovementMethod.getInstance());
        return this;
    }
}
