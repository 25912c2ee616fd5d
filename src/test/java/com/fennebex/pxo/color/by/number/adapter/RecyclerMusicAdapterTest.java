package com.fennebex.pxo.color.by.number.adapter;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fennebex.paint.color.by.number.ui.view.LaunchTracker;
import com.fennebex.paint.color.by.number.ui.view.MusicPrefs;
import com.fennebex.pxo.color.by.number.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class RecyclerMusicAdapterTest {

    @Test
    public void choosingASongStoresItAndMovesTheHighlight() {
        LaunchTracker.init(RuntimeEnvironment.getApplication());
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        list.setAdapter(new RecyclerMusicAdapter());
        activity.setContentView(list);
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(6, list.getAdapter().getItemCount());
        assertEquals("Song 6", ((TextView) row(list, 5).findViewById(R.id.tv_name)).getText().toString());
        row(list, 3).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(3, MusicPrefs.getSelectedSong());
        for (int i = 0; i < 6; i++) {
            assertEquals("row " + i, i == 3, row(list, i).isSelected());
        }
    }

    private static android.view.View row(RecyclerView list, int position) {
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }
}
