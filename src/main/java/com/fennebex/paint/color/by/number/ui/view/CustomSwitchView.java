/*
 * Renders an ON/OFF switch whose title label slides sideways and whose text, colour and background
 * follow isOn. A click starts a 300 ms ValueAnimator that moves the label. Only when that
 * animation ends is isOn flipped, the look refreshed and the ToggleListener told the new state.
 * The view tag serves both as a busy marker and as a handle on the running animator, so a click
 * during an animation is ignored and setChecked can end it early. setChecked drives the same path
 * through performClick after a delay.
 */
package com.fennebex.paint.color.by.number.ui.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.fennebex.pxo.color.by.number.R;

/**
 * 定制开关视图
 */
public class CustomSwitchView extends FrameLayout {

    public final TextView titleView;

    // 是否开启
    public boolean isOn = true;

    // 更新View
    public final void updateAppearance() {
        // Reads isOn only, so callers must change isOn first, as onAnimationEnd does, for the
        // label and background to match.
        if (isOn) {
            titleView.setText("ON");
            titleView.setTextColor(Color.parseColor("#40A3FF"));
            setBackgroundResource(R.drawable.switch_on_bg);
        } else {
            titleView.setText("OFF");
            titleView.setTextColor(Color.parseColor("#B2BEC3"));
            setBackgroundResource(R.drawable.switch_off_bg);
        }
    }

    // 选中
    public void setChecked(boolean checked, ToggleListener toggleListener) {
        // Stores the inverse of the wanted state because the delayed click below flips isOn once
        // more when its animation ends, so the switch lands on checked; e.g. checked true sets
        // isOn false, and onAnimationEnd then turns it true.
        if (checked)
            isOn = false;
        else
            isOn = true;
        // Runs 300 ms later, matching the animation length, on the view's UI thread.
        postDelayed(() -> {
            // 结束进行中的动画
            if (getTag() instanceof Animator) {
                ((Animator) getTag()).end();
            }
            // Ending an animator fires onAnimationEnd, which flips isOn and clears the tag, so
            // isOn is set again after end() to hold the inverse of checked before the click.
            isOn = !checked;
            performClick();
        }, 300);
        // Assigned at once, before the delayed click runs, so the callback from that animation
        // reaches this listener.
        listener = toggleListener;
    }

    // 切换监听接口
    public interface ToggleListener {
        void onToggled(boolean isChecked);
    }

    // 视图宽度
    public int viewWidth;

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // 获得视图宽度
        viewWidth = w;
    }

    public CustomSwitchView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CustomSwitchView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        View inflate = LayoutInflater.from(context).inflate(R.layout.cutom_switch_layout, null);
        titleView = inflate.findViewById(R.id.title);
        // Every click, including performClick from setChecked, goes to animateToggle.
        setOnClickListener(this::animateToggle);
        updateAppearance();
        addView(inflate);
    }

    // 滑动
    private void translateThumb(ValueAnimator animation) {
        // 获得当前值
        int currentX = (int) animation.getAnimatedValue();
        // 移动标题
        titleView.setTranslationX(currentX);
    }

    // 动画切换
    private void animateToggle(View view) {
        // 获得是否有Tag
        if (getTag() != null) {
            // A non-null tag means an animation is pending or running, so further clicks are
            // dropped until onAnimationEnd or onAnimationCancel clears it.
            return;
        }
        // 设置Tag
        setTag(true);

        // 判断是否开启
        ValueAnimator valueAnimator;
        // Travel is the view width less the label width and a 4 dp margin from DpUtil; e.g. width
        // 200 px, label 80 px and a margin of 8 px give a path between 0 and 112 px. viewWidth
        // stays 0 until onSizeChanged runs.
        if (!isOn) {
            // 移动至状态
            valueAnimator = ValueAnimator.ofInt(0, viewWidth - titleView.getMeasuredWidth() - DpUtil.dpToPx(4));
        } else {
            valueAnimator = ValueAnimator.ofInt(viewWidth - titleView.getMeasuredWidth() - DpUtil.dpToPx(4), 0);
        }

        // 动画持续时间
        valueAnimator.setDuration(300);
        // 设置插值器
        valueAnimator.setInterpolator(new LinearInterpolator());
        // 改变滑块位置
        valueAnimator.addUpdateListener(this::translateThumb);
        // 动画监听
        valueAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationCancel(Animator animation) {
                // 去除Tag标记
                setTag(null);
            }

            // The tag is cleared before the listener call, so the listener can start a new toggle.
            @Override
            public void onAnimationEnd(Animator animation) {
                // 去除Tag标记
                setTag(null);
                // 动画结束时反转
                isOn = !isOn;
                updateAppearance();
                if (listener != null) {
                    listener.onToggled(isOn);
                }
            }
        });
        // 开始动画
        setTag(valueAnimator);
        // The tag now holds the animator itself, which setChecked relies on to end it.
        valueAnimator.start();
    }

    /**
     * May be null; onAnimationEnd checks it before calling.
     */
    public ToggleListener listener;
}
