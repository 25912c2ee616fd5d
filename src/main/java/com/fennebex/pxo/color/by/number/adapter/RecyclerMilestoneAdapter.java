/*
 * Shows big-level milestones in a row alternating top and bottom layouts. Each item's image, star
 * rating, level label and connecting arcs come from the user's current big and small level in
 * mUser. mUser must be set before binding, since convert dereferences it. getDefItemViewType picks
 * a type code and onCreateDefViewHolder maps it to a layout, using baby variants at positions 1 to
 * 3 for age group 0.
 */
package com.fennebex.pxo.color.by.number.adapter;

import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.fennebex.pxo.color.by.number.R;
import com.fennebex.pxo.color.by.number.bean.BigLevelBean;
import com.fennebex.pxo.color.by.number.bean.UserInfo;
import com.fennebex.paint.color.by.number.ui.view.MusicPrefs;
import com.fennebex.paint.color.by.number.ui.view.StarLayout;

public class RecyclerMilestoneAdapter extends BaseQuickAdapter<BigLevelBean, BaseViewHolder> {
    public UserInfo mUser;

    protected RecyclerMilestoneAdapter() {
        // Layout id 0 is unused because onCreateDefViewHolder chooses the layout per view type.
        super(0);
    }

    @Override
    public int getDefItemViewType(int position) {
        // For age group 0, positions 0..5 give 1000, 1003, 1001, 1003, 1000, 1002; otherwise even
        // positions give 1000 and odd ones 1002.
        boolean isBaby = MusicPrefs.getAgeGroup() == 0;
        if (isBaby && (position == 1 || position == 3)) {
            return 1003;
        }
        if (isBaby && position == 2) {
            return 1001;
        }
        return position % 2 == 0 ? 1000 : 1002;
    }

    @Override
    public BaseViewHolder onCreateDefViewHolder(ViewGroup parent, int viewType) {
        int mLayoutResId = 0;
        switch (viewType) {
            case 1000:
                mLayoutResId = R.layout.item_milestone_top;
                break;
            case 1001:
                mLayoutResId = R.layout.item_milestone_top_baby;
                break;
            case 1002:
                mLayoutResId = R.layout.item_milestone_bottom;
                break;
            case 1003:
                mLayoutResId = R.layout.item_milestone_bottom_baby;
                break;
        }
        return createBaseViewHolder(parent, mLayoutResId);
    }

    @Override
    public void convert(BaseViewHolder holder, BigLevelBean item) {
        int drawable;

        if (item.equals(BigLevelBean.LEVEL_COMING_SOON)) {
            drawable = R.drawable.milestone_coming_soon;
        } else {
            // Items up to the user's current big level show their own art, later ones the unknown
            // image; if the user's big level is not in mData, indexOf is -1 and every regular item
            // shows unknown.
            drawable = holder.getLayoutPosition() <= mData.indexOf(mUser.bigLevelBean)
                    ? item.getDrawableRes()
                    : R.drawable.milestone_unknown;
        }

        ImageView ivThumb = holder.getView(R.id.iv_thumb);
        Glide.with(mContext)
                .load(drawable)
                .into(ivThumb);

        holder.setText(R.id.tv_big_level_id, item.id);
        holder.setText(R.id.tv_small_level, "Lv."+mUser.smallLevelBean.level);

        StarLayout starLayout = holder.getView(R.id.layout_star);
        int total = item.smallLevelList.size();
        // indexOf plus one gives the stars, e.g. the user's small level at index 2 of 5 rates 3 of
        // 5; a big level not containing it gives -1 + 1 = 0.
        int progress = item.smallLevelList.indexOf(mUser.smallLevelBean)+1;
        starLayout.setRating(progress, total);

        // True only for the big level the user is in, and only if its small-level list holds the
        // user's small level.
        boolean isCurrentBigLevel = item.equals(mUser.bigLevelBean) && item.smallLevelList.contains(mUser.smallLevelBean);
        holder.setGone(R.id.group_level, isCurrentBigLevel);

        // The first item has no left arc and the last no right arc.
        holder.setVisible(R.id.iv_arc_left, holder.getLayoutPosition() != 0);
        holder.setVisible(R.id.iv_arc_right, holder.getLayoutPosition() != mData.size()-1);

        if (item.equals(BigLevelBean.LEVEL_COMING_SOON)) {
            holder.setAlpha(R.id.iv_arc_left, 0.4f);
            holder.setAlpha(R.id.iv_arc_right, 1.0f);
        } else if (mData.contains(BigLevelBean.LEVEL_COMING_SOON) && holder.getLayoutPosition() == mData.size() - 2) {
            holder.setAlpha(R.id.iv_arc_left, 1.0f);
            holder.setAlpha(R.id.iv_arc_right, 0.4f);
        } else {
            holder.setAlpha(R.id.iv_arc_left, 1.0f);
            holder.setAlpha(R.id.iv_arc_right, 1.0f);
        }
    }
}
