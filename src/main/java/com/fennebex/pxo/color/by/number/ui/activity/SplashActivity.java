/*
 * Shows the splash screen while app data is prepared on a background thread, then opens the next
 * screen. Work starts from onConsentGiven, or directly from initData when the country code is
 * "RU". Both paths run PrepareTask and show the splash ad. PrepareTask returns how long its work
 * took, and onPostExecute waits out the rest of delayMillis before calling openNextScreen.
 */
package com.fennebex.pxo.color.by.number.ui.activity;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;

import com.fennebex.pxo.color.by.number.MyApp;
import com.fennebex.pxo.color.by.number.R;
import com.fennebex.paint.color.by.number.ui.view.ActivityCallback;
import com.fennebex.paint.color.by.number.ui.view.AdManager;
import com.fennebex.paint.color.by.number.ui.view.ArtWorkRepository;
import com.fennebex.paint.color.by.number.ui.view.AssetCopyUtils;
import com.fennebex.paint.color.by.number.ui.view.DpUtil;
import com.fennebex.paint.color.by.number.ui.view.LaunchTracker;
import com.fennebex.paint.color.by.number.ui.view.LevelManager;
import com.fennebex.paint.color.by.number.ui.view.LifecycleApplication;
import com.fennebex.paint.color.by.number.ui.view.PrefsHelper;
import com.fennebex.paint.color.by.number.ui.view.RegionDetector;
import com.fennebex.paint.color.by.number.ui.view.SoundManager;

import java.io.File;
import java.io.IOException;

public class SplashActivity extends BaseActivity implements ActivityCallback {
    @Override
    public boolean isFullScreenMode() {
        return true;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_splash;
    }

    @Override
    public void onConsentGiven() {
        // execute returns at once, so data preparation runs while the splash ad is requested and
        // shown.
        new PrepareTask().execute();
        AdManager.Companion.getLoader().showSplashAd(this);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // 仅 RU 地区在此直接开始准备并展示开屏广告
        if ("RU".equals(RegionDetector.Companion.getInstance(LifecycleApplication.getAppContext()).getCountryCode())) {
            // Other regions start nothing here and wait for onConsentGiven instead.
            new PrepareTask().execute();
            AdManager.Companion.getLoader().showSplashAd(this);
        }
    }

    /**
     * Runs the loading steps off the main thread and returns their duration in milliseconds, so
     * the whole splash lasts at least delayMillis.
     */
    public class PrepareTask extends AsyncTask<Void, Void, Long> {

        @Override
        public Long doInBackground(Void... voids) {
            long startMillis = System.currentTimeMillis();
            try {
                SoundManager.getInstance().loadSounds();

                File localDir = new File(MyApp.localDirPath);
                // The steps run in this order on one thread. An IOException from any of them skips
                // the steps after it, but the elapsed time is still returned, so navigation still
                // happens.
                AssetCopyUtils.copyAssets(SplashActivity.this);
                LevelManager.initLevels();
                LevelManager.loadLevelData();
                ArtWorkRepository.loadArtWork();
                // The empty .nomedia marker tells the Android media scanner to skip this
                // directory. It is created only when missing.
                File nomedia = new File(localDir, ".nomedia");
                if (!nomedia.exists()) {
                    nomedia.createNewFile();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
            long endMillis = System.currentTimeMillis();
            return endMillis - startMillis;
        }

        @Override
        public void onPostExecute(Long consume) {
            super.onPostExecute(consume);
            // The remaining wait is clamped at zero. Work taking 1200 ms leaves 1800 ms. Work
            // taking 4000 ms gives -1000, so openNextScreen is posted with no delay.
            long time = delayMillis - consume;
            time = Math.max(time, 0);

            Handler handler = new Handler();
            handler.postDelayed(() -> SplashActivity.this.openNextScreen(), time);

            LaunchTracker.trackLaunch();
        }
    }

    /**
     * Minimum splash duration in milliseconds, counted from the start of doInBackground.
     */
    public final int delayMillis = 3000;

    /**
     * Back presses are swallowed, so the splash can't be left before openNextScreen runs.
     */
    @Override
    public void onBackPressed() {
        //do nothing
    }

    @Override
    public void onResume() {
        super.onResume();
        DpUtil.applyImmersiveMode(this);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        DpUtil.applyImmersiveMode(this);
    }

    /**
     * Opens PolicyActivity until POLICY_ACCEPTED is stored as true, then GenderActivity until
     * CHOOSE_GENDER is, and MainActivity after that.
     * finish() removes the splash from the back stack.
     */
    public final void openNextScreen() {
        boolean agree = PrefsHelper.getBoolean(this, "POLICY_ACCEPTED", false);
        Class<?> nextCls = !agree ? PolicyActivity.class
                : PrefsHelper.getBoolean(this, "CHOOSE_GENDER", false) ? MainActivity.class : GenderActivity.class;
        startActivity(new Intent(this, nextCls));
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
        finish();
    }
}
