/*
 * Lists unfinished artworks, reusing BaseArtworkAdapter's binding and adding a percentage label or
 * a star.
 */
package com.fennebex.pxo.color.by.number.adapter;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseViewHolder;
import com.fennebex.pxo.color.by.number.R;
import com.fennebex.pxo.color.by.number.bean.ImageBean;
import com.fennebex.paint.color.by.number.ui.view.ArtWorkItem;

import java.util.List;
import java.util.Locale;

public class RecyclerArtworkAdapter extends BaseArtworkAdapter {

    public RecyclerArtworkAdapter(@NonNull List<ArtWorkItem> data) {
        super(R.layout.item_artwork, data);
    }

    @Override
    public void onImageBeanBound(ImageBean item) {
        // Marks every bound image bean as not yet complete.
        item.isArtWorkNoComplete = true;
    }

    @Override
    public void convert(BaseViewHolder helper, ArtWorkItem item) {
        super.convert(helper, item);
        float progress = getProgress(item);
        boolean completed = progress == 1f;
        // The cast truncates, so 0.456 shows as 45%. Only progress of exactly 1 hides the label
        // and shows the star.
        helper.setText(R.id.tv_progress, String.format(Locale.US, "%d%%", (int) (100 * progress)));
        helper.setGone(R.id.tv_progress, !completed);
        helper.setGone(R.id.iv_star, completed);
    }

    @Override
    public boolean isMyArtwork() {
        return false;
    }
}
