/*
 * Base list adapter that shows artwork thumbnails and routes a tap either to a share dialog, when
 * the artwork counts as finished, or to the coloring screen. convert loads each thumbnail from its
 * saved file and wires the tap to openArtwork, which decides through getProgress and isFinished.
 * Subclasses supply isMyArtwork, which sets the share dialog mode and suppresses the analytics
 * events when true. They may also override onImageBeanBound to see the bean before the coloring
 * screen opens.
 */
package com.fennebex.pxo.color.by.number.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.chad.library.adapter.base.BaseViewHolder;
import com.fennebex.pxo.color.by.number.R;
import com.fennebex.pxo.color.by.number.bean.ImageBean;
import com.fennebex.pxo.color.by.number.ui.activity.ColorActivity;
import com.fennebex.pxo.color.by.number.ui.dialog.ShareDialogFragment;
import com.fennebex.paint.color.by.number.ui.view.AnalyticsLogger;
import com.fennebex.paint.color.by.number.ui.view.ArtWorkItem;
import com.fennebex.paint.color.by.number.ui.view.SoundManager;

import java.util.List;

/**
 * Base class of artwork adapters.
 */
public abstract class BaseArtworkAdapter extends BaseQuickAdapter<ArtWorkItem, BaseViewHolder> {

    public BaseArtworkAdapter(@LayoutRes int layoutResId, @NonNull List<ArtWorkItem> data) {
        super(layoutResId, data);
    }

    public abstract boolean isMyArtwork();

    @Override
    public void convert(BaseViewHolder holder, ArtWorkItem t) {
        // Memory and disk caches are both skipped, so a thumbnail file rewritten in place is read
        // again rather than served from a cache. Integer.MIN_VALUE is Glide's original-size value,
        // so the bitmap is decoded at the file's own dimensions.
        Glide.with(mContext).load(t.getSaveFilePath()).override(Integer.MIN_VALUE).skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.NONE).into((ImageView) holder.getView(R.id.iv_thumb));
        holder.itemView.setOnClickListener(v -> openArtwork(t, v));
    }

    /**
     * open an artwork - share dialog if finished, color activity otherwise.
     */
    private void openArtwork(ArtWorkItem artwork, View view) {
        SoundManager.getInstance().playClick();
        if (isFinished(artwork)) {
            ShareDialogFragment dialog = new ShareDialogFragment();
            dialog.setImageData(artwork.getImgPath(), artwork.getImageBean(), isMyArtwork());
            // Requires the adapter's context to be an AppCompatActivity; any other context throws
            // ClassCastException here.
            dialog.show(((AppCompatActivity) mContext).getSupportFragmentManager(), null);

            if (!isMyArtwork()) {
                AnalyticsLogger.logEvent(mContext, "about_my_artwork", "click_artwork_finished");
            }

        } else {
            ImageBean imageBean = artwork.getImageBean();

            // Subclass hook, called with the bean before the activity starts; the bean may be
            // null.
            onImageBeanBound(imageBean);

            // A bean is preferred when present; otherwise the coloring screen is started from the
            // image path alone.
            if (imageBean != null) {
                ColorActivity.startWithImage(mContext, imageBean);
            } else {
                ColorActivity.startWithPath(mContext, artwork.getImgPath());
            }

            if (!isMyArtwork()) {
                AnalyticsLogger.logEvent(mContext, "about_my_artwork", "click_artwork_unfinished");
            }
        }
    }


    public void onImageBeanBound(ImageBean imageBean) {
    }

    /**
     * Refresh an item in adapter by given file path.
     */
    public boolean refreshItemByPath(String filePath) {
        // Returns after the first item whose image path matches; TextUtils.equals treats two nulls
        // as equal. The adapter position adds the header count to the data index. Returns false
        // when nothing matches, and then no item is notified.
        for (ArtWorkItem artwork : mData) {
            if (TextUtils.equals(filePath, artwork.getImgPath())) {
                int pos = getHeaderLayoutCount() + mData.indexOf(artwork);
                notifyItemChanged(pos);
                return true;
            }
        }
        return false;
    }

    /**
     * Returns the fraction of steps done, capped at 1. For example, 30 of 40 steps gives 0.75, and
     * 45 of 40 gives min(1, 1.125) = 1. A total of 0 or less returns 0, so there is no division by
     * zero.
     */
    public float getProgress(ArtWorkItem artwork) {
        int colorNumber = artwork.getCurrentStep();
        int totalCount = artwork.getTotalStep();

        float progress = 0;
        if (totalCount > 0) {
            progress = 1.0f * colorNumber / 1;
            progress = Math.min(1, progress / totalCount);
        }
        return progress;
    }

    /**
     * Exact float comparison. It is true only when the current step is at least the total and the
     * total is positive, because c/c evaluates exactly to 1.0f and larger ratios are clamped to 1.
     */
    public boolean isFinished(ArtWorkItem artwork) {
        return getProgress(artwork) == 1;
    }

}
