/*
 * Shows the color tool gift offer with a sure button, whose clicks log ad events, and, for VIP
 * users, a price to buy more. bindClick animates the sure and premium buttons and asks the base
 * through request for a gift type. bindGift turns that type into icon, count and prompt texts. For
 * VIP users, loadPrice and updatePrice fill the buy label and keep priceDetails. The premium
 * button either opens PremiumActivity or posts priceDetails on the color_buy_tool channel, and
 * then closes the dialog.
 */
package com.fennebex.pxo.color.by.number.ui.dialog;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.MutableLiveData;

import com.billing.pay.db.PriceDetails;
import com.calvofen.lock.dialog.IWatchLockDialog;
import com.calvofen.lock.dialog.LockDialogFragment;
import com.fennebex.pxo.color.by.number.R;
import com.fennebex.pxo.color.by.number.ui.activity.PremiumActivity;
import com.fennebex.paint.color.by.number.ui.view.StrokeTextView;
import com.fennebex.paint.color.by.number.ui.view.SoundManager;
import com.fennebex.paint.color.by.number.ui.view.EventBus2;
import com.fennebex.paint.color.by.number.ui.view.CurrencyFormatter;
import com.fennebex.paint.color.by.number.ui.view.PurchaseManager;
import com.fennebex.paint.color.by.number.ui.view.AugmentedSkuDetails;
import com.fennebex.paint.color.by.number.ui.view.ButtonAnimator;
import com.fennebex.paint.color.by.number.ui.view.DpUtil;
import com.fennebex.paint.color.by.number.ui.view.AnalyticsEvents;

import java.text.DecimalFormat;
import java.util.List;
import java.util.Objects;

/**
 * 观看 + VIP 渠道
 */
public class ColorToolWatchDialog extends IWatchLockDialog {

    public String giftType;
    /**
     * Set by updatePrice once a matching product has a single price; while it is null, a VIP
     * premium click posts nothing.
     */
    public PriceDetails priceDetails;

    public ColorToolWatchDialog(Context context, LockDialogFragment fragment) {
        super(context, fragment);
    }

    @Override
    public int getLayoutId() {
        // Each call logs two show events for the current user type; the VIP branch inflates the
        // layout that can carry a buy label.
        if(PurchaseManager.getInstance().isValidVip()){
            AnalyticsEvents.logToolDialogPremiumShowRegular();
            AnalyticsEvents.logToolDialogShowPremium();
            return R.layout.color_tool_watch_layout_sub;
        }else{
            AnalyticsEvents.logToolDialogRegularShowRegular();
            AnalyticsEvents.logToolDialogShowRegular();
            return R.layout.color_tool_watch_layout_no_sub;
        }
    }

    @Override
    public int getDialogHeight(Context context) {
        return DpUtil.dpToPx(context, 347f);
    }

    @Override
    public int getDialogWidth(Context context) {
        return DpUtil.dpToPx(context, 304f);
    }

    @Override
    public int getBackgroundResId() {
        return android.R.color.transparent;
    }

    @Override
    public int getCloseViewId() {
        return R.id.close;
    }

    @Override
    public int getSureViewId() {
        return R.id.sureClick;
    }

    @Override
    public void onCloseClick(View view) {
        SoundManager.getInstance().playClick();
        super.onCloseClick(view);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void bindClick(View view) {
        super.bindClick(view);
        // super.bindClick runs even for a null view, but the lookups below need one.
        if (view == null) {
            return;
        }
        View sureClick = view.findViewById(R.id.sureClick);
        // Only a touch animation is attached here; this class sets no click listener on this
        // button.
        sureClick.setOnTouchListener(new ButtonAnimator());
        // The base answers with a value of any type; bindGift acts only on a String.
        request(value -> bindGift(view, value));

        View premiumBtn=view.findViewById(R.id.premium);
        premiumBtn.setOnTouchListener(new ButtonAnimator());
        premiumBtn.setOnClickListener(this::onPremiumClick);
    }

    /**
     * For a non-VIP user, logs two events and opens PremiumActivity, but returns without closing
     * if the fragment is gone. For a VIP user, logs the purchase click and posts the stored price,
     * if any, to the color_buy_tool LiveData. No gift-type event is logged here. Apart from the
     * early return, the dialog always closes through onCloseClick.
     */
    private void onPremiumClick(View view){
        if(!PurchaseManager.getInstance().isValidVip()){
            if(getFragment()==null){
                return;
            }

            AnalyticsEvents.logToolDialogRegularClickPremium();
            AnalyticsEvents.logToolDialogRegularPremium();
            Activity activity=getFragment().getActivity();
            if(activity!=null){
                Intent intent=new Intent(activity, PremiumActivity.class);
                activity.startActivity(intent);
            }
        }else{
            AnalyticsEvents.logToolDialogPremiumClickPurchase();
            MutableLiveData<PriceDetails> data= EventBus2.INSTANCE.with("color_buy_tool");
            PriceDetails details=priceDetails;
            if(details!=null){
                data.postValue(details);
            }
        }
        onCloseClick(view);
    }

    /**
     * Maps a gift type to its icon, bonus count and texts. Bomb and bucket show +2 and a label for
     * 2 × 10 = 20; wand shows +1 and 2 × 5 = 10. An unknown string leaves the views untouched, but
     * giftType still keeps it.
     */
    private void bindGift(View view,Object data){
        if(data instanceof String){
            giftType = (String) data;
            ImageView giftImage = view.findViewById(R.id.gift);
            StrokeTextView giftCount = view.findViewById(R.id.gift_count);
            TextView giftPrompt = view.findViewById(R.id.gift_promt);
            TextView sureGift=view.findViewById(R.id.sure_gift);
            if(giftType.equals("bomb_package")){
                giftImage.setImageResource(R.drawable.ic_gift_bomb);
                giftCount.setText("+2");
                giftPrompt.setText(view.getContext().getString(R.string.get_bomb_for_free));
                sureGift.setText(view.getContext().getString(R.string.get_bomb));
                if(PurchaseManager.getInstance().isValidVip()){
                    TextView textBuyName=view.findViewById(R.id.buy_name);
                    // Prices load only for VIP users, and only when the inflated layout has a
                    // buy_name view.
                    if(textBuyName!=null){
                        loadPrice(view,textBuyName,"bomb_package",10);
                    }
                }
            }else if(giftType.equals("bucket_package")){
                giftImage.setImageResource(R.drawable.ic_gift_bucket);
                giftCount.setText("+2");
                giftPrompt.setText(view.getContext().getString(R.string.bucket_free));
                sureGift.setText(view.getContext().getString(R.string.bucket_get));
                if(PurchaseManager.getInstance().isValidVip()){
                    TextView textBuyName=view.findViewById(R.id.buy_name);
                    if(textBuyName!=null){
                        loadPrice(view,textBuyName,"bucket_package",10);
                    }
                }
            }else if(giftType.equals("wand_package")){
                giftImage.setImageResource(R.drawable.ic_gift_wand);
                giftCount.setText("+1");
                giftPrompt.setText(view.getContext().getString(R.string.get_wand_for_free));
                sureGift.setText(view.getContext().getString(R.string.get_wand));
                if(PurchaseManager.getInstance().isValidVip()){
                    TextView textBuyName=view.findViewById(R.id.buy_name);
                    if(textBuyName!=null){
                        loadPrice(view,textBuyName,"wand_package",5);
                    }
                }
            }
        }
    }

    @Override
    public void onSureClick(View view) {
        // Both regular ad events are logged for every user, and VIP users also log the premium ad
        // event. The click sound plays before the base handles the click.
        AnalyticsEvents.logToolDialogRegularAd();
        AnalyticsEvents.logToolDialogRegularClickEmpty();

        if(PurchaseManager.getInstance().isValidVip()){
            AnalyticsEvents.logToolDialogPremiumAd();
        }
        SoundManager.getInstance().playClick();
        super.onSureClick(view);
    }

    /**
     * Scans the product list for the id equal to giftType; a null list, or a match without a
     * single price, stops the scan. The label is symbol, price, the forstr text and 2 × multiple.
     * A symbol of "US$" is shortened to "$". For example, 990000 micros with multiple 10 reads
     * "$0.99 <forstr> 20".
     */
    private void updatePrice(String giftType,TextView textBuyName,View view,int multiple,List<AugmentedSkuDetails> skuDetails){
        if(skuDetails==null){
            return;
        }
        for(AugmentedSkuDetails details:skuDetails){
            if(Objects.equals(details.productId, giftType)){
                PriceDetails priceDetails=details.getSinglePrice();
                if(priceDetails==null){
                    return;
                }
                this.priceDetails=priceDetails;
                String currenctStr=CurrencyFormatter.getSymbol(priceDetails.currencyCode);
                if(currenctStr.equals("US$")){
                    currenctStr="$";
                }
                // Micros to units: 1990000 / 1,000,000 = 1.99.
                float price= priceDetails.amountMicros/1000000f;

                // "#.00" drops the leading zero below 1 (0.99 → ".99"), so "0" is prefixed below.
                // The default locale decides the decimal separator.
                DecimalFormat priceFormat = new DecimalFormat("#.00");
                String priceStr=priceFormat.format(price);
                if(price<1){
                    priceStr="0"+priceStr;
                }
                String text=currenctStr+priceStr + " "+view.getContext().getString(R.string.forstr)+" "+(2*multiple);
                textBuyName.setText(text);
            }
        }
    }

    @SuppressLint("SetTextI18n")
    public final void loadPrice(View view,TextView textBuyName,String giftType,int multiple){
        FragmentActivity activity=getFragment().getActivity();
        if(activity==null){
            return;
        }
        PurchaseManager.getInstance().observeSubsDetails(activity,skuDetails->{
            updatePrice(giftType,textBuyName,view,multiple,skuDetails);
        });
    }
}
