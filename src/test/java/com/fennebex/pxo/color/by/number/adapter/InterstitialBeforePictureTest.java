/*
 * Checks that a user who is not VIP sees an interstitial before a picture opens. The first test
 * waits for the purchase repository to connect plus one more second, then expects isValidVip to be
 * false. The second test builds an empty BaseMultiItemAdapter, creates the picture's file, makes
 * sure an ad may be shown and one is loaded, and then calls setPending. An ad dialog must then be
 * showing, with MyApp's pending flag set and no activity started. Only after close() clicks the
 * ad's close button does ColorActivity start and the flag clear.
 */
package com.fennebex.pxo.color.by.number.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.fennebex.paint.color.by.number.ui.view.AdFrequencyManager;
import com.fennebex.paint.color.by.number.ui.view.AdManager;
import com.fennebex.paint.color.by.number.ui.view.PaidStore;
import com.fennebex.paint.color.by.number.ui.view.PurchaseManager;
import com.fennebex.pxo.color.by.number.MyApp;
import com.fennebex.pxo.color.by.number.R;
import com.fennebex.pxo.color.by.number.bean.ImageBean;
import com.fennebex.pxo.color.by.number.ui.activity.ColorActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.util.ArrayList;

import standin.ads.PlaceholderAd;

/** From the app's start (MyApp): the user is not VIP, so opening a picture waits for an interstitial. */
@RunWith(RobolectricTestRunner.class)
public class InterstitialBeforePictureTest {

    @Test
    public void vipCheckAnswersFalseFromTheAppsStart() throws Exception {
        PaidStore.waitFor(() -> PurchaseManager.getInstance().repository.isConnected());
        // A one-element array holds the deadline, one second after the connection, so that the
        // lambda can read it.
        long[] until = {System.currentTimeMillis() + 1000};
        PaidStore.waitFor(() -> System.currentTimeMillis() > until[0]);
        assertFalse(PurchaseManager.getInstance().isValidVip());
    }

    @Test
    public void anInterstitialPrecedesOpeningAPicture() throws Exception {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        // Both layouts are item_music and convert is empty; the adapter is used only to call
        // setPending and is never displayed.
        BaseMultiItemAdapter gallery = new BaseMultiItemAdapter(new ArrayList<>(), R.layout.item_music, R.layout.item_music) {
            @Override
            protected void convert(BaseViewHolder helper, MultiItemEntity item) {
            }
        };
        gallery.bindToRecyclerView(new RecyclerView(activity));
        ImageBean picture = new ImageBean();
        picture.id = "picture_1";
        // The picture's file must exist before setPending; a false from createNewFile is accepted
        // when the file already exists from an earlier run in this JVM.
        File file = new File(picture.getFilePath());
        file.getParentFile().mkdirs();
        assertTrue(file.createNewFile() || file.exists());

        // earlier tests in this JVM may have shown the capped interstitial or used up the loaded one
        while (!AdFrequencyManager.canShowAd()) AdFrequencyManager.onAdSkipped();
        AdManager ads = AdManager.Companion.getInstance();
        // If no interstitial is ready for this placement, showInterstitial is called with an empty
        // callback and the looper is idled, so that an ad is ready before the tap.
        if (!ads.isAdReady(activity, "pixel_interstitial_click_main_pic")) {
            ads.showInterstitial(activity, "pixel_interstitial_click_main_pic", () -> { });
            ShadowLooper.idleMainLooper();
        }
        // a tap on an unlocked picture: an interstitial may come first
        gallery.setPending(picture, null, false, true);
        // The dialog opened by setPending is the latest one shown, and while it is showing the
        // picture must not open.
        Dialog ad = ShadowDialog.getLatestDialog();
        assertTrue(ad.isShowing());
        assertTrue(MyApp.isInterstitialPending());
        assertNull(shadowOf(activity).getNextStartedActivity());

        // Closing the ad through its own button is what lets the pending open go ahead once the
        // looper idles.
        assertTrue(close((ViewGroup) ad.getWindow().getDecorView()));
        ShadowLooper.idleMainLooper();
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(ColorActivity.class.getName(), opened.getComponent().getClassName());
        assertFalse(MyApp.isInterstitialPending());
    }

    /**
     * Searches the ad's view tree depth first for a Button whose text equals PlaceholderAd.CLOSE
     * and returns the click result of the first match, or false if none is found.
     */
    private static boolean close(ViewGroup group) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View v = group.getChildAt(i);
            if (v instanceof Button && PlaceholderAd.CLOSE.contentEquals(((Button) v).getText())) return v.performClick();
            if (v instanceof ViewGroup && close((ViewGroup) v)) return true;
        }
        return false;
    }
}
