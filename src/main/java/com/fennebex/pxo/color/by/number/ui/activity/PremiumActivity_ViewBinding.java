/*
 * Connects a PremiumActivity to its inflated view tree. The constructor fills the activity's
 * single view fields and four view arrays by id. It attaches debounced click listeners that
 * forward to the buy, plan-card, restore and close handlers. unbind nulls every field, detaches
 * all six listeners, and may run only once.
 */
package com.fennebex.pxo.color.by.number.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fennebex.pxo.color.by.number.R;

public class PremiumActivity_ViewBinding implements Unbinder {
  public PremiumActivity target;

  /**
   * Each stored view reference exists only so unbind can remove the listener set on it.
   */
  public View viewTryForFree;

  public View viewMonthCard;

  public View viewYearCard;

  public View viewWeekCard;

  public View viewRestorePurchase;

  public View viewClose;

  @UiThread
  public PremiumActivity_ViewBinding(final PremiumActivity target, View source) {
    this.target = target;

    View view;
    target.mMonthOff = Utils.findRequiredViewAsType(source, R.id.month_off, "field 'mMonthOff'", TextView.class);
    target.mYearOff = Utils.findRequiredViewAsType(source, R.id.year_off, "field 'mYearOff'", TextView.class);
    target.mMonthDes = Utils.findRequiredViewAsType(source, R.id.month_des, "field 'mMonthDes'", TextView.class);
    target.mYearDes = Utils.findRequiredViewAsType(source, R.id.year_des, "field 'mYearDes'", TextView.class);
    target.mTryBuy = Utils.findRequiredViewAsType(source, R.id.try_for_free_button, "field 'mTryBuy'", Button.class);
    // The try-for-free container is both a bound field and a click target, so it is looked up once
    // and then cast to FrameLayout for the field.
    view = Utils.findRequiredView(source, R.id.try_for_free, "field 'mTryBuyContainer' and method 'onSubBuy'");
    target.mTryBuyContainer = Utils.castView(view, R.id.try_for_free, "field 'mTryBuyContainer'", FrameLayout.class);
    viewTryForFree = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onSubBuy();
      }
    });
    target.weekDes = Utils.findRequiredViewAsType(source, R.id.week_des, "field 'weekDes'", TextView.class);
    target.tryForFreeMsg = Utils.findRequiredViewAsType(source, R.id.try_for_free_msg, "field 'tryForFreeMsg'", TextView.class);
    view = Utils.findRequiredView(source, R.id.week_card, "method 'onWeekPriceClick'");
    viewWeekCard = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // The plan-card handlers receive the clicked view; the other handlers take no argument.
        target.onWeekPriceClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.month_card, "method 'onMonthPriceClick'");
    viewMonthCard = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onMonthPriceClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.year_card, "method 'onYearPriceClick'");
    viewYearCard = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onYearPriceClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.restore_purchase, "method 'restorePurchase'");
    viewRestorePurchase = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.restorePurchase();
      }
    });
    view = Utils.findRequiredView(source, R.id.close, "method 'close'");
    viewClose = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.close();
      }
    });
    // Array order fixes the week, month, year indexing that PremiumActivity uses for prices and
    // selection.
    target.mSubPriceViews = Utils.arrayFilteringNull(
        Utils.findRequiredViewAsType(source, R.id.week_price, "field 'mSubPriceViews'", TextView.class), 
        Utils.findRequiredViewAsType(source, R.id.month_price, "field 'mSubPriceViews'", TextView.class), 
        Utils.findRequiredViewAsType(source, R.id.year_price, "field 'mSubPriceViews'", TextView.class));
    target.mPricesBgs = Utils.arrayFilteringNull(
        Utils.findRequiredViewAsType(source, R.id.week_price_bg, "field 'mPricesBgs'", ImageView.class), 
        Utils.findRequiredViewAsType(source, R.id.month_price_bg, "field 'mPricesBgs'", ImageView.class), 
        Utils.findRequiredViewAsType(source, R.id.year_price_bg, "field 'mPricesBgs'", ImageView.class));
    // Only two header images exist, month then year, so this array is one shorter than the others.
    target.mPricesHeadBgs = Utils.arrayFilteringNull(
        Utils.findRequiredViewAsType(source, R.id.month_price_head_bg, "field 'mPricesHeadBgs'", ImageView.class), 
        Utils.findRequiredViewAsType(source, R.id.year_price_head_bg, "field 'mPricesHeadBgs'", ImageView.class));
    // The visible entry of this array is what the activity reads to decide which product to buy.
    target.mPriceStrokeBgs = Utils.arrayFilteringNull(
        Utils.findRequiredViewAsType(source, R.id.week_price_stroke_bg, "field 'mPriceStrokeBgs'", ImageView.class), 
        Utils.findRequiredViewAsType(source, R.id.month_price_stroke_bg, "field 'mPriceStrokeBgs'", ImageView.class), 
        Utils.findRequiredViewAsType(source, R.id.year_price_stroke_bg, "field 'mPriceStrokeBgs'", ImageView.class));
  }

  @Override
  @CallSuper
  public void unbind() {
    PremiumActivity target = this.target;
    // A second unbind throws here because target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mMonthOff = null;
    target.mYearOff = null;
    target.mMonthDes = null;
    target.mYearDes = null;
    target.mTryBuy = null;
    target.mTryBuyContainer = null;
    target.weekDes = null;
    target.tryForFreeMsg = null;
    target.mSubPriceViews = null;
    target.mPricesBgs = null;
    target.mPricesHeadBgs = null;
    target.mPriceStrokeBgs = null;

    // Detaching listeners drops their captured reference to the activity, and nulling the views
    // drops references to the view tree.
    viewTryForFree.setOnClickListener(null);
    viewTryForFree = null;
    viewWeekCard.setOnClickListener(null);
    viewWeekCard = null;
    viewMonthCard.setOnClickListener(null);
    viewMonthCard = null;
    viewYearCard.setOnClickListener(null);
    viewYearCard = null;
    viewRestorePurchase.setOnClickListener(null);
    viewRestorePurchase = null;
    viewClose.setOnClickListener(null);
    viewClose = null;
  }
}
