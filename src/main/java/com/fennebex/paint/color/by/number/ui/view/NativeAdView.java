/*
 * Inflates a native ad layout and sends taps on its download button or on its background to
 * storeUrl, through an ACTION_VIEW intent started from the view's context.
 */
package com.fennebex.paint.color.by.number.ui.view;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.fennebex.pxo.color.by.number.R;

public class NativeAdView extends FrameLayout {

    /**
     * Public and read at tap time, so whatever value it holds when a tap happens is the one
     * opened.
     */
    public String storeUrl = "https://play.google.com/store/apps/details?id=";

    public NativeAdView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NativeAdView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        View view = LayoutInflater.from(context).inflate(R.layout.layout_native_ad, null);
        addView(view);

        // Each listener builds a fresh intent per tap from the current storeUrl.
        view.findViewById(R.id.tv_download).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent gotoAppStore = new Intent(Intent.ACTION_VIEW, Uri.parse(storeUrl));
                context.startActivity(gotoAppStore);
            }
        });
        // The whole background area acts as a second target for the same link.
        view.findViewById(R.id.cl_bg).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent gotoAppStore = new Intent(Intent.ACTION_VIEW, Uri.parse(storeUrl));
                context.startActivity(gotoAppStore);
            }
        });

    }
}
