/*
 * Builds a two-month DailyBean by hand, binds RecyclerDailyAdapter to a RecyclerView in a bare
 * activity, and taps month headers to check expand and collapse. month() wires each day to its
 * header both as a sub-item and through parent, and adds the day's file path to imagePathList.
 * layout() forces a measure and layout so that view holders exist for tap() to click. Item counts
 * are checked after each tap because expanding inserts a month's days after its header and
 * collapsing removes them.
 */
package com.fennebex.pxo.color.by.number.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.CheckBox;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fennebex.paint.color.by.number.ui.view.ArtWorkRepository;
import com.fennebex.paint.color.by.number.ui.view.LaunchTracker;
import com.fennebex.pxo.color.by.number.R;
import com.fennebex.pxo.color.by.number.bean.DailyBean;
import com.fennebex.pxo.color.by.number.bean.DailyEntity;
import com.fennebex.pxo.color.by.number.bean.DailyHeadEntity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

/** The daily tab's month list: a tap on a month header shows or hides that month's pictures. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class DailyListExpandTest {

    /**
     * Each day gets parent set as well as being added as a sub-item, and the header's path list is
     * filled in the same order as the sub-items.
     */
    private static DailyHeadEntity month(long time, String... ids) {
        DailyHeadEntity head = new DailyHeadEntity(time);
        for (String id : ids) {
            DailyEntity day = new DailyEntity(id);
            day.parent = head;
            head.addSubItem(day);
            head.imagePathList.add(day.getFilePath());
        }
        return head;
    }

    /**
     * Idles the main looper first so posted adapter updates are applied, then gives the list a
     * fixed 480 by 4000 pixel size so the rows tapped here have view holders.
     */
    private static void layout(RecyclerView list) {
        ShadowLooper.idleMainLooper();
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 4000);
    }

    /**
     * Lays out again after the click so the positions checked next reflect the expanded or
     * collapsed list.
     */
    private static void tap(RecyclerView list, int position) {
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        layout(list);
    }

    @Test
    public void tappingMonthHeadersExpandsAndCollapsesTheirDays() {
        LaunchTracker.init(RuntimeEnvironment.getApplication());
        ArtWorkRepository.init(RuntimeEnvironment.getApplication()); // the headers count finished days
        Activity activity = Robolectric.setupActivity(Activity.class);
        DailyBean bean = new DailyBean();
        DailyHeadEntity december = month(1765000000000L, "d1", "d2");
        DailyHeadEntity november = month(1762000000000L, "n1");
        bean.otherDataList.add(december);
        bean.otherDataList.add(november);

        RecyclerView list = new RecyclerView(activity);
        activity.setContentView(list);
        RecyclerDailyAdapter adapter = new RecyclerDailyAdapter(bean, null);
        adapter.bindToRecyclerView(list);
        list.setLayoutManager(new GridLayoutManager(activity, 2));
        // Expanding at the header layout count opens the first month, December, without animation;
        // with its two days the list holds 4 items: December, d1, d2, November.
        adapter.expand(adapter.getHeaderLayoutCount(), false); // as DailyFragment opens the newest month
        layout(list);
        assertEquals(4, adapter.getItemCount());
        assertSame(november, adapter.getData().get(3));

        // November's header at position 3 expands and adds n1 at position 4, for 5 items, and its
        // drop-down checkbox becomes checked.
        tap(list, 3);
        assertTrue(november.isExpanded());
        assertTrue(((CheckBox) list.findViewHolderForAdapterPosition(3).itemView.findViewById(R.id.iv_drop_down)).isChecked());
        assertEquals(5, adapter.getItemCount());
        assertEquals("n1", ((DailyEntity) adapter.getData().get(4)).id);

        // Tapping December's header at position 0 removes d1 and d2: 5 minus 2 leaves 3, and
        // November moves up to position 1.
        tap(list, 0);
        assertFalse(december.isExpanded());
        assertEquals(3, adapter.getItemCount());
        assertSame(november, adapter.getData().get(1));
    }
}
