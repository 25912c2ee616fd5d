/*
 * Drives StartApp through the first-run path and through a later launch, checking what each screen
 * leaves behind. The first test launches to the policy screen, taps accept and then a gender, and
 * then checks the main pager's four tabs and both tutorial dialogs. The second test finishes the
 * same path once and expects a fresh StartApp to land directly on MainActivity. Both tests rely on
 * the preferences written by earlier taps still being there for the next launch.
 */
package com.fennebex.pxo.color.by.number;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import androidx.viewpager.widget.PagerAdapter;

import java.io.File;

import com.fennebex.paint.color.by.number.ui.view.MusicPrefs;
import com.fennebex.paint.color.by.number.ui.view.PrefsHelper;
import com.fennebex.pxo.color.by.number.ui.activity.GenderActivity;
import com.fennebex.pxo.color.by.number.ui.activity.MainActivity;
import com.fennebex.pxo.color.by.number.ui.activity.PolicyActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The start path, run by the start command's host: splash, policy, gender, main. */
@RunWith(RobolectricTestRunner.class)
public class StartPathTest {

    @Test
    public void firstStartGoesFromSplashThroughPolicyAndGenderToTheFourTabs() {
        StartApp app = new StartApp();
        PolicyActivity policy = (PolicyActivity) app.launch();
        assertTrue(app.texts().toString(), app.texts().toString().contains("Privacy Policy"));
        // Launching alone, before any tap, already leaves a .nomedia file in MyApp.localDirPath.
        assertTrue(new File(MyApp.localDirPath, ".nomedia").exists());

        assertTrue(app.tap("btn_accept") instanceof GenderActivity);
        assertTrue(PrefsHelper.getBoolean(policy, "POLICY_ACCEPTED", false));
        MainActivity main = (MainActivity) app.tap("iv_female");
        // Tapping the female picture stores gender 0; the other test taps iv_male instead.
        assertEquals(0, MusicPrefs.getGender());

        PagerAdapter tabs = main.mVpMain.getAdapter();
        assertEquals(4, tabs.getCount());
        assertEquals("Home|DIY|Mine|Store", tabs.getPageTitle(0) + "|" + tabs.getPageTitle(1) + "|"
                + tabs.getPageTitle(2) + "|" + tabs.getPageTitle(3));

        assertTrue(app.texts().contains("[dialog TutorialDialog]"));
        app.tap("btn_start");
        assertFalse(app.texts().contains("[dialog TutorialDialog]"));
        app.tap("tab_diy_container");
        assertEquals(1, main.mVpMain.getCurrentItem());
        assertTrue(app.texts().contains("[dialog DiyTutorialDialog]"));
    }

    @Test
    public void laterStartsGoStraightToTheMainScreen() {
        StartApp first = new StartApp();
        first.launch();
        first.tap("btn_accept");
        first.tap("iv_male");

        // The accepted policy and chosen gender stored through first are what let this second
        // launch skip the policy and gender screens.
        assertTrue(new StartApp().launch() instanceof MainActivity);
    }
}
