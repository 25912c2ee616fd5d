/*
 * Opens PremiumBuyToolDialog for a tool-pack sku and taps sureClick to buy it, then checks the
 * tool counts in MusicPrefs. Counts are read before each purchase and compared afterwards, so
 * counts left by earlier tests do not matter. A user who is not VIP gets the pack's own number,
 * such as 30 bombs for bomb_30, while a VIP gets double, 100 buckets for bucket_50. Each purchase
 * also posts one BUY_EVENT on EventBus2, and @After returns to unpaid.
 */
package com.fennebex.pxo.color.by.number.ui.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import androidx.fragment.app.FragmentActivity;

import com.fennebex.paint.color.by.number.ui.view.EventBus2;
import com.fennebex.paint.color.by.number.ui.view.LaunchTracker;
import com.fennebex.paint.color.by.number.ui.view.MusicPrefs;
import com.fennebex.paint.color.by.number.ui.view.PaidStore;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class PremiumBuyToolDialogTest {
    private FragmentActivity activity;

    @Before
    public void start() {
        LaunchTracker.init(RuntimeEnvironment.getApplication());
        activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
    }

    @After
    public void unpaid() {
        PaidStore.unpaid();
    }

    /**
     * Idles after show so the dialog's view exists before the click, and again after the click so
     * the purchase result is applied before the counts are read.
     */
    private void credit(String sku) {
        PremiumBuyToolDialog dialog = PremiumBuyToolDialog.newInstance(sku);
        dialog.show(activity.getSupportFragmentManager(), "PremiumBuyToolDialog");
        ShadowLooper.idleMainLooper();
        dialog.getDialog().findViewById(com.fennebex.pxo.color.by.number.R.id.sureClick).performClick();
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void toolPackCreditsItsToolsAndTellsTheStore() throws Exception {
        PaidStore.startBilling("no key");
        List<Boolean> buyEvents = new ArrayList<>();
        // Observes with the activity as owner; one event is expected for each pack credited.
        EventBus2.INSTANCE.<Boolean>with("BUY_EVENT").observe(activity, buyEvents::add);
        int bombs = MusicPrefs.getBombCount();
        int wands = MusicPrefs.getWandCount();

        credit("bomb_30");
        credit("wand_15");
        assertEquals(bombs + 30, MusicPrefs.getBombCount());
        assertEquals(wands + 15, MusicPrefs.getWandCount());
        assertEquals(2, buyEvents.size());
    }

    @Test
    public void vipGetsDoubleTools() throws Exception {
        new PaidStore().subscribe(activity);
        int buckets = MusicPrefs.getBucketCount();

        credit("bucket_50");
        // bucket_50 doubled for a VIP: 50 times 2 gives 100.
        assertEquals(buckets + 100, MusicPrefs.getBucketCount());
        assertTrue(com.fennebex.paint.color.by.number.ui.view.PurchaseManager.getInstance().isValidVip());
    }
}
