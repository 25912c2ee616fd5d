package com.fennebex.paint.color.by.number.ui.view;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.ImageView;

import com.fennebex.pxo.color.by.number.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The milestone rating: filled stars for the small levels done, grey ones for the rest. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class StarLayoutTest {

    private static int star(StarLayout layout, int i) {
        ImageView view = (ImageView) layout.getChildAt(i);
        return view.getVisibility() == View.VISIBLE ? shadowOf(view.getDrawable()).getCreatedFromResId() : 0;
    }

    @Test
    public void ratingFillsDoneStarsGreysTheRestAndHidesUnusedSlots() {
        StarLayout layout = new StarLayout(RuntimeEnvironment.getApplication(), null);
        layout.onFinishInflate();
        assertEquals(10, layout.getChildCount());

        layout.setRating(3, 5);
        assertEquals(R.drawable.star_large, star(layout, 2));
        assertEquals(R.drawable.star_large_grey, star(layout, 3));
        assertEquals(R.drawable.star_large_grey, star(layout, 4));
        assertEquals(0, star(layout, 5));

        // more than five small levels: the small icons, and a slot hidden before stays usable
        layout.setRating(1, 7);
        assertEquals(R.drawable.star_small, star(layout, 0));
        assertEquals(R.drawable.star_small_grey, star(layout, 6));
        assertEquals(0, star(layout, 7));
    }
}
