package com.ogaclejapan.utils_v4.v4;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;

import com.fennebex.pxo.color.by.number.R;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItem;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItems;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

/** The tab pages (main tabs, home, mine, diy): items built by FragmentPagerItems become pages. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class FragmentPagerItemAdapterTest {

    public static class FirstPage extends Fragment {
    }

    public static class SecondPage extends Fragment {
    }

    @Test
    public void pagerShowsEachItemsFragmentWithItsTitleAndPosition() {
        FragmentActivity activity = Robolectric.setupActivity(FragmentActivity.class);
        ViewPager pager = new ViewPager(activity);
        pager.setId(View.generateViewId());
        activity.setContentView(pager);
        FragmentPagerItemAdapter adapter = new FragmentPagerItemAdapter(activity.getSupportFragmentManager(),
                FragmentPagerItems.with(activity)
                        .add(R.string.app_name, FirstPage.class)
                        .add("second", SecondPage.class)
                        .create());
        pager.setAdapter(adapter);
        ShadowLooper.idleMainLooper();

        assertEquals(2, adapter.getCount());
        assertEquals(activity.getString(R.string.app_name), adapter.getPageTitle(0));
        assertEquals("second", adapter.getPageTitle(1));
        Fragment first = adapter.fragmentCache.get(0).get();
        Fragment second = adapter.fragmentCache.get(1).get();
        assertTrue(first instanceof FirstPage);
        assertTrue(second instanceof SecondPage);
        assertEquals(1, FragmentPagerItem.getPosition(second.getArguments()));

        pager.setCurrentItem(1, false);
        ShadowLooper.idleMainLooper();
        assertSame(second, adapter.fragmentCache.get(1).get());
        assertTrue(second.isAdded());
    }

    @Test
    public void destroyedPageLeavesTheCache() {
        FragmentActivity activity = Robolectric.setupActivity(FragmentActivity.class);
        ViewPager pager = new ViewPager(activity);
        pager.setId(View.generateViewId());
        activity.setContentView(pager);
        FragmentPagerItemAdapter adapter = new FragmentPagerItemAdapter(activity.getSupportFragmentManager(),
                FragmentPagerItems.with(activity).add("a", FirstPage.class).add("b", SecondPage.class)
                        .add("c", FirstPage.class).create());
        pager.setAdapter(adapter);
        ShadowLooper.idleMainLooper();
        pager.setCurrentItem(2, false);
        ShadowLooper.idleMainLooper();

        assertNull(adapter.fragmentCache.get(0));
        assertTrue(adapter.fragmentCache.get(2).get() instanceof FirstPage);
    }
}
