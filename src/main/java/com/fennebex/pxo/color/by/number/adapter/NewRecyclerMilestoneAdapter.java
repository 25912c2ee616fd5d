/*
 * Shows big levels as a row of badges joined by connector images, styling each one against the
 * user's current big level. Earlier levels get both connectors filled, the current one only its
 * left, and later ones are covered by a mask loaded from the item. userInfo must be set, normally
 * by updateComingSoonItem, before binding or scrolling, because both look up userInfo.bigLevelBean
 * in the data. updateComingSoonItem also adds or removes the shared LEVEL_COMING_SOON placeholder
 * and then redraws the whole list.
 */
package com.fennebex.pxo.color.by.number.adapter;

import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.fennebex.pxo.color.by.number.MyApp;
import com.fennebex.pxo.color.by.number.R;
import com.fennebex.pxo.color.by.number.bean.BigLevelBean;
import com.fennebex.pxo.color.by.number.bean.SmallLevelBean;
import com.fennebex.pxo.color.by.number.bean.UserInfo;
import com.fennebex.paint.color.by.number.ui.view.LevelManager;
import com.fennebex.paint.color.by.number.ui.view.DpUtil;

import java.util.List;

public class NewRecyclerMilestoneAdapter extends BaseQuickAdapter<BigLevelBean, BaseViewHolder> {

    /**
     * Read without null checks in convert and scrollToCurrentLevel, so it must be assigned before
     * either runs.
     */
    public UserInfo userInfo;

    public NewRecyclerMilestoneAdapter(@Nullable List<BigLevelBean> data) {
        super(R.layout.new_adapter_milestone_item_layout, data);
    }

    @Override
    public void convert(@NonNull BaseViewHolder helper, BigLevelBean item) {
        int mPosition = helper.getAdapterPosition();
        // indexOf returns -1 when the user's big level is not in the list, which sends every row
        // to the masked branch.
        int currentPosition = mData.indexOf(userInfo.bigLevelBean);

        // The first badge hides its left connector and the last hides its right, so a single-item
        // list hides both.
        helper.setVisible(R.id.mine_progress_left, mPosition != 0);
        helper.setVisible(R.id.mine_progress_right, mPosition != getItemCount() - 1);
        helper.setText(R.id.badgeLevel, String.valueOf(mPosition + 1));


        // With the current level at 2, rows 0 and 1 show both connectors filled, row 2 fills only
        // the left, and rows 3 and later stay empty and masked.
        if (mPosition < currentPosition) {
            helper.setImageResource(R.id.mine_progress_left, R.drawable.mine_badge_bg_2);
            helper.setImageResource(R.id.mine_progress_right, R.drawable.mine_badge_bg_2);
            helper.setGone(R.id.mask_container, false);
        } else if (mPosition == currentPosition) {
            helper.setImageResource(R.id.mine_progress_left, R.drawable.mine_badge_bg_2);
            helper.setImageResource(R.id.mine_progress_right, R.drawable.mine_badge_bg_1);
            helper.setGone(R.id.mask_container, false);
        } else {
            helper.setGone(R.id.mask_container, true);
            helper.setImageResource(R.id.mine_progress_left, R.drawable.mine_badge_bg_1);
            helper.setImageResource(R.id.mine_progress_right, R.drawable.mine_badge_bg_1);
            ImageView maskIV = helper.getView(R.id.iv_thumb_mask);
            Glide.with(mContext).load(item.getMaskDrawableRes()).into(maskIV);
        }
        // The coming-soon placeholder gets no thumbnail, and every other level loads its own
        // drawable.
        if (!item.equals(BigLevelBean.LEVEL_COMING_SOON)) {
            int res = item.getDrawableRes();
            ImageView thumbIV = helper.getView(R.id.iv_thumb);
            Glide.with(mContext).load(res).into(thumbIV);
        }
    }

    /**
     * Scrolls the current level into view 60 percent of the screen width from the start, so a 1080
     * px wide screen gives an offset of 648 px. It assumes a LinearLayoutManager.
     */
    public void scrollToCurrentLevel() {
        int offset = (int) (DpUtil.getScreenWidth(MyApp.getAppContext()) * 0.6f);
        ((LinearLayoutManager) getRecyclerView().getLayoutManager()).scrollToPositionWithOffset(mData.indexOf(userInfo.bigLevelBean), offset);
    }

    /**
     * Refreshes userInfo, then compares the user's small level with the last small level of the
     * last big level. If the user is beyond it, the placeholder is ensured and the method returns.
     * In every other case, including empty data or an empty last list, the placeholder is removed.
     */
    public void updateComingSoonItem() {
        try {
            userInfo = LevelManager.getUserInfo();
            // The coming-soon badge is shown only once the user is past the last known level
            if (!mData.isEmpty() && !mData.get(mData.size() - 1).smallLevelList.isEmpty()) {
                SmallLevelBean lastSmallLevelBean = mData.get(mData.size() - 1).smallLevelList.get(mData.get(mData.size() - 1).smallLevelList.size() - 1);
                if (userInfo.smallLevelBean.compareTo(lastSmallLevelBean) > 0) {
                    // The contains check keeps repeated calls from appending the placeholder
                    // twice.
                    if (!mData.contains(BigLevelBean.LEVEL_COMING_SOON)) {
                        mData.add(BigLevelBean.LEVEL_COMING_SOON);
                    }
                    return;
                }
            }
            mData.remove(BigLevelBean.LEVEL_COMING_SOON);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // The finally block redraws even after the early return or a caught exception.
            notifyDataSetChanged();
        }

    }
}
