/*
 * Binds artwork items into thumbnail rows, loading each saved image with Glide and either hiding
 * the progress overlay or filling it in, depending on the completed flag fixed at construction.
 * Taps go through onItemClick, which plays a click sound and forwards to the one listener as open
 * or edit. A delete button appears only for items whose image path contains "create", and it
 * routes to onItemDelete. removeItem and findItem both locate items by exact image path.
 */
package com.fennebex.pxo.color.by.number.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.fennebex.pxo.color.by.number.R;
import com.fennebex.paint.color.by.number.ui.view.StrokeTextView;
import com.fennebex.paint.color.by.number.ui.view.SoundManager;
import com.fennebex.paint.color.by.number.ui.view.BitmapUtils2;
import com.fennebex.paint.color.by.number.ui.view.ArtWorkItem;

import java.util.List;

public class DiyAdapter extends BaseQuickAdapter<ArtWorkItem, BaseViewHolder> {

    /**
     * Fixed for the adapter's lifetime; it decides both whether progress views show and whether a
     * tap means open or edit.
     */
    public final boolean completed;

    public DiyAdapter(@Nullable List<ArtWorkItem> data, boolean completed) {
        super(R.layout.diy_item_layout, data);
        this.completed = completed;
    }

    /**
     * Every branch sets visibility both ways because recycled rows would otherwise keep a previous
     * item's overlay or delete button.
     */
    @Override
    public void convert(@NonNull BaseViewHolder helper, ArtWorkItem item) {
        // Integer.MIN_VALUE keeps the image at its original size
        Glide.with(mContext).load(item.getSaveFilePath())
                .override(Integer.MIN_VALUE)
                .skipMemoryCache(true)
                .apply(RequestOptions.centerCropTransform()).into((ImageView) helper.getView(R.id.iv_thumb));
        // Reattached on each bind so the lambda captures this row's current item, not one from a
        // recycled view.
        helper.itemView.setOnClickListener(v -> onItemClick(item, v));
        if (completed) {
            helper.setGone(R.id.progress_container, false);
            helper.setGone(R.id.progressMsg, false);
        } else {
            helper.setGone(R.id.progress_container, true);
            helper.setGone(R.id.progressMsg, true);
            StrokeTextView progressMsgTV = helper.getView(R.id.progressMsg);
            // getProgress returns 0 to 1, so 30 of 120 steps gives 0.25, then 25 passed to
            // formatNumber before the percent sign.
            progressMsgTV.setText(BitmapUtils2.formatNumber(getProgress(item) * 100) + "%");
            ProgressBar progressBar = helper.getView(R.id.progress);
            progressBar.setMax(item.getTotalStep());
            progressBar.setProgress(item.getCurrentStep());
        }
        // Items whose image path lacks "create" have the delete button hidden and get no click
        // handler on it.
        if (item.getImgPath().contains("create")) {
            helper.setGone(R.id.diy_delete, true);
            helper.getView(R.id.diy_delete).setOnClickListener(v -> onDeleteClick(item, v));
        } else {
            helper.setGone(R.id.diy_delete, false);
        }
    }

    /**
     * Dividing by 1f first forces float division, since integer 3 / 4 would give 0. The result is
     * clamped to 1, so 45 of 30 steps gives 1, and a total of zero or less returns 0 instead of
     * dividing by zero.
     */
    public float getProgress(ArtWorkItem item) {
        int currentStep = item.getCurrentStep();
        int totalWork = item.getTotalStep();
        float progress = 0;
        if (totalWork > 0) progress = Math.min(1f, currentStep / 1f / totalWork);
        return progress;
    }

    /**
     * Removes only the first item whose image path matches. The loop breaks right after remove
     * because continuing to iterate the changed list would throw ConcurrentModificationException.
     * With no match, nothing changes.
     */
    public void removeItem(String filePath) {
        for (ArtWorkItem item : mData) {
            if (TextUtils.equals(filePath, item.getImgPath())) {
                int index = mData.indexOf(item);
                remove(index);
                break;
            }
        }

    }

    /**
     * The click sound plays even when no listener is set.
     */
    private void onItemClick(ArtWorkItem item, View v) {
        SoundManager.getInstance().playClick();
        if (listener != null) {
            if (completed) {
                listener.onItemOpen(item);
            } else {
                listener.onItemEdit(item);
            }
        }
    }

    private void onDeleteClick(ArtWorkItem item, View v) {
        if (listener != null) {
            listener.onItemDelete(item);
        }
    }

    public interface OnItemActionListener {
        void onItemOpen(ArtWorkItem item);

        void onItemEdit(ArtWorkItem item);

        void onItemDelete(ArtWorkItem item);
    }

    /**
     * Null until setListener is called, and each callback checks for that.
     */
    public OnItemActionListener listener;

    public void setListener(OnItemActionListener listener) {
        this.listener = listener;
    }

    /**
     * Linear scan returning the first item with an equal image path, or null when none matches.
     */
    public ArtWorkItem findItem(String filePath) {
        for (int i = 0; i < mData.size(); i++) {
            ArtWorkItem item = mData.get(i);
            if (TextUtils.equals(filePath, item.getImgPath())) {
                return item;
            }
        }
        return null;
    }
}
