/*
 * Binds StoreFragment's view fields and click handlers to a layout and later clears them. The
 * constructor finds every required view in source and assigns the fragment's fields. It wires the
 * test view and the nine price views to debounced listeners that call test and onToolBuyClick. It
 * then builds mToolPriceViews in wand, bucket, bomb order per row. unbind nulls all of these and
 * detaches the listeners; it works once, and a second call throws.
 */
package com.fennebex.pxo.color.by.number.ui.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fennebex.pxo.color.by.number.R;
import com.fennebex.paint.color.by.number.ui.view.StrokeTextView;

public class StoreFragment_ViewBinding implements Unbinder {
    /**
     * The fragment being bound. It becomes null after unbind, which is how a repeated unbind is
     * detected.
     */
    public StoreFragment target;

    /**
     * Click targets are kept only so that unbind can remove their listeners.
     */
    public View testView;
    public View wandPriceView;
    public View bucketPriceView;
    public View bombPriceView;
    public View wandPrice1View;
    public View bucketPrice1View;
    public View bombPrice1View;
    public View wandPrice2View;
    public View bucketPrice2View;
    public View bombPrice2View;

    @UiThread
    public StoreFragment_ViewBinding(final StoreFragment target, View source) {
        this.target = target;

        View view;
        target.premiumGoContainer = Utils.findRequiredView(source, R.id.premium_go_container, "field 'premiumGoContainer'");
        target.vipTitleContainer = Utils.findRequiredView(source, R.id.vip_title_container, "field 'vipTitleContainer'");
        target.vipStoreTitle = Utils.findRequiredView(source, R.id.vip_store_title, "field 'vipStoreTitle'");
        target.oriTextView = Utils.findRequiredViewAsType(source, R.id.store_pack_ori_price, "field 'oriTextView'", TextView.class);
        target.bombCount = Utils.findRequiredViewAsType(source, R.id.userBombCount, "field 'bombCount'", TextView.class);
        target.bucketCount = Utils.findRequiredViewAsType(source, R.id.userBucketCount, "field 'bucketCount'", TextView.class);
        target.stickCount = Utils.findRequiredViewAsType(source, R.id.userStickCount, "field 'stickCount'", TextView.class);
        target.stick1 = Utils.findRequiredViewAsType(source, R.id.stick_count_1, "field 'stick1'", StrokeTextView.class);
        target.stick2 = Utils.findRequiredViewAsType(source, R.id.stick_count_2, "field 'stick2'", StrokeTextView.class);
        target.stick3 = Utils.findRequiredViewAsType(source, R.id.stick_count_3, "field 'stick3'", StrokeTextView.class);
        target.bucket1 = Utils.findRequiredViewAsType(source, R.id.bucket_count_1, "field 'bucket1'", StrokeTextView.class);
        target.bucket2 = Utils.findRequiredViewAsType(source, R.id.bucket_count_2, "field 'bucket2'", StrokeTextView.class);
        target.bucket3 = Utils.findRequiredViewAsType(source, R.id.bucket_count_3, "field 'bucket3'", StrokeTextView.class);
        target.bomb1 = Utils.findRequiredViewAsType(source, R.id.bomb_count_1, "field 'bomb1'", StrokeTextView.class);
        target.bomb2 = Utils.findRequiredViewAsType(source, R.id.bomb_count_2, "field 'bomb2'", StrokeTextView.class);
        target.bomb3 = Utils.findRequiredViewAsType(source, R.id.bomb_count_3, "field 'bomb3'", StrokeTextView.class);
        target.toolPackContainer = Utils.findRequiredView(source, R.id.tool_pack_first, "field 'toolPackContainer'");
        target.offTextView = Utils.findRequiredViewAsType(source, R.id.store_pack_off_price, "field 'offTextView'", TextView.class);
        target.firstPack = Utils.findRequiredView(source, R.id.first_pack, "field 'firstPack'");

        view = Utils.findRequiredView(source, R.id.test, "method 'test'");
        testView = view;
        // Debounced, so a quick second tap is dropped instead of running the handler twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.test();
            }
        });

        // Each price view is bound twice: here as a click target and below as an entry of
        // mToolPriceViews.
        view = Utils.findRequiredView(source, R.id.premium_wand_price, "method 'onToolBuyClick'");
        wandPriceView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // The tapped view is passed on so that onToolBuyClick can look up priceDetailsById
                // by its id.
                target.onToolBuyClick(p0);
            }
        });

        view = Utils.findRequiredView(source, R.id.premium_bucket_price, "method 'onToolBuyClick'");
        bucketPriceView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onToolBuyClick(p0);
            }
        });

        view = Utils.findRequiredView(source, R.id.premium_bomb_price, "method 'onToolBuyClick'");
        bombPriceView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onToolBuyClick(p0);
            }
        });

        view = Utils.findRequiredView(source, R.id.premium_wand_price_1, "method 'onToolBuyClick'");
        wandPrice1View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onToolBuyClick(p0);
            }
        });

        view = Utils.findRequiredView(source, R.id.premium_bucket_price_1, "method 'onToolBuyClick'");
        bucketPrice1View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onToolBuyClick(p0);
            }
        });

        view = Utils.findRequiredView(source, R.id.premium_bomb_price_1, "method 'onToolBuyClick'");
        bombPrice1View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onToolBuyClick(p0);
            }
        });

        view = Utils.findRequiredView(source, R.id.premium_wand_price_2, "method 'onToolBuyClick'");
        wandPrice2View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onToolBuyClick(p0);
            }
        });

        view = Utils.findRequiredView(source, R.id.premium_bucket_price_2, "method 'onToolBuyClick'");
        bucketPrice2View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onToolBuyClick(p0);
            }
        });

        view = Utils.findRequiredView(source, R.id.premium_bomb_price_2, "method 'onToolBuyClick'");
        bombPrice2View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onToolBuyClick(p0);
            }
        });

        // This order fixes each label's index, and it must match the prices array and the switch
        // in onProductsLoaded. All nine lookups are required, so none is null and the filtered
        // array keeps nine entries.
        target.mToolPriceViews = Utils.arrayFilteringNull(
                new TextView[]{
                        Utils.findRequiredViewAsType(source, R.id.premium_wand_price, "field 'mToolPriceViews'", TextView.class),
                        Utils.findRequiredViewAsType(source, R.id.premium_bucket_price, "field 'mToolPriceViews'", TextView.class),
                        Utils.findRequiredViewAsType(source, R.id.premium_bomb_price, "field 'mToolPriceViews'", TextView.class),
                        Utils.findRequiredViewAsType(source, R.id.premium_wand_price_1, "field 'mToolPriceViews'", TextView.class),
                        Utils.findRequiredViewAsType(source, R.id.premium_bucket_price_1, "field 'mToolPriceViews'", TextView.class),
                        Utils.findRequiredViewAsType(source, R.id.premium_bomb_price_1, "field 'mToolPriceViews'", TextView.class),
                        Utils.findRequiredViewAsType(source, R.id.premium_wand_price_2, "field 'mToolPriceViews'", TextView.class),
                        Utils.findRequiredViewAsType(source, R.id.premium_bucket_price_2, "field 'mToolPriceViews'", TextView.class),
                        Utils.findRequiredViewAsType(source, R.id.premium_bomb_price_2, "field 'mToolPriceViews'", TextView.class)
                }
        );
    }

    @Override
    @CallSuper
    public void unbind() {
        final IllegalStateException error = new IllegalStateException("Bindings already cleared.");
        // A second unbind finds target null and throws the prepared exception.
        if (target == null) {
            throw error;
        } else{
            // The local copy keeps the fragment reachable while its fields are cleared after the
            // binding's own reference is dropped.
            final StoreFragment target = this.target;
            this.target = null;
            // Nulling these makes StoreFragment's mToolPriceViews guard skip late price updates.
            target.premiumGoContainer = null;
            target.vipTitleContainer = null;
            target.vipStoreTitle = null;
            target.oriTextView = null;
            target.bombCount = null;
            target.bucketCount = null;
            target.stickCount = null;
            target.stick1 = null;
            target.stick2 = null;
            target.stick3 = null;
            target.bucket1 = null;
            target.bucket2 = null;
            target.bucket3 = null;
            target.bomb1 = null;
            target.bomb2 = null;
            target.bomb3 = null;
            target.toolPackContainer = null;
            target.offTextView = null;
            target.firstPack = null;
            target.mToolPriceViews = null;

            // Listeners are removed so these views no longer call into the fragment after unbind.
            testView.setOnClickListener(null);
            testView = null;

            wandPriceView.setOnClickListener(null);
            wandPriceView = null;

            bucketPriceView.setOnClickListener(null);
            bucketPriceView = null;

            bombPriceView.setOnClickListener(null);
            bombPriceView = null;

            wandPrice1View.setOnClickListener(null);
            wandPrice1View = null;

            bucketPrice1View.setOnClickListener(null);
            bucketPrice1View = null;

            bombPrice1View.setOnClickListener(null);
            bombPrice1View = null;

            wandPrice2View.setOnClickListener(null);
            wandPrice2View = null;

            bucketPrice2View.setOnClickListener(null);
            bucketPrice2View = null;

            bombPrice2View.setOnClickListener(null);
            bombPrice2View = null;
        }
    }
}
