/*
 * Shows the in-app store: the player's tool counts, prices for nine tool packs and a one-time tool
 * pack, and it starts purchases through PurchaseManager. onInit subscribes to billing product
 * details. onProductsLoaded turns those details into price labels and into a map from price-view
 * id to PriceDetails. The click handlers read that map, so a tap buys nothing until details have
 * arrived. onResume rereads counts from MusicPrefs, sets each pack's amount label by VIP status,
 * and hides the first pack once its flag is stored. A BUY_EVENT post or a successful first-pack
 * purchase redraws the counts.
 */
package com.fennebex.pxo.color.by.number.ui.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;

import butterknife.BindView;
import butterknife.BindViews;
import butterknife.OnClick;

import com.android.billingclient.api.Purchase;
import com.billing.pay.db.PriceDetails;
import com.fennebex.pxo.color.by.number.R;
import com.fennebex.pxo.color.by.number.ui.activity.MainActivity;
import com.fennebex.pxo.color.by.number.ui.activity.PremiumActivity;
import com.fennebex.pxo.color.by.number.ui.dialog.PremiumBuyToolDialog;
import com.fennebex.paint.color.by.number.ui.view.AnalyticsEvents;
import com.fennebex.paint.color.by.number.ui.view.AugmentedSkuDetails;
import com.fennebex.paint.color.by.number.ui.view.CurrencyFormatter;
import com.fennebex.paint.color.by.number.ui.view.EventBus2;
import com.fennebex.paint.color.by.number.ui.view.MusicPrefs;
import com.fennebex.paint.color.by.number.ui.view.PrefsHelper;
import com.fennebex.paint.color.by.number.ui.view.PurchaseListener;
import com.fennebex.paint.color.by.number.ui.view.PurchaseManager;
import com.fennebex.paint.color.by.number.ui.view.SoundManager;
import com.fennebex.paint.color.by.number.ui.view.StrokeTextView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class StoreFragment extends BaseFragment {

    @BindView(R.id.premium_go_container)
    public View premiumGoContainer;
    @BindView(R.id.vip_title_container)
    public View vipTitleContainer;
    @BindView(R.id.vip_store_title)
    public View vipStoreTitle;

    @BindView(R.id.store_pack_ori_price)
    public TextView oriTextView;

    @BindView(R.id.userBombCount)
    public TextView bombCount;
    @BindView(R.id.userBucketCount)
    public TextView bucketCount;
    @BindView(R.id.userStickCount)
    public TextView stickCount;

    @BindView(R.id.stick_count_1)
    public StrokeTextView stick1;
    @BindView(R.id.stick_count_2)
    public StrokeTextView stick2;
    @BindView(R.id.stick_count_3)
    public StrokeTextView stick3;

    @BindView(R.id.bucket_count_1)
    public StrokeTextView bucket1;
    @BindView(R.id.bucket_count_2)
    public StrokeTextView bucket2;
    @BindView(R.id.bucket_count_3)
    public StrokeTextView bucket3;

    @BindView(R.id.bomb_count_1)
    public StrokeTextView bomb1;
    @BindView(R.id.bomb_count_2)
    public StrokeTextView bomb2;
    @BindView(R.id.bomb_count_3)
    public StrokeTextView bomb3;

    @BindView(R.id.tool_pack_first)
    public View toolPackContainer;
    @BindView(R.id.store_pack_off_price)
    public TextView offTextView;

    @BindView(R.id.first_pack)
    public View firstPack;

    /**
     * Nine price labels in three rows of wand, bucket and bomb. Each label is also a buy button
     * through onToolBuyClick, and its view id is the key into priceDetailsById.
     */
    @BindViews({
            R.id.premium_wand_price, R.id.premium_bucket_price, R.id.premium_bomb_price,
            R.id.premium_wand_price_1, R.id.premium_bucket_price_1, R.id.premium_bomb_price_1,
            R.id.premium_wand_price_2, R.id.premium_bucket_price_2, R.id.premium_bomb_price_2
    })
    public TextView[] mToolPriceViews;

    /**
     * Fallback prices, shown until billing details load. Index order must match mToolPriceViews and
     * the switch in onProductsLoaded: wand, bucket, bomb for each of three rows.
     */
    public float[] prices = {
            0.99f, 0.99f, 0.99f,
            1.99f, 1.99f, 1.99f,
            2.99f, 2.99f, 2.99f};
    /**
     * Label text for the one-time pack. It is a fallback until tool_package details arrive, and is
     * then replaced by the currency symbol followed by the float price.
     */
    public String toolPackPrice = "$1.99";

    /**
     * Maps a clickable view id to the billing details bought when that view is tapped. Only
     * onProductsLoaded writes it; buyFirstPack and onToolBuyClick read it and do nothing for a
     * missing id.
     */
    public final Map<Integer, PriceDetails> priceDetailsById = new HashMap<>();

    @Override
    public int getLayoutRes() {
        return R.layout.fragment_store_layout;
    }

    @Override
    public void onInit(Bundle savedInstanceState) {
        FragmentActivity activity = getActivity();
        if (activity != null) {
            // With no host activity, the Premium shortcut gets no click listener at all.
            premiumGoContainer.setOnClickListener(v -> activity.startActivity(new Intent(activity, PremiumActivity.class)));
        }

        // Every BUY_EVENT value redraws the counts, because onBuyEvent ignores its Boolean.
        EventBus2.INSTANCE.<Boolean>with("BUY_EVENT").observe(this, this::onBuyEvent);

        // Each delivery of in-app product details rewrites all price labels and the id map.
        PurchaseManager.getInstance().observeInAppDetails(activity, list -> onProductsLoaded(list));
    }

    @SuppressLint("SetTextI18n")
    public final void onProductsLoaded(List<AugmentedSkuDetails> productDetailsList) {
        // mToolPriceViews is null after unbind; nothing is drawn then.
        if (mToolPriceViews == null) {
            return;
        }
        // Default symbol, used with the fallback prices when no details arrive.
        String curr = "$";
        // On null or empty input the map is not cleared, so earlier details stay buyable and the
        // prices keep their last values.
        if (productDetailsList != null && productDetailsList.size() > 0) {
            priceDetailsById.clear();
            // One symbol serves every label; it comes from the first product's currency code only.
            curr = CurrencyFormatter.getSymbol(productDetailsList.get(0).getSinglePrice().currencyCode);
            // A US$ symbol is shortened to a bare $.
            if (curr.equals("US$")) {
                curr = "$";
            }
            for (AugmentedSkuDetails details : productDetailsList) {
                PriceDetails details1 = details.getSinglePrice();
                // Converts micros to currency units: 1990000 micros becomes 1.99, which prints as
                // $1.99 after the symbol.
                float price = details1.amountMicros / 1000000f;
                // Each known product id fills one slot of prices and stores its details under the
                // matching view id; any other id is ignored and leaves no buy target.
                switch (details1.productId) {
                    case "tool_package":
                        toolPackPrice = curr + price;
                        priceDetailsById.put(R.id.tool_pack_first, details1);
                        break;

                    case "wand_package":
                        prices[0] = price;
                        priceDetailsById.put(R.id.premium_wand_price, details1);
                        break;
                    case "bucket_package":
                        prices[1] = price;
                        priceDetailsById.put(R.id.premium_bucket_price, details1);
                        break;
                    case "bomb_package":
                        prices[2] = price;
                        priceDetailsById.put(R.id.premium_bomb_price, details1);
                        break;

                    case "wand_15":
                        prices[3] = price;
                        priceDetailsById.put(R.id.premium_wand_price_1, details1);
                        break;
                    case "bucket_30":
                        prices[4] = price;
                        priceDetailsById.put(R.id.premium_bucket_price_1, details1);
                        break;
                    case "bomb_30":
                        prices[5] = price;
                        priceDetailsById.put(R.id.premium_bomb_price_1, details1);
                        break;

                    case "wand_30":
                        prices[6] = price;
                        priceDetailsById.put(R.id.premium_wand_price_2, details1);
                        break;

                    case "bucket_50":
                        prices[7] = price;
                        priceDetailsById.put(R.id.premium_bucket_price_2, details1);
                        break;

                    case "bomb_50":
                        prices[8] = price;
                        priceDetailsById.put(R.id.premium_bomb_price_2, details1);
                        break;
                }

            }
        }
        // Assumes mToolPriceViews holds exactly as many views as prices has entries (nine).
        for (int i = 0; i < prices.length; i++) {
            mToolPriceViews[i].setText(curr + prices[i]);
        }
        // The off label shows the pack's charged price. With fallback prices, the sum on the next
        // line is 1.99 + 2 × 0.99 + 2 × 0.99, about 5.95 before float rounding.
        offTextView.setText(toolPackPrice);
        // Undiscounted price of the tool pack's contents bought separately
        oriTextView.setText(curr +(prices[3] + 2 * prices[1] + 2 * prices[2]));

        // The pack becomes tappable only here, after the first details load; later calls just
        // replace the listener.
        toolPackContainer.setOnClickListener(this::buyFirstPack);
    }

    /**
     * Buys the one-time tool pack. It returns quietly if tool_package details have not loaded or
     * the fragment has no activity.
     */
    private void buyFirstPack(View v) {
        PriceDetails details = priceDetailsById.get(R.id.tool_pack_first);
        if (details == null) {
            return;
        }
        FragmentActivity activity = getActivity();
        if (activity == null) {
            return;
        }

        PurchaseManager.getInstance().purchase(activity, details.productId, details.offerToken, new PurchaseListener() {
            @Override
            public void notifyResult(boolean success, Purchase purchase) {
                if (success) {
                    // The pack_first flag makes onResume hide the pack on later visits. The 20
                    // bombs, 20 buckets and 15 wands credited here match the items summed into
                    // oriTextView.
                    PrefsHelper.putBoolean(activity, "pack_first", true);
                    MusicPrefs.setBombCount(MusicPrefs.getBombCount() + 20);
                    MusicPrefs.setBucketCount(MusicPrefs.getBucketCount() + 20);
                    MusicPrefs.setWandCount(MusicPrefs.getWandCount() + 15);

                    refreshCounts();

                    // The pack is hidden at once, because onResume only checks the flag on the
                    // next resume.
                    firstPack.setVisibility(View.GONE);

                    Toast.makeText(activity, R.string.store_success, Toast.LENGTH_LONG).show();

                    AnalyticsEvents.logFirstTopUpSuccess();
                }
            }

            @Override
            public void notifyDismiss() {

            }
        });
    }

    /**
     * Every bus post lands here; the payload has no effect on what is shown.
     */
    private void onBuyEvent(Boolean aBoolean) {
        refreshCounts();
    }

    /**
     * Reads the three stored tool counts and writes them to the header labels. It needs bound
     * views, so it only works between binding and unbind.
     */
    public final void refreshCounts() {
        int bomb = MusicPrefs.getBombCount();
        bombCount.setText(String.valueOf(bomb));

        int bucket = MusicPrefs.getBucketCount();
        bucketCount.setText(String.valueOf(bucket));

        int stick = MusicPrefs.getWandCount();
        stickCount.setText(String.valueOf(stick));
    }

    @SuppressLint("SetTextI18n")
    public final void setPlainCount(StrokeTextView stick1, int i) {
        stick1.setText("+ " + i);
        stick1.setStrokeColor(Color.parseColor("#00356A"));
    }

    @SuppressLint("SetTextI18n")
    public final void setPremiumCount(StrokeTextView stick1, int i) {

        stick1.setText("+ " + i);
        stick1.setStrokeGradient(Color.parseColor("#FFCB7D"), Color.parseColor("#CE6C26"));
    }

    @Override
    public void onResume() {
        super.onResume();

        // Counts are reread on every resume, so changes made elsewhere show when the user returns.
        refreshCounts();

        // Each VIP amount is double the plain one for the same slot; for example, the first wand
        // slot reads + 10 instead of + 5. Only the labels are set here.
        if (PurchaseManager.getInstance().isValidVip()) {
            premiumGoContainer.setVisibility(View.GONE);
            vipTitleContainer.setVisibility(View.GONE);


            setPremiumCount(stick1, 10);
            setPremiumCount(stick2, 30);
            setPremiumCount(stick3, 60);

            setPremiumCount(bucket1, 20);
            setPremiumCount(bucket2, 60);
            setPremiumCount(bucket3, 100);

            setPremiumCount(bomb1, 20);
            setPremiumCount(bomb2, 60);
            setPremiumCount(bomb3, 100);
        } else {
            vipTitleContainer.setVisibility(View.VISIBLE);
            vipStoreTitle.setVisibility(View.VISIBLE);

            setPlainCount(stick1, 5);
            setPlainCount(stick2, 15);
            setPlainCount(stick3, 30);

            setPlainCount(bucket1, 10);
            setPlainCount(bucket2, 30);
            setPlainCount(bucket3, 50);

            setPlainCount(bomb1, 10);
            setPlainCount(bomb2, 30);
            setPlainCount(bomb3, 50);
        }

        FragmentActivity activity = getActivity();
        if (activity != null) {

            // buyFirstPack writes pack_first after a successful purchase. Once the flag is true,
            // the first-time pack stays hidden.
            if (PrefsHelper.getBoolean(activity, "pack_first", false)) {
                firstPack.setVisibility(View.GONE);
            }
        }

    }

    @OnClick({
            R.id.premium_wand_price, R.id.premium_bucket_price, R.id.premium_bomb_price,
            R.id.premium_wand_price_1, R.id.premium_bucket_price_1, R.id.premium_bomb_price_1,
            R.id.premium_wand_price_2, R.id.premium_bucket_price_2, R.id.premium_bomb_price_2
    })
    public void onToolBuyClick(View v) {
        SoundManager.getInstance().playClick();

        PriceDetails details = priceDetailsById.get(v.getId());
        if (details == null) {
            return;
        }
        FragmentActivity activity = getActivity();
        if (activity == null) {
            return;
        }

        PurchaseManager.getInstance().purchase(activity, details.productId, details.offerToken, new PurchaseListener() {
            @Override
            public void notifyResult(boolean success, Purchase purchase) {

                // Any result re-enables btnContainer when the host is MainActivity, while
                // notifyDismiss disables it.
                if (activity instanceof MainActivity) {
                    View v1 = activity.findViewById(R.id.btnContainer);
                    if (v1 != null) {
                        v1.setEnabled(true);
                    }
                }

                if (success) {
                    // Only the first product id in the purchase chooses the dialog and the
                    // analytics event.
                    List<String> list = purchase.getProducts();

                    if (list.size() > 0) {
                        String sku = list.get(0);

                        PremiumBuyToolDialog.newInstance(sku).show(getChildFragmentManager(), "PremiumBuyToolDialog");

                        AnalyticsEvents.logStorePackageBySku(sku);
                    }
                }
            }

            @Override
            public void notifyDismiss() {
                if (activity instanceof MainActivity) {
                    View v1 = activity.findViewById(R.id.btnContainer);
                    if (v1 != null) {
                        v1.setEnabled(false);
                    }
                }
            }
        });

    }

    @OnClick(R.id.test)
    public void test() {
        FragmentActivity activity = getActivity();
        if (activity != null) {
            PurchaseManager.getInstance().observePurchases(activity);
        }
    }

    /**
     * Static helper that only calls refreshCounts on the given fragment, whose views must be
     * bound.
     */
    public static void refreshCountsFrom(StoreFragment storeFragment) {
        storeFragment.refreshCounts();
    }
}
