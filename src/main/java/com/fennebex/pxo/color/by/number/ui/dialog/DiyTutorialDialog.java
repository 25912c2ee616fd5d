/*
 * A first-run tutorial dialog that plays a bundled video once and fades in its controls over time.
 * The constructor binds the views, then setupVideo starts playback hidden, reveals the video on
 * its first rendered frame or hides it on error, and schedules the close button to fade in after 2
 * seconds and the start button after 10. Dismissing cancels any reveal still pending. Both buttons
 * play a click and dismiss. showIfFirstTime shows it only while a stored flag is unset, and sets
 * that flag once the dialog is shown.
 */
package com.fennebex.pxo.color.by.number.ui.dialog;

import android.animation.ValueAnimator;
import android.content.Context;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.fennebex.pxo.color.by.number.R;
import com.fennebex.paint.color.by.number.ui.view.SoundManager;
import com.fennebex.paint.color.by.number.ui.view.ButtonAnimator;
import com.afollestad.materialdialogs.MaterialDialog;
import com.fennebex.paint.color.by.number.ui.view.PrefsHelper;
import com.sprylab.android.widget.TextureVideoView;

/**
 * 教程
 */
public class DiyTutorialDialog extends MaterialDialog {
    @BindView(R.id.video_view)
    public TextureVideoView mVideoView;
    @BindView(R.id.btn_start)
    public FrameLayout frameLayout;
    @BindView(R.id.tutorial_close)
    public View closeView;

    public Handler mainHandler;

    public DiyTutorialDialog(@NonNull Builder builder) {
        super(builder);
        // Created before setupVideo, which posts the delayed reveals to it.
        mainHandler = new Handler(Looper.getMainLooper());
        // Binding must come before setupVideo, which uses the video view and the close button.
        ButterKnife.bind(this);
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        setupVideo();

        ButtonAnimator.applyPressEffect(findViewById(R.id.btn_start), findViewById(R.id.tutorial_close));
    }

    public final void setupVideo() {
        final String videoPath = "android.resource://" + getContext().getPackageName() + "/2131820552";
        // Kept invisible until the first frame renders, so no blank surface shows while the video
        // prepares.
        mVideoView.setAlpha(0);
        mVideoView.setShouldRequestAudioFocus(false);
        mVideoView.setVideoPath(videoPath);
        mVideoView.start();
        // Plays once, with no looping.
        mVideoView.setOnPreparedListener(mediaPlayer -> mediaPlayer.setLooping(false));
        mVideoView.setOnInfoListener((mediaPlayer, i, i1) -> {
            // Returning true marks the rendering-start event as handled; other info codes are
            // passed on.
            if (i == MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START) {
                mVideoView.setAlpha(1);
                return true;
            }
            return false;
        });

        // On any playback error the video is stopped and removed from the layout; returning true
        // tells the player the error is handled, so no completion callback follows.
        mVideoView.setOnErrorListener((mediaPlayer, i, i1) -> {
            mVideoView.stopPlayback();
            mVideoView.setVisibility(View.GONE);
            return true;
        });

        final Runnable showButton = this::showButton;
        closeView.setAlpha(0);
        final Runnable closeButton = this::showCloseButton;
        // The start button appears 8 seconds after the close button: close at 2000 ms, start at
        // 10000 ms.
        mainHandler.postDelayed(showButton, 10000L);
        mainHandler.postDelayed(closeButton, 2000L);

        // Removing the pending runnables keeps them from animating views of a dismissed dialog.
        setOnDismissListener(dialog -> {
            mainHandler.removeCallbacks(showButton);
            mainHandler.removeCallbacks(closeButton);
        });
    }

    private void showButton() {
        // Made visible before the fade so the 0-to-1 alpha animation can be seen.
        frameLayout.setVisibility(View.VISIBLE);
        final ValueAnimator valueAnimator = ValueAnimator.ofFloat(0, 1);
        valueAnimator.setInterpolator(new LinearInterpolator());
        // Both fades run linearly for 800 ms from transparent to opaque.
        valueAnimator.setDuration(800);
        valueAnimator.addUpdateListener(this::updateButtonAlpha);
        valueAnimator.start();
    }

    private void updateButtonAlpha(ValueAnimator animation) {
        float value = (float) animation.getAnimatedValue();
        frameLayout.setAlpha(value);
    }

    private void showCloseButton() {
        final ValueAnimator valueAnimator = ValueAnimator.ofFloat(0, 1);
        valueAnimator.setInterpolator(new LinearInterpolator());
        valueAnimator.setDuration(800);
        valueAnimator.addUpdateListener(this::updateCloseAlpha);
        valueAnimator.start();
    }

    private void updateCloseAlpha(ValueAnimator animation) {
        float value = (float) animation.getAnimatedValue();
        closeView.setAlpha(value);
    }


    @OnClick({R.id.btn_start, R.id.tutorial_close})
    public void clickButton() {
        SoundManager.getInstance().playClick();
        dismiss();
    }

    public static void showIfFirstTime(@NonNull Context context) {
        // The flag is written only in the show listener, so the tutorial is offered again until a
        // dialog has actually been shown.
        final boolean isShown = PrefsHelper.getBoolean(context, "HAS_DIY_SHOWN_TUTORIAL", false);
        if (!isShown) {
            Builder builder = new Builder(context).customView(R.layout.dialog_diy_tutorial_new, false).cancelable(false)
                    .showListener(dialog -> PrefsHelper.putBoolean(context, "HAS_DIY_SHOWN_TUTORIAL", true));
            new DiyTutorialDialog(builder).show();
        }
    }
}
