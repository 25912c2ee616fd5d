package com.fennebex.paint.color.by.number.ui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Point;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import com.fennebex.pxo.color.by.number.R;

/**
 * <p>ImageView that scales its exact measured size by the ratio of the
 * screen to a 360x640 dp reference screen.
 */
public class AutoFitImageView extends AppCompatImageView {

	public boolean fitWidth;
	public boolean fitHeight;
	/**
	 * 1 scales the width and keeps the measured aspect ratio, 2 does the
	 * same starting from the height. Otherwise fitWidth and fitHeight apply.
	 */
	public int fitMode;

	public float maxSize;
	public float minSize;

	public float scaleWidth;
	public float scaleHeight;

	public AutoFitImageView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public AutoFitImageView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		// Indexes are positions in R.styleable.AutoFitImageView and must follow that array's
		// attribute order. Bounds of 0 mean unbounded.
		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.AutoFitImageView);
		fitWidth = a.getBoolean(4, false);
		fitHeight = a.getBoolean(3, false);
		fitMode = a.getInt(2, 0);
		maxSize = a.getFloat(0, 0f);
		minSize = a.getFloat(1, 0f);

		a.recycle();
	}

	/**
	 * A bound applies only when it is positive and not below the other positive bound. With minSize
	 * 0.8 and maxSize 1.2, 1.5 becomes 1.2. If minSize is above a positive maxSize, neither applies.
	 */
	public final float clampScale(float scale) {
		if (maxSize > 0 && maxSize >= minSize) {
			scale = Math.min(scale, maxSize);
		}
		if (minSize > 0 && (maxSize <= 0 || maxSize >= minSize)) {
			scale = Math.max(scale, minSize);
		}
		return scale;
	}

	/**
	 * 计算相对于 360x640 dp 基准屏幕的宽度和高度缩放比例
	 */
	public final void computeScales() {
		Point screenSize = DpUtil.getScreenSize(getContext());
		// The shorter side counts as the width in either orientation. 1080x2340 px at density 3
		// gives 360x780 dp, so scaleWidth is 1.0 and scaleHeight 1.21875.
		float screenWidth = DpUtil.pxToDp(getContext(), Math.min(screenSize.x, screenSize.y));
		float screenHeight = DpUtil.pxToDp(getContext(), Math.max(screenSize.x, screenSize.y));
		float baseWidth = 360.0f;
		float baseHeight = 640.0f;
		scaleWidth = clampScale(screenWidth / baseWidth);
		scaleHeight = clampScale(screenHeight / baseHeight);
	}

	@Override
	public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		computeScales();
		int widthMode = MeasureSpec.getMode(widthMeasureSpec);
		int heightMode = MeasureSpec.getMode(heightMeasureSpec);
		int widthSize = MeasureSpec.getSize(widthMeasureSpec);
		int heightSize = MeasureSpec.getSize(heightMeasureSpec);

		int width;
		int height;
		if (widthMode == MeasureSpec.EXACTLY
				&& heightMode == MeasureSpec.EXACTLY
				&& fitMode == 1) {
			// An exact 200x100 with scaleWidth 1.2 gives 240x120, keeping the measured ratio; +0.5
			// rounds to the nearest pixel.
			width = (int) (widthSize * scaleWidth + 0.5f);
			height = (int) (width * (heightSize / 1.0f / widthSize) + 0.5f);
		} else if (widthMode == MeasureSpec.EXACTLY
				&& heightMode == MeasureSpec.EXACTLY
				&& fitMode == 2) {
			height = (int) (heightSize * scaleHeight + 0.5f);
			width = (int) (height * (widthSize / 1.0f / heightSize) + 0.5f);
		} else {
			if (widthMode == MeasureSpec.EXACTLY && fitWidth) {
				width = (int) (widthSize * scaleWidth + 0.5f);
			} else {
				width = getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec);
			}
			if (heightMode == MeasureSpec.EXACTLY && fitHeight) {
				height = (int) (heightSize * scaleHeight + 0.5f);
			} else {
				height = getDefaultSize(getSuggestedMinimumHeight(), heightMeasureSpec);
			}
		}
		setMeasuredDimension(width, height);
	}
}
