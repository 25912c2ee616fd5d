/*
 * Subscription screen offering weekly, monthly and yearly plans. initData shows fallback prices
 * and asks PurchaseManager for subscription details. When they arrive, onProductsLoaded overwrites
 * prices by product id, picks a currency symbol and redraws every price label. Tapping a plan card
 * clears all cards and highlights one by making its stroke visible. The buy button reads which
 * stroke is visible to choose the product id and starts the purchase. Index 0, 1 and 2 mean week,
 * month and year across prices, mSubPriceViews, mPricesBgs and mPriceStrokeBgs, but mPricesHeadBgs
 * holds only month and year.
 */
package com.fennebex.pxo.color.by.number.ui.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.AbsoluteSizeSpan;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.BindViews;
import butterknife.OnClick;

import com.android.billingclient.api.Purchase;
import com.billing.pay.db.PriceDetails;
import com.fennebex.pxo.color.by.number.R;
import com.fennebex.pxo.color.by.number.bean.MsgBean;
import com.fennebex.paint.color.by.number.ui.view.AnalyticsEvents;
import com.fennebex.paint.color.by.number.ui.view.AugmentedSkuDetails;
import com.fennebex.paint.color.by.number.ui.view.ButtonAnimator;
import com.fennebex.paint.color.by.number.ui.view.CurrencyFormatter;
import com.fennebex.paint.color.by.number.ui.view.DpUtil;
import com.fennebex.paint.color.by.number.ui.view.PurchaseListener;
import com.fennebex.paint.color.by.number.ui.view.PurchaseManager;
import com.fennebex.paint.color.by.number.ui.view.SoundManager;
import org.greenrobot.eventbus.EventBus;

import java.text.DecimalFormat;
import java.util.List;

public class PremiumActivity extends BaseActivity {

  @BindView(R.id.month_off)
  public TextView mMonthOff;
  @BindView(R.id.year_off)
  public TextView mYearOff;
  @BindView(R.id.month_des)
  public TextView mMonthDes;
  @BindView(R.id.year_des)
  public TextView mYearDes;
  @BindView(R.id.try_for_free_button)
  public Button mTryBuy;
  @BindView(R.id.try_for_free)
  public FrameLayout mTryBuyContainer;
  @BindView(R.id.week_des)
  public TextView weekDes;
  @BindView(R.id.try_for_free_msg)
  public TextView tryForFreeMsg;
  @BindViews({R.id.week_price, R.id.month_price, R.id.year_price})
  public TextView[] mSubPriceViews;
  @BindViews({R.id.week_price_bg, R.id.month_price_bg, R.id.year_price_bg})
  public ImageView[] mPricesBgs;
  @BindViews({R.id.month_price_head_bg, R.id.year_price_head_bg})
  public ImageView[] mPricesHeadBgs;
  @BindViews({R.id.week_price_stroke_bg, R.id.month_price_stroke_bg, R.id.year_price_stroke_bg})
  public ImageView[] mPriceStrokeBgs;
  /**
   * Fallback prices in week, month, year order, shown until product details load and then
   * overwritten entry by entry.
   */
  public float[] prices = new float[]{22.99f, 7.99f, 39.99f};
  /**
   * Null until details first arrive. Until then onSubBuy finds no details and starts no purchase.
   */
  public List<AugmentedSkuDetails> products;

  @Override
  public int getLayoutId() {
    return R.layout.activity_preminum;
  }

  @SuppressLint("SetTextI18n")
  @Override
  public void initData(Bundle savedInstanceState) {
    AnalyticsEvents.logPremiumEnterUser();
    PurchaseManager.getInstance().observeSubsDetails(this, this::onProductsLoaded);
    // Fills the weekly texts with the default weekly price and "$", because real details may not
    // have arrived yet.
    updateWeekText(prices[0], "$");
    styleSubscribeButton();
  }

  /**
   * Hides the free-trial message and raises the button's top padding to 17dp, keeping the other
   * padding values.
   */
  public final void styleSubscribeButton() {
    mTryBuy.setBackgroundResource(R.drawable.premium_subcript_button_bg);
    mTryBuy.setText(getString(R.string.subscribe));
    tryForFreeMsg.setVisibility(View.GONE);
    mTryBuy
        .setPadding(mTryBuy.getPaddingLeft(), DpUtil.dpToPx(17f), mTryBuy.getPaddingRight(),
            mTryBuy.getPaddingBottom());
  }

  @SuppressLint("SetTextI18n")
  public final void updateWeekText(float price, String currency) {
    weekDes
        .setText(
            getString(R.string.week_des)
                + " " + getString(R.string.then) + currency + price + "/"
                + getString(R.string.month_des));
    tryForFreeMsg
        .setText(
            getString(R.string.then) + " " + currency + price + "/" + getString(R.string.month_des)
                + ","
                + getString(R.string.cancel_anytime));
  }

  @SuppressLint({"SetTextI18n", "ClickableViewAccessibility"})
  public final void onProductsLoaded(List<AugmentedSkuDetails> onSubsDetailsUpdate) {
    boolean hasBigPrice = false;
    String currency = "$";
    // A null or empty list leaves prices unchanged and falls back to "$" for every label redrawn
    // below.
    if (onSubsDetailsUpdate != null && onSubsDetailsUpdate.size() > 0) {
      products = onSubsDetailsUpdate;
      // The symbol comes from the first product only; all products are assumed to share one
      // currency.
      currency = CurrencyFormatter
          .getSymbol(onSubsDetailsUpdate.get(0).getSinglePrice().currencyCode);
      if (currency.equals("US$")) {
        currency = "$";
      }
      for (AugmentedSkuDetails skuDetails : onSubsDetailsUpdate) {
        PriceDetails priceDetails = skuDetails.getSinglePrice();
        // Micros are millionths of the currency unit, e.g. 7990000 becomes 7.99.
        float price = priceDetails.amountMicros / 1000000f;
        // Unknown product ids update no price, but their price still counts toward hasBigPrice
        // below.
        switch (priceDetails.productId) {
          case "premium_monthly_id":
            prices[1] = price;
            break;
          case "premium_yearly_id":
            prices[2] = price;
            break;
          case "premium_weekly_id":
            prices[0] = price;
            updateWeekText(prices[0], currency);
            break;
        }
        // A single price above 99 shrinks the digits of all three labels to 18sp instead of 22sp.
        if (price > 99) {
          hasBigPrice = true;
        }
      }
    }
    // Relies on mSubPriceViews and prices sharing the week, month, year order.
    for (int i = 0; i < mSubPriceViews.length; i++) {
      setPriceText(mSubPriceViews[i], prices[i], currency, hasBigPrice);
    }

    // The discount percentages are fixed text, not derived from prices.
    mMonthOff.setText("40%" + getString(R.string.off));
    mYearOff.setText("70%" + getString(R.string.off));
    DecimalFormat decimalFormat = new DecimalFormat("#.0");
    // The "monthly" price is divided by 4 and the yearly one by 12. For example, 7.99/4 = 1.9975
    // formats with "#.0" as "2.0", and 39.99/12 = 3.3325 as "3.3". Values under 1 lose their
    // leading zero, e.g. ".5".
    float monthPrice = prices[1] / 4f;
    float yearPrice = prices[2] / 12f;
    mMonthDes.setText(currency + decimalFormat.format(monthPrice) + "/" + getString(R.string.month_des));
    mYearDes.setText(currency + decimalFormat.format(yearPrice) + "/" + getString(R.string.year_des));
    // Set on every load; each call replaces the previous touch listener.
    mTryBuyContainer.setOnTouchListener(new ButtonAnimator());
  }

  @OnClick({R.id.close})
  public void close() {
    SoundManager.getInstance()
        .playClick();
    finish();
    // Subscribers are told to draw a new artwork only when the user is a valid VIP when closing.
    if (PurchaseManager.getInstance().isValidVip()) {
      EventBus.getDefault().post(new MsgBean("DRAW_NEW_ARTWORK", null));
    }
  }

  @OnClick({R.id.try_for_free})
  public void onSubBuy() {
    SoundManager.getInstance().playClick();
    if (mPriceStrokeBgs == null ||
            mPriceStrokeBgs.length == 0) {
      return;
    }
    // Also logs the chosen plan's analytics event on each buy tap.
    String productId = getSelectedProductId();
    PriceDetails selectedPriceDetails = findDetails(productId, products);
    // Nothing happens if details have not loaded or no loaded product matches the selected id.
    if (selectedPriceDetails != null) {
       PurchaseManager.getInstance()
           .purchase(this, selectedPriceDetails.productId, selectedPriceDetails.offerToken, new PurchaseListener() {
               @Override
               public void notifyResult(boolean valid, Purchase purchase) {
                   // Success is logged with the first product id only when the purchase is valid
                   // and lists at least one product. Dismissal is ignored.
                   if (valid && purchase.getProducts().size() > 0) {
                       AnalyticsEvents.logPremiumSuccessBySku(purchase.getProducts().get(0));
                   }
               }
               @Override
               public void notifyDismiss() {

               }
           });
    }
  }

  /**
   * Linear search by product id; the first match wins, and a null list or no match gives null.
   */
  public final PriceDetails findDetails(String id, List<AugmentedSkuDetails> detailsList) {
    if (detailsList == null) {
      return null;
    }
    for (AugmentedSkuDetails details : detailsList) {
      PriceDetails priceDetails = details.getSinglePrice();
      if (id.equals(priceDetails.productId)) {
        return priceDetails;
      }
    }
    return null;
  }

  /**
   * If several strokes are visible, the last in array order wins. If none is visible, the result
   * is null and no event is logged.
   */
  public final String getSelectedProductId() {
    int selectedId = -1;
    for (ImageView priceStroke : mPriceStrokeBgs) {
      if (priceStroke.getVisibility() == View.VISIBLE) {
        selectedId = priceStroke.getId();
      }
    }
    String productIdentifier = null;
    switch (selectedId) {
      case R.id.week_price_stroke_bg:
        AnalyticsEvents.logPremiumFreeWeekly();
        productIdentifier = "premium_weekly_id";
        break;
      case R.id.month_price_stroke_bg:
        AnalyticsEvents.logPremiumSubscribeMonthly();
        productIdentifier = "premium_monthly_id";
        break;
      case R.id.year_price_stroke_bg:
        AnalyticsEvents.logPremiumSubscribeYearly();
        productIdentifier = "premium_yearly_id";
        break;
    }
    return productIdentifier;
  }

  @OnClick(R.id.week_card)
  public void onWeekPriceClick(View view) {
    SoundManager.getInstance().playSelectSound();
    resetSelection();
    // The week card has no header image, so only its stroke and background change.
    showPriceStroke(0);
    selectPriceBg(0);
  }

  @OnClick(R.id.month_card)
  public void onMonthPriceClick(View view) {
    SoundManager.getInstance().playSelectSound();
    resetSelection();
    // Header index 0 is the monthly header, because that array skips the week.
    selectPriceHead(0);
    showPriceStroke(1);
    selectPriceBg(1);
  }

  @OnClick(R.id.year_card)
  public void onYearPriceClick(View view) {
    SoundManager.getInstance().playSelectSound();
    resetSelection();
    selectPriceHead(1);
    showPriceStroke(2);
    selectPriceBg(2);
  }

  @OnClick(R.id.restore_purchase)
  public void restorePurchase() {
    // Nothing here checks the outcome of refreshPurchases. The toast and both restore events
    // follow right after the call.
    PurchaseManager.getInstance()
        .refreshPurchases();
    Toast.makeText(this,
        getString(R.string.restore_purchase),
        Toast.LENGTH_SHORT).show();
    AnalyticsEvents.logPremiumRestoreClick();
    AnalyticsEvents.logPremiumRestoreComplete();
  }

  /**
   * Builds the currency symbol at 14sp followed by the price at 22sp, or 18sp when hasBigPrice is
   * set. For "$" and 7.99, the spans cover 0–1 and 1–5 of "$7.99".
   */
  public final void setPriceText(TextView textView, float price, String currency, boolean hasBigPrice) {

    SpannableStringBuilder text = new SpannableStringBuilder();

    int currencyEndIndex = currency.length();
    text.append(currency);
    text.setSpan(
        new AbsoluteSizeSpan(DpUtil.spToPx(this, 14.0f)),
        0, currencyEndIndex,
        Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

    // "#.00" omits the integer zero, so 0.99 formats as ".99" and a "0" is prepended below to give
    // "0.99"; 0 becomes "0.00".
    DecimalFormat decimalFormat = new DecimalFormat("#.00");

    String priceText = decimalFormat.format(price);

    if (price < 1) {
      priceText = "0" + priceText;
    }

    int priceEndIndex = currencyEndIndex + priceText.length();

    text.append(priceText);

    if (hasBigPrice) {
      text.setSpan(
          new AbsoluteSizeSpan(DpUtil.spToPx(this, 18.0f)),
          currencyEndIndex, priceEndIndex,
          Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
    } else {
      text.setSpan(
          new AbsoluteSizeSpan(DpUtil.spToPx(this, 22.0f)),
          currencyEndIndex, priceEndIndex,
          Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
    }

    textView.setText(text);

  }

  @Override
  public void onResume() {
    super.onResume();
    AnalyticsEvents.logPremiumEnter();
  }

  /**
   * Clears every card to its unselected look. The select and show methods then mark only one card,
   * so they must run after this.
   */
  public final void resetSelection() {
    for (ImageView priceBg : mPricesBgs) {
      priceBg.setImageResource(R.drawable.premium_subscrip_item_unselector_bg);
    }

    for (ImageView priceStroke : mPriceStrokeBgs) {
      priceStroke.setVisibility(View.GONE);
    }

    for (ImageView imageView : mPricesHeadBgs) {
      imageView.setImageResource(R.drawable.premium_subscrip_item_head_unselector);
    }
  }

  public final void selectPriceBg(int index) {
    // Out-of-range indexes are silently ignored, here and in the two methods below.
    if (index < 0 ||
        index >= mPricesBgs.length) {
      return;
    }
    ImageView priceBg = mPricesBgs[index];
    priceBg.setImageResource(R.drawable.premium_subscrip_item_selector_bg);
  }

  public final void selectPriceHead(int index) {
    if (index < 0 ||
        index >= mPricesHeadBgs.length) {
      return;
    }
    ImageView priceStroke = mPricesHeadBgs[index];
    priceStroke.setImageResource(R.drawable.premium_subscrip_item_head_selector);
  }

  public final void showPriceStroke(int index) {
    if (index < 0 ||
        index >= mPriceStrokeBgs.length) {
      return;
    }
    ImageView priceStroke = mPriceStrokeBgs[index];
    priceStroke.setVisibility(View.VISIBLE);
  }
}
