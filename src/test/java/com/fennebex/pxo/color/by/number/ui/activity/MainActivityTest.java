/*
 * Tests MainActivity as a returning user reaches it: @Before sets the policy, gender and tutorial
 * flags so that StartApp lands straight on the main screen. The tests tap drawer rows and tabs by
 * id name through app and read fields of main directly. They check preferences in MusicPrefs,
 * started intents, Firebase log lines and the visibility of the ad views. Some tests launch a
 * fresh StartApp to see what survives a restart, and the subscriber test returns to the unpaid
 * state with PaidStore.unpaid() at its end.
 */
package com.fennebex.pxo.color.by.number.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import androidx.core.view.GravityCompat;

import com.fennebex.paint.color.by.number.ui.view.DpUtil;
import com.fennebex.paint.color.by.number.ui.view.MusicPrefs;
import com.fennebex.paint.color.by.number.ui.view.PaidStore;
import com.fennebex.paint.color.by.number.ui.view.PrefsHelper;
import com.fennebex.pxo.color.by.number.R;
import com.fennebex.pxo.color.by.number.StartApp;

import java.util.List;
import java.util.stream.Collectors;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

/** The main screen as a returning user reaches it: tabs, the settings drawer, Back. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private final StartApp app = new StartApp();
    private MainActivity main;

    @Before
    public void startOnTheMainScreen() {
        Context context = RuntimeEnvironment.getApplication();
        PrefsHelper.putBoolean(context, "POLICY_ACCEPTED", true);
        PrefsHelper.putBoolean(context, "CHOOSE_GENDER", true);
        PrefsHelper.putBoolean(context, "HAS_SHOWN_TUTORIAL", true);
        main = (MainActivity) app.launch();
    }

    @Test
    public void drawerSwitchesKeepTheirStateAfterARestart() {
        // Sound and colour animation are turned off, while vibrate and preview window are left
        // alone, so those two must still be on after the restart.
        app.tap("nav_sound");
        app.tap("switch_color_anim");
        assertFalse(MusicPrefs.isSoundOn());
        assertFalse(MusicPrefs.isColorAnimOn());

        MainActivity again = (MainActivity) new StartApp().launch();
        assertFalse(again.mSwitchSound.isOn);
        assertTrue(again.mSwitchVibrate.isOn);
        assertTrue(again.mSwitchPreviewWindow.isOn);
        assertFalse(again.mSwitchColorAnim.isOn);
        // The restart must not reset the stored preferences either.
        assertFalse(MusicPrefs.isSoundOn());
        assertTrue(MusicPrefs.isVibrateOn());
    }

    @Test
    public void drawerLogsTheColourAnimationStateChosen() {
        // Two taps turn the animation off and then on again, so the log lines must appear in that
        // order; the setting_animation prefix filters out every other log line.
        app.tap("nav_color_anim");
        app.tap("nav_color_anim");
        assertEquals(List.of("setting_animation_off", "setting_animation_on"),
                ShadowLog.getLogsForTag("FirebaseAnalytics").stream().map(log -> log.msg)
                        .filter(msg -> msg.startsWith("setting_animation")).collect(Collectors.toList()));
    }

    @Test
    public void withoutPremiumTheBannerTakesTheNativeAdsPlaceAfterTheCountdown() {
        // With no purchase and the countdown at 0, the native ad view is gone while the banner
        // container and its adView are visible.
        assertEquals(View.GONE, main.mMainNativeAdView.getVisibility());
        assertEquals(View.VISIBLE, main.mBannerContainer.getVisibility());
        assertEquals(View.VISIBLE, main.adView.getVisibility());
        assertEquals(0, main.countdown);
    }

    @Test
    public void drawerRowsOpenTheGuideAndThePagesOutsideTheApp() {
        app.tap("nav_guide");
        assertTrue(app.texts().contains("[dialog TutorialDialog]"));
        app.tap("btn_start");

        // Each row is clicked through clicked(), which takes the started intent before the app
        // settles.
        assertEquals(Intent.ACTION_VIEW, clicked(R.id.nav_policy).getAction());
        assertEquals(Intent.ACTION_VIEW, clicked(R.id.nav_more_app).getAction());
        // The feedback row sets the subject to PxO.
        assertEquals("PxO", clicked(R.id.nav_feedback).getStringExtra(Intent.EXTRA_SUBJECT));
        // The share row wraps the actual share intent as EXTRA_INTENT, as a chooser does, and its
        // text is share_copy_msg filled with share_app_mark.
        Intent shared = clicked(R.id.nav_share).getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(main.getString(R.string.share_copy_msg, main.getString(R.string.share_app_mark)),
                shared.getStringExtra(Intent.EXTRA_TEXT));
        assertTrue(clicked(R.id.nav_music).getComponent().getClassName().endsWith("MusicActivity"));
    }

    @Test
    public void aSubscriberSeesNeitherAdArea() throws Exception {
        // The subscription is made before a fresh launch, and that new activity, not main, is the
        // one checked.
        new PaidStore().subscribe(main);
        MainActivity vip = (MainActivity) new StartApp().launch();
        assertEquals(View.GONE, vip.mMainNativeAdView.getVisibility());
        assertEquals(View.GONE, vip.mBannerContainer.getVisibility());
        // Undoes the subscription so later tests in this JVM start unpaid.
        PaidStore.unpaid();
    }

    /**
     * Takes the next started intent right after the click and then settles the app; Robolectric
     * returns null if the row starts nothing.
     */
    private Intent clicked(int row) {
        main.findViewById(row).performClick();
        Intent started = shadowOf(main).getNextStartedActivity();
        app.settle();
        return started;
    }

    @Test
    public void themeGenderIsChosenInTheDrawer() {
        // In the drawer, female sets theme gender 0 and shows only the female check mark.
        app.tap("iv_female");
        assertEquals(0, MusicPrefs.getThemeGender());
        assertEquals(View.VISIBLE, main.mIvSelectedFemale.getVisibility());
        assertEquals(View.GONE, main.mIvSelectedMale.getVisibility());
        app.tap("iv_selected_female");
        app.tap("iv_male");
        // After male is tapped, both the theme gender and the gender read 1.
        assertEquals(1, MusicPrefs.getThemeGender());
        assertEquals(1, MusicPrefs.getGender());
        assertEquals(View.VISIBLE, main.mIvSelectedMale.getVisibility());
    }

    @Test
    public void leavingTheMineTabWhileItsCountsLoadKeepsTheAppRunning() throws Exception {
        // Mine's page is made, then dropped by the pager at once, while its counts still load.
        main.selectTab(main.mTabContainers[2]);
        // Switching back at once lets the pager drop the Mine page while its counts still load,
        // and the sleep and settle give that work time to finish before the assert.
        main.selectTab(main.mTabContainers[0]);
        Thread.sleep(500);
        app.settle();
        assertEquals(0, main.mVpMain.getCurrentItem());
    }

    @Test
    public void tappedTabIsShownAndEnlargedAndBackClosesTheDrawerFirst() {
        app.tap("tab_store_container");
        assertEquals(3, main.mVpMain.getCurrentItem());
        for (int i = 0; i < 4; i++) {
            assertEquals(i == 3, main.mTabContainers[i].isSelected());
            // The selected tab is 50 dp wide and the others 44 dp, converted to pixels by DpUtil.
            assertEquals(DpUtil.dpToPx(i == 3 ? 50f : 44f), main.mTabContainers[i].getLayoutParams().width);
        }

        main.toggleDrawer();
        app.settle();
        assertTrue(main.mDrawerLayout.isDrawerOpen(GravityCompat.START));
        // The first Back with the drawer open only closes the drawer; the second finishes the
        // activity.
        main.onBackPressed();
        app.settle();
        assertFalse(main.mDrawerLayout.isDrawerOpen(GravityCompat.START));
        assertFalse(main.isFinishing());
        main.onBackPressed();
        assertTrue(main.isFinishing());
    }
}
