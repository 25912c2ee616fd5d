/*
 * Builds a ViewPager in a Robolectric activity and gives it a FragmentPagerItemAdapter over two
 * items, one titled from a string resource and one from a literal. It then checks the count, the
 * titles, the created fragments and the position stored in a page's arguments.
 */
package com.ogaclejapan.utils_v4.v4;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import java.util.List;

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

    /**
     * These pages are empty public static fragments because the fragment manager creates pages by
     * class, which needs a public no-argument constructor.
     */
    public static class FirstPage extends Fragment {
    }

    public static class SecondPage extends Fragment {
    }

    @Test
    public void pagerShowsEachItemsFragmentWithItsTitleAndPosition() {
        FragmentActivity activity = Robolectric.setupActivity(FragmentActivity.class);
        ViewPager pager = new ViewPager(activity);
        // Fragment transactions place pages into a container by its id, and a new ViewPager has
        // none.
        pager.setId(View.generateViewId());
        activity.setContentView(pager);
        FragmentPagerItemAdapter adapter = new FragmentPagerItemAdapter(activity.getSupportFragmentManager(),
                FragmentPagerItems.with(activity)
                        .add(R.string.app_name, FirstPage.class)
                        .add("second", SecondPage.class)
                        .create());
        pager.setAdapter(adapter);
        // Runs the pending layout and fragment commits; before this, getFragments may still be
        // empty.
        ShadowLooper.idleMainLooper();

        assertEquals(2, adapter.getCount());
        assertEquals(activity.getString(R.string.app_name), adapter.getPageTitle(0));
        assertEquals("second", adapter.getPageTitle(1));
        List<Fragment> pages = activity.getSupportFragmentManager().getFragments();
        // By default ViewPager keeps one page on each side of the current one, so from page 0 both
        // pages are created.
        assertEquals(2, pages.size());
        assertTrue(pages.get(0) instanceof FirstPage);
        assertTrue(pages.get(1) instanceof SecondPage);
        assertEquals(1, FragmentPagerItem.getPosition(pages.get(1).getArguments()));
    }
}
