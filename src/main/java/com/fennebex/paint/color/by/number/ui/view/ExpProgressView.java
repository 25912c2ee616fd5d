/*
 * Draws an experience badge made of a background drawable, a circular ring, the experience text
 * and a percent label. The ring's arc fills clockwise from the top by the progress percent. The
 * daily flag switches to a narrower background, adds a logo and moves the percent label beside the
 * ring instead of inside it. All geometry scales from the size saved in onSizeChanged, which also
 * sets the drawable bounds, so nothing lines up before the first layout pass.
 */
package com.fennebex.paint.color.by.number.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.core.content.res.ResourcesCompat;

import com.fennebex.pxo.color.by.number.R;

public class ExpProgressView extends View {

    /**
     * Defaults shown until setExpText and setProgress are called; progress is read as a percentage
     * of a full turn.
     */
    public String expText = "EXP 200";
    public int progress = 80;

    public TextPaint textPaint;
    public Paint borderPaint;
    public Paint progressPaint;
    /**
     * Read only in onDraw, so a change shows on the next redraw, such as the one setProgress
     * requests.
     */
    public boolean daily;

    public RectF mRectF = new RectF();
    public Drawable dailyDrawable;
    public Drawable progressDrawable;
    public Drawable finishDrawable;
    public Drawable unfinishDrawable;
    public Drawable logoDrawable;

    /**
     * Copied in onSizeChanged; both stay 0 until then, which collapses the ring and every text
     * position.
     */
    public int mWidth;
    public int mHeight;

    public ExpProgressView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ExpProgressView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        textPaint = new TextPaint();
        textPaint.setAntiAlias(true);
        textPaint.setColor(Color.parseColor("#00356A"));
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTypeface(ResourcesCompat.getFont(context, R.font.fredok_bold));
        textPaint.setTextSize(DpUtil.dpToPx(context, 11));

        borderPaint = new Paint();
        borderPaint.setAntiAlias(true);
        borderPaint.setColor(Color.parseColor("#0E9CFF"));
        borderPaint.setStrokeWidth(getResources().getDimension(R.dimen.dp_4));
        borderPaint.setStyle(Paint.Style.STROKE);

        progressPaint = new Paint();
        progressPaint.setAntiAlias(true);
        progressPaint.setColor(Color.parseColor("#04DBB4"));
        progressPaint.setStrokeWidth(getResources().getDimension(R.dimen.dp_4));
        progressPaint.setStyle(Paint.Style.STROKE);

        // Loaded once here; their bounds are assigned in onSizeChanged, and before that they draw
        // nothing.
        dailyDrawable = getContext().getResources().getDrawable(R.drawable.iv_daily_exp_bg);
        progressDrawable = getContext().getResources().getDrawable(R.drawable.iv_progress_exp_bg);
        finishDrawable = getContext().getResources().getDrawable(R.drawable.iv_progress_finish_bg);
        unfinishDrawable = getContext().getResources().getDrawable(R.drawable.iv_progress_unfinish);
        logoDrawable = getContext().getResources().getDrawable(R.drawable.iv_diary_logo);

    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (daily) {
            dailyDrawable.draw(canvas);
        } else {
            progressDrawable.draw(canvas);
        }

        // The ring centre sits at 0.4h + h/15 on both axes, a 0.2h margin split into thirds; with
        // h 90 px that is 42 px, and the radius is 0.4h less 2 dp.
        canvas.drawCircle(0.4f * mHeight + 0.2f * mHeight / 3, 0.4f * mHeight + 0.2f * mHeight / 3,
                0.4f * mHeight - getResources().getDimension(R.dimen.dp_2), borderPaint);

        // 扇形进度的绘制区域
        mRectF.set(0.2f * mHeight / 3 + getResources().getDimension(R.dimen.dp_2), 0.2f * mHeight / 3 + getResources().getDimension(R.dimen.dp_2),
                0.8f * mHeight + 0.2f * mHeight / 3 - getResources().getDimension(R.dimen.dp_2), 0.8f * mHeight + 0.2f * mHeight / 3 - getResources().getDimension(R.dimen.dp_2));
        // 开始旋转的角度
        float mProgressStartAngle = -90;
        // 此时应该旋转的角度
        float mNowAngle = 360 * (progress / 100f);
        // The arc box is the same circle as the ring, inset 2 dp between h/15 and 0.8h + h/15, so
        // the arc lies on the ring. The sweep is 360 × progress / 100, starting at -90°, the top,
        // and running clockwise; progress 80 gives 288°.
        canvas.drawArc(mRectF, mProgressStartAngle, mNowAngle, false, progressPaint);


        textPaint.setTextSize(DpUtil.dpToPx(getContext(), 11));
        // The x of the centred experience text sums four terms: 0.3846 of the width left after the
        // ring and the text, the ring centre, half the width left after the ring diameter and the
        // text, and 0.6h. The y centres the text's full height on the ring centre, less half the
        // bottom descent.
        canvas.drawText(expText, (mWidth - 0.2f * mHeight / 3 - 0.8f * mHeight - textPaint.measureText(expText)) * 0.3846f + (0.8f * mHeight / 2 + 0.2f * mHeight / 3) + (mWidth - (0.4f * mHeight - getResources().getDimension(R.dimen.dp_2)) * 2 - textPaint.measureText(expText)) / 2 + 0.4f * mHeight * 3 / 2, 0.8f * mHeight / 2 + 0.2f * mHeight / 3 + (textPaint.getFontMetrics().bottom - textPaint.getFontMetrics().top) / 2 - textPaint.getFontMetrics().bottom / 2, textPaint);

        textPaint.setTextSize(DpUtil.dpToPx(getContext(), 11));


        if (daily) {
            logoDrawable.draw(canvas);
            // The x reduces to 1.2h + textWidth / 2 - 2 dp, so with centre alignment the label's
            // left edge falls at 1.2h less 2 dp, right of the ring; with h 90 px that is 108 px
            // less 2 dp.
            canvas.drawText(progress + "%", 0.8f * mHeight + (0.8877551f * mWidth - (0.8877551f * mWidth - 0.8f * mHeight - textPaint.measureText(progress + "%"))) / 2 - getResources().getDimension(R.dimen.dp_2), 0.8f * mHeight / 2 + 0.2f * mHeight / 3 + (textPaint.getFontMetrics().bottom - textPaint.getFontMetrics().top) / 2 - textPaint.getFontMetrics().bottom / 2, textPaint);

        } else {
            // Non-daily mode centres the percent text on the ring centre, and its baseline
            // subtracts the full bottom, half a descent higher than the other labels.
            canvas.drawText(progress + "%", 0.8f * mHeight / 2 + 0.2f * mHeight / 3, 0.8f * mHeight / 2 + 0.2f * mHeight / 3 + (textPaint.getFontMetrics().bottom - textPaint.getFontMetrics().top) / 2 - textPaint.getFontMetrics().bottom, textPaint);
        }
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The regular background fills the view, while the daily one takes 0.8877551 of the width;
        // the logo spans 0.33h to 0.63h on both axes, inside the ring.
        progressDrawable.setBounds(0, 0, w, h);
        dailyDrawable.setBounds(0, 0, (int) (0.8877551f * w), h);
        finishDrawable.setBounds((int) (0.2f * h / 3), (int) (0.2f * h / 3), (int) (0.2f * h / 3 + 0.8f * h), (int) (0.2f * h / 3 + 0.8f * h));
        unfinishDrawable.setBounds((int) (0.2f * h / 3), (int) (0.2f * h / 3), (int) (0.2f * h / 3 + 0.8f * h), (int) (0.2f * h / 3 + 0.8f * h));
        logoDrawable.setBounds((int) (0.33 * h), (int) (0.33 * h), (int) (0.63 * h), (int) (0.63 * h));

        mWidth = w;
        mHeight = h;
        // Redraws once the new size and bounds are in place.
        postInvalidate();
    }

    public void setDaily(boolean daily) {
        this.daily = daily;
    }

    public void setExpText(String expText) {
        this.expText = expText;
    }

    /**
     * The value is not clamped and feeds the sweep angle directly, so 50 draws half the ring.
     */
    public void setProgress(int progress) {
        this.progress = progress;
        postInvalidate();
    }

}
