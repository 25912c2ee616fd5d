/*
 * Shows a music list in a vertical RecyclerView and logs the selected song's name as an analytics
 * event when the screen is destroyed. The back button plays a click sound and closes the screen.
 */
package com.fennebex.pxo.color.by.number.ui.activity;

import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.fennebex.pxo.color.by.number.R;
import com.fennebex.pxo.color.by.number.adapter.RecyclerMusicAdapter;
import com.fennebex.paint.color.by.number.ui.view.SoundManager;
import com.fennebex.paint.color.by.number.ui.view.AnalyticsLogger;
import com.fennebex.paint.color.by.number.ui.view.MusicPrefs;

public class MusicActivity extends BaseActivity {

    @BindView(R.id.rv_music)
    public RecyclerView mRvMusic;

    @Override
    public int getLayoutId() {
        return R.layout.activity_music;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // A RecyclerView lays out nothing without a layout manager, so one is set before the
        // adapter.
        mRvMusic.setLayoutManager(new LinearLayoutManager(this));
        mRvMusic.setAdapter(new RecyclerMusicAdapter());
    }

    @OnClick(R.id.iv_back)
    public void clickBackButton() {
        SoundManager.getInstance().playClick();
        finish();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        logChosenMusic();
    }

    /**
     * 记录退出时的音乐
     */
    public final void logChosenMusic() {
        try {
            // Any failure is caught and printed, so no event is logged and destruction continues.
            // One example is a stored index past the end of music_names, such as index 5 with 5
            // names.
            int chooseMusicIndex = MusicPrefs.getSelectedSong();
            String[] musicNames = getResources().getStringArray(R.array.music_names);
            String chooseMusicName = musicNames[chooseMusicIndex];
            AnalyticsLogger.logEvent(this, "choose_music", chooseMusicName);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
