/*
 * Robolectric tests of AdManager per region, where the SIM country picks the provider and ads show
 * as dialogs closed through a button. Interstitials hold the next step until closed, let it run at
 * once when no ad is ready or the loaded one has expired, and reload afterwards. Rewarded ads
 * reward only when left playing their full length. Consent reaches an ActivityCallback splash only
 * outside RU. The tests share the AdManager singleton, so those that rely on loaded ads call
 * AdStandIn.noAdLoaded and init first.
 */
package com.fennebex.paint.color.by.number.ui.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.fragment.app.FragmentActivity;

import com.calvofen.lock.ad.manager.RussiaAdManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

import standin.ads.PlaceholderAd;

@RunWith(RobolectricTestRunner.class)
@Config(application = AdManagerTest.App.class)
public class AdManagerTest {
    /**
     * Lets init take the test application as the LifecycleApplication it expects.
     */
    public static class App extends LifecycleApplication {
    }

    /**
     * Counts onConsentGiven calls so a test can check how often consent was reported.
     */
    public static class Splash extends FragmentActivity implements ActivityCallback {
        int consents;

        @Override
        public void onConsentGiven() {
            consents++;
        }
    }

    private static final String MAIN_PIC = "pixel_interstitial_click_main_pic";
    private final AdManager ads = AdManager.Companion.getInstance();

    /**
     * Clicks the dialog's close button and runs the main looper so the close callbacks arrive.
     */
    private void closeAd(Dialog ad) {
        Button close = findClose((ViewGroup) ad.getWindow().getDecorView());
        close.performClick();
        ShadowLooper.idleMainLooper();
    }

    /**
     * Depth-first search of the dialog's views for a Button whose text is PlaceholderAd.CLOSE;
     * null when none is found.
     */
    private Button findClose(ViewGroup group) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View v = group.getChildAt(i);
            if (v instanceof Button && PlaceholderAd.CLOSE.contentEquals(((Button) v).getText())) return (Button) v;
            if (v instanceof ViewGroup && findClose((ViewGroup) v) != null) return findClose((ViewGroup) v);
        }
        return null;
    }

    /**
     * Region is the SIM country ISO on the shadow TelephonyManager, which the provider choice in
     * the first test follows.
     */
    private static void region(String iso) {
        shadowOf((TelephonyManager) RuntimeEnvironment.getApplication().getSystemService(Context.TELEPHONY_SERVICE)).setSimCountryIso(iso);
    }

    @Test
    public void ruIsServedByUnityAdsAndEveryOtherRegionByMobileAds() {
        Activity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        region("ru");
        assertSame(RussiaAdManager.instance, ads.getProvider(activity));
        region("us");
        assertSame(PixelAdManager.INSTANCE, ads.getProvider(activity));
    }

    @Test
    public void interstitialPrecedesTheNextStepAndAFailedLoadLetsItGoOnAtOnce() {
        // The same interstitial path is checked against both providers.
        for (String iso : new String[]{"us", "ru"}) {
            region(iso);
            AdStandIn.noAdLoaded();
            interstitialPrecedesTheNextStep();
        }
    }

    private void interstitialPrecedesTheNextStep() {
        AdStandIn.network(true);
        ads.init((LifecycleApplication) RuntimeEnvironment.getApplication(), Collections.singletonList(
                new ActivityConfig(Splash.class, Collections.singletonList(Splash.class), Collections.singletonList(MAIN_PIC))));
        ShadowLooper.idleMainLooper();
        Activity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // After init and an idle looper, the placement is already loaded.
        assertTrue(ads.isAdReady(activity, MAIN_PIC));

        List<String> steps = new ArrayList<>();
        // The step waits while the ad is open and runs only on close.
        ads.showAd(activity, MAIN_PIC, () -> steps.add("opened"));
        ShadowLooper.idleMainLooper();
        Dialog ad = ShadowDialog.getLatestDialog();
        assertTrue(ad.isShowing());
        assertTrue(steps.isEmpty());
        // The network goes off before closing, so the reload that follows the close fails.
        AdStandIn.network(false);
        closeAd(ad);
        assertEquals(List.of("opened"), steps);
        assertFalse(ad.isShowing());

        // the shown ad is used up and its reload fails offline: the next step is not held up
        assertFalse(ads.isAdReady(activity, MAIN_PIC));
        int shown = ShadowDialog.getShownDialogs().size();
        ads.showInterstitial(activity, MAIN_PIC, () -> steps.add("opened again"));
        assertEquals(List.of("opened", "opened again"), steps);
        assertEquals(shown, ShadowDialog.getShownDialogs().size());

        // the failed placement loads again once the network is back
        AdStandIn.network(true);
        // showInterstitial on a placement with no ad starts a load that is ready after the looper
        // idles.
        ads.showInterstitial(activity, MAIN_PIC, () -> steps.add("opened a third time"));
        ShadowLooper.idleMainLooper();
        assertTrue(ads.isAdReady(activity, MAIN_PIC));
    }

    @Test
    public void anInterstitialKeptPastItsExpiryIsNotShownAndAFreshOneLoads() {
        AdStandIn.noAdLoaded();
        AdStandIn.network(true);
        ads.init((LifecycleApplication) RuntimeEnvironment.getApplication(), new ArrayList<>());
        ShadowLooper.idleMainLooper();
        Activity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        assertTrue(ads.isAdReady(activity, MAIN_PIC));

        // loaded as long ago as an interstitial stays usable
        AdDefaults.interstitial.setLoadedAt(System.currentTimeMillis() - AdManager2.getInstance().getSettings().getDurationMillis());
        assertFalse(ads.isAdReady(activity, MAIN_PIC));
        int shown = ShadowDialog.getShownDialogs().size();
        List<String> steps = new ArrayList<>();
        // The expired ad is not shown: the step runs at once, no dialog opens, and a fresh load
        // makes the placement ready again.
        ads.showAd(activity, MAIN_PIC, () -> steps.add("opened"));
        assertEquals(List.of("opened"), steps);
        assertEquals(shown, ShadowDialog.getShownDialogs().size());
        ShadowLooper.idleMainLooper();
        assertTrue(ads.isAdReady(activity, MAIN_PIC));
    }

    @Test
    public void rewardedAdRewardsOnlyWhenWatchedToItsEnd() {
        Activity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        for (String iso : new String[]{"us", "ru"}) {
            region(iso);
            AdStandIn.noAdLoaded();
            ads.init((LifecycleApplication) RuntimeEnvironment.getApplication(), new ArrayList<>());
            rewardedAdRewardsOnlyWhenWatchedToItsEnd(activity);
        }
    }

    private void rewardedAdRewardsOnlyWhenWatchedToItsEnd(Activity activity) {
        // Each provider is tried twice: closed early, then after playing its full length.
        for (boolean toEnd : new boolean[]{false, true}) {
            List<String> events = new ArrayList<>();
            RewardAd[] received = new RewardAd[1];
            ads.loadRewardAd(activity, "pixel_rewardad_gallery", new LoadCallback() {
                @Override
                public void onAdReceived(RewardAd rewardAd) {
                    received[0] = rewardAd;
                }

                @Override
                public void onAdLoaded() {
                    events.add("loaded");
                }
            });
            ShadowLooper.idleMainLooper();
            assertTrue(received[0].isLoaded());
            received[0].show(activity, "pixel_rewardad_gallery", new LoadCallback() {
                @Override
                public void onRewarded() {
                    events.add("rewarded");
                }

                @Override
                public void onAdClosed() {
                    events.add("closed");
                }
            });
            // Idling for PlaceholderAd.LENGTH_MS lets the ad play its full length; closing without
            // it gives no reward.
            if (toEnd) ShadowLooper.idleMainLooper(PlaceholderAd.LENGTH_MS, TimeUnit.MILLISECONDS);
            closeAd(ShadowDialog.getLatestDialog());
            assertEquals(toEnd ? List.of("loaded", "rewarded", "closed") : List.of("loaded", "closed"), events);
        }
    }

    @Test
    public void consentIsReportedToTheSplashScreenOutsideRu() {
        ads.init((LifecycleApplication) RuntimeEnvironment.getApplication(), new ArrayList<>());
        Splash splash = Robolectric.buildActivity(Splash.class).setup().get();
        ShadowLooper.idleMainLooper();
        // Outside RU, the splash gets exactly one consent callback.
        assertEquals(1, splash.consents);

        // RU asks for no consent
        region("ru");
        Splash ru = Robolectric.buildActivity(Splash.class).setup().get();
        ShadowLooper.idleMainLooper();
        assertEquals(0, ru.consents);
    }
}
