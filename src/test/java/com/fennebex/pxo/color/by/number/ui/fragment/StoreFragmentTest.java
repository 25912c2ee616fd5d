/*
 * Drives StoreFragment in a Robolectric FragmentActivity against the BillingClient here, whose
 * answers are all posted to the main looper. Each test starts billing, opens the fragment, waits
 * for ten price details, then clicks offers and waits a fixed time for the purchase callbacks. The
 * first test installs no store and expects no dialog and unchanged counts. The second installs a
 * PaidStore and checks the credited tools, the confirmation dialog and the count labels.
 */
package com.fennebex.pxo.color.by.number.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import com.android.billingclient.api.BillingClient;
import com.fennebex.paint.color.by.number.ui.view.LaunchTracker;
import com.fennebex.paint.color.by.number.ui.view.MusicPrefs;
import com.fennebex.paint.color.by.number.ui.view.PaidStore;
import com.fennebex.paint.color.by.number.ui.view.PrefsHelper;
import com.fennebex.pxo.color.by.number.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class StoreFragmentTest {
    private FragmentActivity activity;
    private StoreFragment store;

    @Before
    public void start() {
        LaunchTracker.init(RuntimeEnvironment.getApplication());
    }

    @After
    public void unpaid() {
        ShadowLooper.idleMainLooper(); // lets ButterKnife's click debounce re-enable clicks
        PaidStore.unpaid();
    }

    private void openStore() throws InterruptedException {
        activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        store = new StoreFragment();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, store).commitNow();
        // Product details come back through posts to the main looper, so the store counts as open
        // only once priceDetailsById holds all ten entries.
        PaidStore.waitFor(() -> store.priceDetailsById.size() == 10);
    }

    private String text(int id) {
        return ((TextView) store.getView().findViewById(id)).getText().toString();
    }

    private void buy(int id) throws InterruptedException {
        store.getView().findViewById(id).performClick();
        // The deadline sits in a one-element array so the lambda can read it. waitFor then spins
        // about 1500 ms past the click, which gives the posted purchase callbacks time to run.
        long[] until = {System.currentTimeMillis() + 1500};
        PaidStore.waitFor(() -> System.currentTimeMillis() > until[0]);
    }

    @Test
    public void storeShowsItsOffersAndAPurchaseEndsNotBought() throws Exception {
        PaidStore.startBilling("YOUR_BASE64_PUBLIC_KEY");
        openStore();
        // This matches BillingClient.UnpaidStore's one-time price of 990_000 micros, that is
        // 990000 / 1000000 = 0.99 USD.
        assertEquals("$0.99", text(R.id.premium_bomb_price_1));
        assertEquals("$0.99", text(R.id.store_pack_off_price));
        int bombs = MusicPrefs.getBombCount();
        assertEquals(String.valueOf(bombs), text(R.id.userBombCount));

        buy(R.id.premium_bomb_price_1);
        buy(R.id.tool_pack_first);
        assertNull(store.getChildFragmentManager().findFragmentByTag("PremiumBuyToolDialog"));
        assertEquals(bombs, MusicPrefs.getBombCount());
        assertEquals(String.valueOf(bombs), text(R.id.userBombCount));
        assertFalse(PrefsHelper.getBoolean(activity, "pack_first", false));
    }

    @Test
    public void paidToolPacksCreditTheirToolsAndTheCountsFollow() throws Exception {
        PaidStore paid = new PaidStore();
        // BillingClient reads this static field on every call, so setting it before openStore
        // routes the queries and both purchases through this PaidStore.
        BillingClient.store = paid;
        PaidStore.startBilling(paid.publicKey());
        openStore();
        int bombs = MusicPrefs.getBombCount();
        int buckets = MusicPrefs.getBucketCount();
        int wands = MusicPrefs.getWandCount();

        buy(R.id.premium_bomb_price_1);
        DialogFragment dialog = (DialogFragment) store.getChildFragmentManager().findFragmentByTag("PremiumBuyToolDialog");
        assertNotNull(dialog);
        // The 30 bombs are credited while the dialog is still showing. The label is checked only
        // after sureClick is clicked and the looper has run.
        assertEquals(bombs + 30, MusicPrefs.getBombCount());
        dialog.getDialog().findViewById(R.id.sureClick).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(String.valueOf(bombs + 30), text(R.id.userBombCount));

        buy(R.id.tool_pack_first);
        // Worked numbers: the bomb pack gave +30, and the first tool pack adds 20 more bombs (30 +
        // 20 = 50), 20 buckets and 15 wands.
        assertEquals(bombs + 50, MusicPrefs.getBombCount());
        assertEquals(buckets + 20, MusicPrefs.getBucketCount());
        assertEquals(wands + 15, MusicPrefs.getWandCount());
        assertEquals(String.valueOf(wands + 15), text(R.id.userStickCount));
        assertTrue(PrefsHelper.getBoolean(activity, "pack_first", false));
        assertTrue(paid.owned.isEmpty());
    }
}
