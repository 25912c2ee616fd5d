/*
 * Replacement for TextureVideoView (com.sprylab.texturevideoview:texturevideoview 1.2.x), served by
 * no registry here. Own code with the members the tutorial dialogs call: a TextureView that plays
 * one video through MediaPlayer once its surface exists, passing on MediaPlayer's prepared, info
 * and error events, and asking for audio focus only when told to.
 */
package com.sprylab.android.widget;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Surface;
import android.view.TextureView;

/**
 * Unlike the library's TextureVideoView, this stub does not override onMeasure, so the view is not
 * sized to the video's aspect ratio, and it has no pause, seek or completion listener.
 */
public class TextureVideoView extends TextureView implements TextureView.SurfaceTextureListener {
    private static final String TAG = "TextureVideoView";

    private Uri uri;
    private MediaPlayer player;
    private Surface surface;
    private boolean prepared;
    private boolean startWhenPrepared;
    private boolean shouldRequestAudioFocus = true;
    private MediaPlayer.OnPreparedListener onPreparedListener;
    private MediaPlayer.OnInfoListener onInfoListener;
    private MediaPlayer.OnErrorListener onErrorListener;

    public TextureVideoView(Context context) {
        this(context, null);
    }

    public TextureVideoView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TextureVideoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setSurfaceTextureListener(this);
    }

    public void setShouldRequestAudioFocus(boolean shouldRequestAudioFocus) {
        this.shouldRequestAudioFocus = shouldRequestAudioFocus;
    }

    public void setOnPreparedListener(MediaPlayer.OnPreparedListener listener) {
        onPreparedListener = listener;
    }

    public void setOnInfoListener(MediaPlayer.OnInfoListener listener) {
        onInfoListener = listener;
    }

    public void setOnErrorListener(MediaPlayer.OnErrorListener listener) {
        onErrorListener = listener;
    }

    public void setVideoPath(String path) {
        setVideoURI(Uri.parse(path));
    }

    public void setVideoURI(Uri uri) {
        this.uri = uri;
        startWhenPrepared = false;
        openVideo();
    }

    /** Plays now if the video is ready, else as soon as it is. */
    public void start() {
        if (prepared) {
            player.start();
        }
        startWhenPrepared = true;
    }

    public void stopPlayback() {
        startWhenPrepared = false;
        release();
    }

    private void openVideo() {
        if (uri == null || surface == null) return;
        release();
        if (shouldRequestAudioFocus) {
            AudioManager am = (AudioManager) getContext().getSystemService(Context.AUDIO_SERVICE);
            if (am != null) am.requestAudioFocus(null, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN);
        }
        MediaPlayer mp = new MediaPlayer();
        player = mp;
        mp.setOnPreparedListener(p -> {
            if (p != player) return;
            prepared = true;
            if (onPreparedListener != null) onPreparedListener.onPrepared(p);
            if (startWhenPrepared) p.start();
        });
        mp.setOnInfoListener((p, what, extra) -> onInfoListener != null && onInfoListener.onInfo(p, what, extra));
        mp.setOnErrorListener((p, what, extra) -> {
            prepared = false;
            return onErrorListener != null && onErrorListener.onError(p, what, extra);
        });
        try {
            mp.setDataSource(getContext(), uri);
            mp.setSurface(surface);
            mp.setAudioStreamType(AudioManager.STREAM_MUSIC);
            mp.prepareAsync();
        } catch (Exception e) {
            Log.w(TAG, "Cannot open " + uri, e);
            release();
            if (onErrorListener != null) onErrorListener.onError(mp, MediaPlayer.MEDIA_ERROR_UNKNOWN, 0);
        }
    }

    private void release() {
        prepared = false;
        if (player != null) {
            MediaPlayer mp = player;
            player = null;
            mp.reset();
            mp.release();
        }
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture texture, int width, int height) {
        surface = new Surface(texture);
        openVideo();
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture texture, int width, int height) {
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture texture) {
        release();
        if (surface != null) surface.release();
        surface = null;
        return true;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture texture) {
    }
}
