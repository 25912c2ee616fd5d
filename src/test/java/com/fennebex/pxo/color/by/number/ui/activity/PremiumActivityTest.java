/*
 * Opens PremiumActivity against billing started through PaidStore and checks subscribing and
 * closing. @Before registers the test on the default EventBus, which collects each MsgBean's msg
 * into messages so that the event sent on close can be checked. @After idles the looper,
 * unregisters the test and returns to unpaid. open() waits until the activity has its products,
 * and subscribe() picks a plan card, taps try_for_free and waits for VIP status.
 */
package com.fennebex.pxo.color.by.number.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.android.billingclient.api.BillingClient;
import com.fennebex.paint.color.by.number.ui.view.LaunchTracker;
import com.fennebex.paint.color.by.number.ui.view.PaidStore;
import com.fennebex.paint.color.by.number.ui.view.PurchaseManager;
import com.fennebex.pxo.color.by.number.R;
import com.fennebex.pxo.color.by.number.bean.MsgBean;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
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
public class PremiumActivityTest {
    public final List<String> messages = new ArrayList<>();

    @Subscribe
    public void onMessage(MsgBean bean) {
        messages.add(bean.msg);
    }

    @Before
    public void start() {
        LaunchTracker.init(RuntimeEnvironment.getApplication());
        EventBus.getDefault().register(this);
    }

    @After
    public void end() {
        ShadowLooper.idleMainLooper(); // lets ButterKnife's click debounce re-enable clicks
        EventBus.getDefault().unregister(this);
        PaidStore.unpaid();
    }

    private PremiumActivity open() throws InterruptedException {
        PremiumActivity premium = Robolectric.buildActivity(PremiumActivity.class).setup().get();
        // Waits until products is set, so the price and count asserts do not run before the offers
        // are loaded.
        PaidStore.waitFor(() -> premium.products != null);
        return premium;
    }

    private void subscribe(PremiumActivity premium, int card) throws InterruptedException {
        premium.findViewById(card).performClick();
        ShadowLooper.idleMainLooper();
        premium.findViewById(R.id.try_for_free).performClick();
        // In the first test this wait ends without VIP status, so callers check the status
        // themselves after it returns.
        PaidStore.waitFor(() -> PurchaseManager.getInstance().isValidVip());
    }

    @Test
    public void offersAreShownAndSubscribingEndsNotBought() throws Exception {
        // Billing starts with this key instead of a PaidStore's publicKey(), and after the year
        // purchase the user is still not VIP.
        PaidStore.startBilling("YOUR_BASE64_PUBLIC_KEY");
        PremiumActivity premium = open();
        assertEquals("$1.99", ((TextView) premium.findViewById(R.id.month_price)).getText().toString());
        assertEquals(3, premium.products.size());

        subscribe(premium, R.id.year_card);
        assertFalse(PurchaseManager.getInstance().isValidVip());
        ShadowLooper.idleMainLooper();
        premium.findViewById(R.id.close).performClick();
        assertTrue(premium.isFinishing());
        // Closing without a valid purchase posts no MsgBean.
        assertTrue(messages.isEmpty());
    }

    @Test
    public void paidSubscriptionMakesTheUserVipAndClosingRefreshesTheLists() throws Exception {
        PaidStore paid = new PaidStore();
        // BillingClient.store is set to paid and billing starts with its public key; with these,
        // the month purchase makes the user VIP and queryPurchases shows one subs purchase.
        BillingClient.store = paid;
        PaidStore.startBilling(paid.publicKey());
        PremiumActivity premium = open();

        subscribe(premium, R.id.month_card);
        assertTrue(PurchaseManager.getInstance().isValidVip());
        assertEquals(1, paid.queryPurchases("subs").size());
        ShadowLooper.idleMainLooper();
        premium.findViewById(R.id.close).performClick();
        // Closing after a purchase posts exactly one MsgBean, DRAW_NEW_ARTWORK.
        assertEquals(List.of(MsgBean.DRAW_NEW_ARTWORK), messages);
    }
}
