/*
 * Shows a waiting dialog for a color tool gift and, for VIP users, a price to buy more. bindClick
 * replaces the action button with an "almost there" label that onTick animates, then asks the base
 * through request for a gift type. bindGift turns that type into icon, count and prompt texts. For
 * VIP users, loadPrice observes the product list and updatePrice writes the buy label and keeps
 * priceDetails. The premium button later posts priceDetails on the color_buy_tool channel, while
 * non-VIP users are sent to PremiumActivity. The public fields carry state between these
 * callbacks.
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
import com.calvofen.lock.dialog.ILoadingLockDialog;
import com.calvofen.lock.dialog.LockDialogFragment;
import com.fennebex.pxo.color.by.number.R;
import com.fennebex.pxo.color.by.number.ui.activity.PremiumActivity;
import com.fennebex.paint.color.by.number.ui.view.StrokeTextView;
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
 * 加载 + VIP 渠道
 */
public class ColorToolLoadingDialog extends ILoadingLockDialog {

    /**
     * Found in bindClick and rewritten on every onTick, so onTick relies on bindClick having run
     * first.
     */
    public TextView loadingText;
    public String message;
    /**
     * Last gift type passed to bindGift; onPremiumClick reads it to choose the purchase analytics
     * event. It stays null until a String value arrives.
     */
    public String giftType;
    /**
     * Set by updatePrice once a matching product has a single price; while it is null, a premium
     * click posts nothing.
     */
    public PriceDetails priceDetails;

    public ColorToolLoadingDialog(Context context, LockDialogFragment fragment) {
        super(context, fragment);
    }

    @Override
    public int getLayoutId() {
        // Each call logs the loading-show event plus either the VIP or the regular one. The same
        // VIP check picks the layout, and only the VIP layout is expected to carry a buy label.
        AnalyticsEvents.logToolDialogShowLoading();
        if(PurchaseManager.getInstance().isValidVip()){
            AnalyticsEvents.logToolDialogPremiumShowLoading();
            return R.layout.color_tool_watch_layout_sub;
        }else{
            AnalyticsEvents.logToolDialogRegularShowLoading();
            return R.layout.color_tool_watch_layout_no_sub;
        }
    }

    @Override
    public long getTimeoutSeconds() {
        // Maximum wait, in seconds, handed to the loading base.
        return 180;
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
    public int getViewId() {
        return R.id.sureClick;
    }

    @Override
    public void bindClick(View view) {
        super.bindClick(view);
        // super.bindClick runs even for a null view, but every lookup below needs one.
        if (view == null) {
            return;
        }

        View sureClick = view.findViewById(R.id.sureClick);
        // The action button stays hidden during loading; loadingText takes its place and is
        // updated by onTick.
        sureClick.setVisibility(View.GONE);
        loadingText = view.findViewById(R.id.sureClick_loading);
        loadingText.setVisibility(View.VISIBLE);
        message = view.getContext().getString(R.string.almost_there);

        // The base answers with a value of any type; bindGift ignores anything that is not a
        // String.
        request(value -> bindGift(view, value));

        View premiumBtn=view.findViewById(R.id.premium);
        premiumBtn.setOnTouchListener(new ButtonAnimator());
        premiumBtn.setOnClickListener(this::onPremiumClick);
    }

    /**
     * For a non-VIP user, logs two events and opens PremiumActivity, but returns without closing
     * if the fragment is gone. For a VIP user, posts the stored price to the color_buy_tool
     * LiveData, then logs a type-specific event for bomb or wand only; bucket has none. Apart from
     * that early return, the dialog always closes through onCloseClick, which also runs when no
     * price was posted.
     */
    private void onPremiumClick(View view){
        if(!PurchaseManager.getInstance().isValidVip()){
            if(getFragment()==null){
                return;
            }
            AnalyticsEvents.logToolDialogRegularClickLoadingPremium();
            AnalyticsEvents.logToolDialogRegularPremium();
            Activity activity=getFragment().getActivity();
            if(activity!=null){
                Intent intent=new Intent(activity, PremiumActivity.class);
                activity.startActivity(intent);
            }
        }else{
            AnalyticsEvents.logToolDialogPremiumClickLoadingPurchase();
            MutableLiveData<PriceDetails> data= EventBus2.INSTANCE.with("color_buy_tool");
            PriceDetails details=priceDetails;
            if(details!=null){
                // postValue hands the value to the LiveData's observers on the main thread, not
                // synchronously.
                data.postValue(details);
            }
            if("bomb_package".equals(giftType)){
                AnalyticsEvents.logToolDialogPremiumPurchaseBomb();
            }else if("wand_package".equals(giftType)){
                AnalyticsEvents.logToolDialogPremiumPurchaseWand();
            }
        }
        onCloseClick(view);
    }

    /**
     * Maps a gift type to its icon, bonus count and texts. Bomb and bucket show +2 and request a
     * label for 2 × 10 = 20; wand shows +1 and 2 × 5 = 10. An unknown string leaves the views
     * untouched, although giftType still keeps it.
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
    public void onTick(long secondLeft) {
        // Cycles the dots with the seconds left: 180 % 3 = 0 gives ".", 179 gives "...", 178 gives
        // "..". Only a negative count reaches the empty case, since Java's % keeps the sign of the
        // dividend.
        secondLeft = secondLeft % 3;
        String dots;
        if (secondLeft == 0) {
            dots = ".";
        } else if (secondLeft == 1) {
            dots = "..";
        } else if (secondLeft == 2) {
            dots = "...";
        } else {
            dots = "";
        }
        loadingText.setText(message + dots);
    }

    /**
     * Scans the product list for the id equal to giftType. A null list, or a match without a
     * single price, stops the scan. For a match the label becomes symbol, price, the forstr text
     * and 2 × multiple. For example, a USD price of 990000 micros with multiple 10 reads "$0.99
     * <forstr> 20".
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
                // Micros to units: 990000 / 1,000,000 = 0.99, and 1990000 gives 1.99.
                float price= priceDetails.amountMicros/1000000f;

                // "#.00" prints no digit before the point for values under 1 (0.99 → ".99"), hence
                // the added "0" below. DecimalFormat uses the default locale, so the separator may
                // be a comma.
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
