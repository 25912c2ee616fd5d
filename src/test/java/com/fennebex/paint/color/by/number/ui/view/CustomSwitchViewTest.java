package com.fennebex.paint.color.by.number.ui.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.TextView;

import com.fennebex.pxo.color.by.number.R;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

/** A setting switch of the main screen: shows the stored state, a tap toggles it and reports it. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class CustomSwitchViewTest {

    @Test
    public void storedStateShowsAndTapsToggleOncePerAnimation() {
        Activity activity = Robolectric.setupActivity(Activity.class);
        CustomSwitchView view = new CustomSwitchView(activity, null);
        activity.setContentView(view); // its delayed click runs once it is in a window
        List<Boolean> reported = new ArrayList<>();
        TextView title = view.findViewById(R.id.title);

        view.setChecked(false, reported::add);
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertFalse(view.isOn);
        assertEquals("OFF", title.getText().toString());

        view.performClick();
        view.performClick(); // while the slide runs: ignored
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertTrue(view.isOn);
        assertEquals("ON", title.getText().toString());
        assertEquals(List.of(false, true), reported);
    }
}
