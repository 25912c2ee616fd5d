/*
 * Keeps one lazily created, process-wide SoundPool holding four effects. loadSounds must run
 * before any play call has an effect; until then, and after release, each play and stop does
 * nothing. release drops the pool, so a later loadSounds builds it again. loadSounds and release
 * are synchronized on the instance, but play and stop are not.
 */
package com.fennebex.paint.color.by.number.ui.view;

import android.content.Context;
import android.media.AudioAttributes;
import android.media.SoundPool;

import com.fennebex.pxo.color.by.number.R;

/**
 * Short sound effects on a SoundPool. Nothing plays while the sound setting is off.
 */
public class SoundManager {
    private static SoundManager instance;

    private SoundPool soundPool;
    private int clickId;
    private int selectId;
    private int collectId;
    private int specialLevelId;
    private int playingStream;

    public static synchronized SoundManager getInstance() {
        if (instance == null) {
            instance = new SoundManager();
        }
        return instance;
    }

    public synchronized void loadSounds() {
        if (soundPool != null) {
            return;
        }
        Context context = LaunchTracker.context();
        // At most four effects sound at once, and USAGE_GAME routes them as game audio.
        soundPool = new SoundPool.Builder().setMaxStreams(4)
                .setAudioAttributes(new AudioAttributes.Builder().setUsage(AudioAttributes.USAGE_GAME).build())
                .build();
        // SoundPool.load is asynchronous, so a play right after loading may stay silent until the
        // sample is decoded.
        clickId = soundPool.load(context, R.raw.sound_click, 1);
        selectId = soundPool.load(context, R.raw.sound_select, 1);
        collectId = soundPool.load(context, R.raw.sound_collect, 1);
        specialLevelId = soundPool.load(context, R.raw.sound_special_level, 1);
    }

    private void play(int soundId) {
        if (soundPool != null && MusicPrefs.isSoundOn()) {
            // Only the last stream id is kept, so stopPlaying can stop just that one sound.
            playingStream = soundPool.play(soundId, 1f, 1f, 1, 0, 1f);
        }
    }

    public void playClick() {
        play(clickId);
    }

    public void playSelectSound() {
        play(selectId);
    }

    public void playCollect() {
        play(collectId);
    }

    public void playSpecialLevel() {
        play(specialLevelId);
    }

    /** Stops the sound started last. */
    public void stopPlaying() {
        if (soundPool != null) {
            soundPool.stop(playingStream);
        }
    }

    public synchronized void release() {
        if (soundPool != null) {
            soundPool.release();
            soundPool = null;
        }
    }
}
