/*
 * Non-cancelable tutorial dialog that loops a bundled video and closes through either of two
 * buttons. showTutorialIfNeeded checks the HAS_SHOWN_TUTORIAL preference and calls showTutorial,
 * which logs an analytics event and shows the dialog. The dismiss listener then sets that
 * preference so later checks skip the dialog.
 */
package com.fennebex.pxo.color.by.number.ui.dialog;

import android.content.Context;
import android.media.MediaPlayer;
import android.view.View;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.fennebex.pxo.color.by.number.R;
import com.fennebex.paint.color.by.number.ui.view.AnalyticsLogger;
import com.afollestad.materialdialogs.MaterialDialog;
import com.fennebex.paint.color.by.number.ui.view.ButtonAnimator;
import com.fennebex.paint.color.by.number.ui.view.PrefsHelper;
import com.fennebex.paint.color.by.number.ui.view.SoundManager;
import com.sprylab.android.widget.TextureVideoView;

public class TutorialDialog extends MaterialDialog {

    @BindView(R.id.video_view)
    public TextureVideoView mVideoView;

    /**
     * The views that get the press effect are looked up directly here, while their clicks are
     * wired to clickButton by binding.
     */
    public TutorialDialog(Builder builder) {
        super(builder);
        ButterKnife.bind(this);

        getWindow().setBackgroundDrawableResource(android.R.color.transparent);

        setupVideo();

        View btnStart = findViewById(R.id.btn_start);
        View btnClose = findViewById(R.id.tutorial_close);

        ButtonAnimator.applyPressEffect(btnStart, btnClose);
    }

    /**
     * The flag is written on any dismissal, so closing the dialog counts as seen just as starting
     * does.
     */
    public static void showTutorial(@NonNull Context context) {
        Builder builder = new Builder(context)
                .customView(R.layout.dialog_tutorial_new, false)
                .cancelable(false)
                .dismissListener(dialog -> PrefsHelper.putBoolean(context, "HAS_SHOWN_TUTORIAL", true));

        AnalyticsLogger.logEvent("guide_popup");

        new TutorialDialog(builder).show();
    }

    public static void showTutorialIfNeeded(@NonNull Context context) {
        if (!PrefsHelper.getBoolean(context, "HAS_SHOWN_TUTORIAL", false)) {
            showTutorial(context);
        }
    }


    /**
     * The video comes from the app's own package resources through an android.resource URI. Audio
     * focus is not requested, so other audio is not asked to pause.
     */
    public final void setupVideo() {
        String videoPath = "android.resource://"
                + getContext().getPackageName()
                + "/2131820567";

        // Hidden until the first video frame is rendered
        mVideoView.setAlpha(0);
        mVideoView.setShouldRequestAudioFocus(false);
        mVideoView.setVideoPath(videoPath);
        mVideoView.start();

        mVideoView.setOnPreparedListener(mp -> mp.setLooping(true));
        mVideoView.setOnInfoListener((mp, what, extra) -> onVideoInfo(mp, what, extra));
        mVideoView.setOnErrorListener((mp, what, extra) -> onVideoError(mp, what, extra));
    }

    private boolean onVideoInfo(MediaPlayer mp, int what, int extra) {
        // Returning true marks the render-start event as handled, and other info codes are left
        // unhandled.
        if (what == MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START) {
            mVideoView.setAlpha(1);
            return true;
        } else {
            return false;
        }
    }

    /**
     * On any playback error the video is stopped and removed from the layout. Returning true marks
     * the error as handled, so MediaPlayer does not also call a completion listener.
     */
    private boolean onVideoError(MediaPlayer mp, int what, int extra) {
        mVideoView.stopPlayback();
        mVideoView.setVisibility(View.GONE);
        return true;
    }

    @OnClick(value = {R.id.btn_start, R.id.tutorial_close})
    public void clickButton() {
        SoundManager.getInstance().playClick();
        dismiss();
    }

}
