package com.fennebex.paint.color.by.number.ui.view;

import android.content.Context;
import android.media.MediaPlayer;

/**
 * Background music: loops the song chosen in MusicPrefs (raw resource bgm_N) while the sound
 * setting is on.
 */
public class MusicPlayer {
    private static MusicPlayer instance;

    private MediaPlayer player;

    public static synchronized MusicPlayer getInstance() {
        if (instance == null) {
            instance = new MusicPlayer();
        }
        return instance;
    }

    /** Starts the selected song from its beginning, stopping the one playing. */
    public void play() {
        if (player != null) {
            player.release();
            player = null;
        }
        if (!MusicPrefs.isSoundOn()) {
            return;
        }
        Context context = LaunchTracker.context();
        int id = context.getResources().getIdentifier("bgm_" + MusicPrefs.getSelectedSong(), "raw", context.getPackageName());
        if (id == 0) {
            return;
        }
        player = MediaPlayer.create(context, id);
        if (player != null) {
            player.setLooping(true);
            player.start();
        }
    }

    public void pause() {
        if (player != null && player.isPlaying()) {
            player.pause();
        }
    }

    /** Goes on with the song, or starts it when none was started yet. */
    public void resume() {
        if (player == null) {
            play();
        } else if (MusicPrefs.isSoundOn() && !player.isPlaying()) {
            player.start();
        }
    }
}
