/*
 * Shows RecyclerMusicAdapter in a list, taps the fourth song and checks three effects. The choice
 * is stored in MusicPrefs, MusicPlayer swaps in a new MediaPlayer that is playing, and only that
 * row is selected. The player is read by reflection from MusicPlayer's private player field before
 * and after the tap. row() lays the list out on each call so that a view holder exists for the
 * requested position.
 */
package com.fennebex.pxo.color.by.number.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.media.MediaPlayer;
import android.os.Looper;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fennebex.paint.color.by.number.ui.view.LaunchTracker;
import com.fennebex.paint.color.by.number.ui.view.MusicPlayer;
import com.fennebex.paint.color.by.number.ui.view.MusicPrefs;
import com.fennebex.pxo.color.by.number.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowMediaPlayer;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class RecyclerMusicAdapterTest {

    @Test
    public void choosingASongStoresItPlaysItAndMovesTheHighlight() throws Exception {
        LaunchTracker.init(RuntimeEnvironment.getApplication());
        // Every media source reports a 60 000 ms duration, so the shadow MediaPlayer can prepare
        // and play without a real file.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(60_000, 0));
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        list.setAdapter(new RecyclerMusicAdapter());
        activity.setContentView(list);
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(6, list.getAdapter().getItemCount());
        // Six rows, the last labelled Song 6, so positions count from 0 while song names count
        // from 1.
        assertEquals("Song 6", ((TextView) row(list, 5).findViewById(R.id.tv_name)).getText().toString());
        java.lang.reflect.Field player = MusicPlayer.class.getDeclaredField("player");
        player.setAccessible(true);
        // Kept to show that the tap replaces the player instead of reusing it.
        Object before = player.get(MusicPlayer.getInstance());
        row(list, 3).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        // The selected song is stored as the row position 3, which is Song 4 by name.
        assertEquals(3, MusicPrefs.getSelectedSong());
        MediaPlayer playing = (MediaPlayer) player.get(MusicPlayer.getInstance());
        assertNotSame(before, playing);
        assertTrue(playing.isPlaying());
        for (int i = 0; i < 6; i++) {
            assertEquals("row " + i, i == 3, row(list, i).isSelected());
        }
    }

    private static android.view.View row(RecyclerView list, int position) {
        // A measure spec of 0 is UNSPECIFIED; the fixed 1000 by 2000 layout that follows gives
        // findViewHolderForAdapterPosition laid-out rows to return.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }
}
