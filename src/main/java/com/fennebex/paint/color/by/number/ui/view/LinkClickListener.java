package com.fennebex.paint.color.by.number.ui.view;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

/**
 * The clickable part of a text built by SpannableTextBuilder: drawn in its colour without an
 * underline; a click hands the text, this span and its tag to the builder's listener.
 */
public class LinkClickListener extends ClickableSpan {
    private final int color;
    private final Object tag;
    private final SpannableTextBuilder.OnTextClickListener listener;

    LinkClickListener(int color, Object tag, SpannableTextBuilder.OnTextClickListener listener) {
        this.color = color;
        this.tag = tag;
        this.listener = listener;
    }

    @Override
    public void onClick(View widget) {
        listener.onClick(((TextView) widget).getText(), this, tag);
    }

    @Override
    public void updateDrawState(TextPaint paint) {
        paint.setColor(color);
        paint.setUnderlineText(false);
    }
}
