/*
 * Base multi-type adapter that holds a tapped image as pending state, may show an interstitial,
 * and then opens the image in a share dialog or in the coloring screen. setPending stores the
 * image, the artwork and the share flag, then calls showAdThenOpen. Each branch of showAdThenOpen
 * reaches openPending, either directly or from the ad's close callback. Once openPending has an
 * image, it always finishes with clearPending. View type 0 uses the item layout and type 1 the
 * prefix/postfix layout.
 */
package com.fennebex.pxo.color.by.number.adapter;

import android.app.Activity;
import android.widget.Toast;

import androidx.annotation.LayoutRes;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentManager;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.fennebex.pxo.color.by.number.MyApp;
import com.fennebex.pxo.color.by.number.R;
import com.fennebex.pxo.color.by.number.bean.ImageBean;
import com.fennebex.pxo.color.by.number.ui.activity.ColorActivity;
import com.fennebex.pxo.color.by.number.ui.dialog.ShareDialogFragment;
import com.fennebex.paint.color.by.number.ui.view.AdFrequencyManager;
import com.fennebex.paint.color.by.number.ui.view.AdManager;
import com.fennebex.paint.color.by.number.ui.view.ArtWorkItem;
import com.fennebex.paint.color.by.number.ui.view.MusicPlayer;
import com.fennebex.paint.color.by.number.ui.view.PurchaseManager;
import com.fennebex.paint.color.by.number.ui.view.SoundManager;

import java.io.File;
import java.util.List;

/**
 * Base class for multi view type artwork adapters.
 */
public abstract class BaseMultiItemAdapter extends BaseMultiItemQuickAdapter<MultiItemEntity,BaseViewHolder> {

    //pending data
    public ImageBean pendingImage;
    public ArtWorkItem pendingArtwork;
    public boolean pendingShare;

    public BaseMultiItemAdapter(List<MultiItemEntity> data,@LayoutRes int item, @LayoutRes int prefixAndPostfixLayout) {
        super(data);
        addItemType(0, item);
        addItemType(1, prefixAndPostfixLayout);
    }

    /**
     * Decision order. If no interstitial is requested, the image opens at once. If one is
     * requested but the frequency cap refuses, the skip is counted and the image opens. If the
     * user is VIP or the ad is not ready, the image opens without counting a skip. Only the
     * remaining case shows the ad and defers the opening to its callback.
     */
    public final void showAdThenOpen(boolean showInterstitial) {
        if (!showInterstitial || !AdFrequencyManager.canShowAd()) {
            if (showInterstitial) AdFrequencyManager.onAdSkipped();
            openPending();
            return;
        }
        AdManager.Companion adManager = AdManager.Companion;
        boolean validVip = PurchaseManager.getInstance().isValidVip();
        if (validVip || !adManager.getInstance().isAdReady(mContext, "pixel_interstitial_click_main_pic")) {
            openPending();
            return;
        }
        adManager.getInstance().showAd((Activity) mContext, "pixel_interstitial_click_main_pic", () -> {
            openPending();
            MusicPlayer.getInstance().resume();
            MyApp.setInterstitialPending(false);
            AdFrequencyManager.onAdShown();
        });
        // The pending flag and music pause are applied after showAd is called. The callback above
        // reverses both and records the impression.
        MyApp.setInterstitialPending(true);
        MusicPlayer.getInstance().pause();
    }

    public final void openPending() {
        // With nothing pending, the call does nothing at all, not even the click sound or the
        // clear.
        if (pendingImage == null) return;
        SoundManager.getInstance().playClick();
        String filePath = pendingImage.getFilePath();
        if (pendingShare) {
            ShareDialogFragment dialog = new ShareDialogFragment();
            dialog.setImageData(filePath, pendingImage, false);
            FragmentManager fm = ((AppCompatActivity) mContext).getSupportFragmentManager();
            // The dialog is not shown if the activity's fragment manager is already destroyed. The
            // pending state is still cleared below.
            if (!fm.isDestroyed()) dialog.show(fm, null);
        } else {
            File file = new File(filePath);
            // The image only opens once its file exists on disk; otherwise a "downloading" toast
            // is shown and the pending request is dropped. When the artwork has its own bean, that
            // bean is opened instead of the pending one.
            if (file.exists()) {
                ImageBean imageBean = pendingImage;
                if (pendingArtwork != null && pendingArtwork.getImageBean() != null) {
                    imageBean = pendingArtwork.getImageBean();
                }
                ColorActivity.startWithImage(mContext, imageBean);
            } else {
                Toast.makeText(mContext, R.string.image_downloading, Toast.LENGTH_SHORT).show();
            }
        }
        clearPending();
    }

    public final void clearPending() {
        pendingImage = null;
        pendingArtwork = null;
        pendingShare = false;
    }

    public void setPending(ImageBean imageBean, ArtWorkItem artworkItem, boolean share, boolean adReward) {
        pendingImage = imageBean;
        pendingArtwork = artworkItem;
        pendingShare = share;
        showAdThenOpen(adReward);
    }

    /**
     * The path argument is not used; every visible item is rebound.
     */
    public void refreshAll(String pngPath) {
        notifyDataSetChanged();
    }
}
