/*
 * Shows a row of star icons. onFinishInflate appends ten ImageViews, and setRating sets children 0
 * through 9: filled icons first, then grey icons up to the total, and the rest are hidden. Totals
 * of five or fewer use the large drawables; larger totals use the small ones.
 */
package com.fennebex.paint.color.by.number.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.fennebex.pxo.color.by.number.R;

public class StarLayout extends LinearLayout {
    public final int starCount = 10;

    public StarLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * For example, setRating(3, 5) gives large filled icons at 0–2, large grey icons at 3–4, and
     * hides 5–9. The filled check comes first, so when filledStar exceeds stars, the filled icons
     * go as far as filledStar.
     */
    public void setRating(int filledStar, int stars) {
        int startIconId;
        int emptyStarId;
        boolean isHistoryAchieveDialog = stars <= 5;
        startIconId = isHistoryAchieveDialog ? R.drawable.star_large : R.drawable.star_small;
        emptyStarId = isHistoryAchieveDialog ? R.drawable.star_large_grey : R.drawable.star_small_grey;
        for (int i = 0; i < starCount; i++) {
            ImageView imageView = (ImageView) getChildAt(i);
            if (i < filledStar) {
                imageView.setVisibility(VISIBLE);
                imageView.setImageResource(startIconId);
            } else if (i < stars) {
                imageView.setVisibility(VISIBLE);
                imageView.setImageResource(emptyStarId);
            } else {
                // The hidden child's image is cleared as well, so it holds no drawable while gone.
                imageView.setImageBitmap(null);
                imageView.setVisibility(GONE);
            }
        }
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        for (int i = 0; i < starCount; i++) {
            ImageView imageView = new ImageView(getContext());
            addView(imageView);
        }
    }
}
