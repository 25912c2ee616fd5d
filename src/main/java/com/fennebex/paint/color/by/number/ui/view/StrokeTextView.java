/*
 * Draws outlined text by pairing this view with a second AppCompatTextView that is never added to
 * the hierarchy and whose paint strokes the glyphs. onDraw draws that outline first and then this
 * view's own text on top. The overrides for text, size, gravity, layout params, minimum width and
 * visibility copy each change onto the outline view. onMeasure and onLayout hand it the same specs
 * and bounds. When a dimension is not EXACTLY, a posted step grows the layout params by the stroke
 * width, and setText later returns them to WRAP_CONTENT.
 */
package com.fennebex.paint.color.by.number.ui.view;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.ViewGroup;

import androidx.annotation.ColorInt;
import androidx.appcompat.widget.AppCompatTextView;

import com.fennebex.pxo.color.by.number.R;

public class StrokeTextView extends AppCompatTextView {

    /**
     * Stroke width of 5dp, used when the layout does not set one.
     */
    public final float defaultStrokeWidth;
    public final int strokeColor = Color.WHITE;

    public AppCompatTextView outlineView;

    public float strokeWidth;
    public ColorStateList strokeColors;

    /**
     * These flags record that adjustSizeForStroke enlarged a dimension, so that setText knows
     * which ones to reset to WRAP_CONTENT.
     */
    public boolean wrapWidth;
    public boolean wrapHeight;

    public int[] gradientColors;

    public StrokeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        defaultStrokeWidth = DpUtil.dpToPx(getContext(), 5);
        strokeWidth = defaultStrokeWidth;
        strokeColors = ColorStateList.valueOf(Color.WHITE);

        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.StrokeTextView);
        // Index 1 is the stroke width in pixels and index 0 is the stroke colour list; an absent
        // attribute keeps the default.
        strokeWidth = a.getDimension(1, strokeWidth);
        ColorStateList colorStateList = a.getColorStateList(0);
        if (colorStateList != null) {
            strokeColors = colorStateList;
        }
        a.recycle();

        // Built from the same attrs so the outline gets the same text appearance attributes as
        // this view.
        this.outlineView = new AppCompatTextView(context, attrs);
        // This has to run after outlineView exists; it replaces the outline's inflated text colour
        // with strokeColors.
        updateOutlinePaint();
    }

    /**
     * Adds the stroke width to the current laid-out size; for example, a width of 120 with a 14 px
     * stroke becomes 134. Centre gravity keeps the text in the middle of the enlarged box.
     */
    private void adjustSizeForStroke(int widthSpecMode, int heightSpecMode) {
        setGravity(Gravity.CENTER);
        int strokeWidth = (int) this.outlineView.getPaint().getStrokeWidth();
        ViewGroup.LayoutParams params = getLayoutParams();

        if (widthSpecMode != MeasureSpec.EXACTLY) {
            wrapWidth = true;
            params.width = getWidth() + strokeWidth;
        }
        if (heightSpecMode != MeasureSpec.EXACTLY) {
            wrapHeight = true;
            params.height = getHeight() + strokeWidth;
        }
        setLayoutParams(params);
    }

    public void updateOutlinePaint() {
        // Round joins and caps soften the corners of the stroked glyph outlines. The transparent
        // background keeps the outline view from painting over this view's background when it is
        // drawn.
        TextPaint paint = this.outlineView.getPaint();
        paint.setStrokeWidth(strokeWidth);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeJoin(Paint.Join.ROUND);
        paint.setStrokeCap(Paint.Cap.ROUND);
        this.outlineView.setTextColor(strokeColors);
        this.outlineView.setGravity(getGravity());
        this.outlineView.setBackgroundColor(Color.TRANSPARENT);
    }

    public void setStrokeGradient(int startColor, int endColor) {
        // Kept so that onSizeChanged can stretch the gradient over the laid-out size; before the
        // first layout the size is 0.
        gradientColors = new int[]{startColor, endColor};
        // The gradient runs from the top-left corner to the bottom-right corner and holds its end
        // colours beyond them. The shader takes precedence over the outline's text colour.
        Shader shader = new LinearGradient(0, 0, getWidth(), getHeight(), startColor, endColor, Shader.TileMode.CLAMP);
        TextPaint paint = outlineView.getPaint();
        paint.setShader(shader);
        invalidate();
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The shader is rebuilt so the gradient spans the new size.
        if (gradientColors != null) {
            setStrokeGradient(gradientColors[0], gradientColors[1]);
        }
    }

    @Override
    public void onDraw(Canvas canvas) {
        // The outline is drawn first, so this view's text covers the inner half of the stroke and
        // leaves only the outer ring showing.
        this.outlineView.draw(canvas);
        super.onDraw(canvas);
    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Gives the outline the same bounds so its text lines up with this view's text.
        this.outlineView.layout(left, top, right, bottom);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        CharSequence outlineText = this.outlineView.getText();
        // The text is copied before measuring, because the outline measured with stale text would
        // get a different size.
        if (outlineText == null || !outlineText.equals(getText())) {
            this.outlineView.setText(getText());
            postInvalidate();
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Both views get identical specs, so their measured sizes match.
        this.outlineView.measure(widthMeasureSpec, heightMeasureSpec);

        final int widthSpecMode = MeasureSpec.getMode(widthMeasureSpec);
        final int heightSpecMode = MeasureSpec.getMode(heightMeasureSpec);
        if (!(widthSpecMode == MeasureSpec.EXACTLY && heightSpecMode == MeasureSpec.EXACTLY)) {
            // The size change is posted, so it runs after the current measure pass instead of
            // changing layout params during it.
            post(() -> StrokeTextView.this.adjustSizeForStroke(widthSpecMode, heightSpecMode));
        }
    }

    @Override
    public void setGravity(int gravity) {
        super.setGravity(gravity);
        // The null check is needed because the TextView superclass constructor can call these
        // overrides before outlineView is assigned.
        if (outlineView != null) outlineView.setGravity(gravity);
    }

    @Override
    public void setLayoutParams(ViewGroup.LayoutParams params) {
        super.setLayoutParams(params);
        if (outlineView != null) outlineView.setLayoutParams(params);
    }

    @Override
    public void setMinimumWidth(int minimumWidth) {
        super.setMinimumWidth(minimumWidth);
        if (outlineView != null) outlineView.setMinWidth(minimumWidth);
    }

    public void setStrokeColor(@ColorInt int color) {
        strokeColors = ColorStateList.valueOf(color);
        outlineView.setTextColor(strokeColors);
        invalidate();
    }

    public void setStrokeWidth(int dp) {
        strokeWidth = DpUtil.dpToPx(dp);
        outlineView.getPaint().setStrokeWidth(strokeWidth);
    }

    @Override
    public void setText(CharSequence text, BufferType type) {
        super.setText(text, type);
        if (outlineView != null) {
            outlineView.setText(text);
        }
        // Resetting to WRAP_CONTENT lets the next measure fit the new text; the posted
        // adjustSizeForStroke then adds the stroke width again.
        if (wrapWidth || wrapHeight) {
            ViewGroup.LayoutParams params = getLayoutParams();
            if (wrapWidth) {
                params.width = ViewGroup.LayoutParams.WRAP_CONTENT;
            }
            if (wrapHeight) {
                params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            }
            setLayoutParams(params);
            requestLayout();
        }
    }

    @Override
    public void setTextSize(float size) {
        super.setTextSize(size);
        if (outlineView != null) outlineView.setTextSize(size);
    }

    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
        if (outlineView != null) outlineView.setVisibility(visibility);
    }
}
