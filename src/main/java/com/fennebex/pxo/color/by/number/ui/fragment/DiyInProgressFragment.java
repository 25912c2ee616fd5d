/*
 * Lists the DIY artworks still being painted, taken from ArtWorkRepository.getInProgressArtWorks,
 * using the BaseDiyAndArtWorkFragment list handling. After the base class handles a message,
 * onMessage sets the adapter actions: edit reopens ColorActivity, open hands off to
 * DiyItemActions, and delete goes through confirmDelete. It also posts "hasData" when the list is
 * non-empty. shouldRemove takes out items whose steps are all done, so they show only in the
 * completed list.
 */
package com.fennebex.pxo.color.by.number.ui.fragment;

import android.os.Message;

import androidx.fragment.app.FragmentActivity;

import com.fennebex.pxo.color.by.number.R;
import com.fennebex.pxo.color.by.number.adapter.DiyAdapter;
import com.fennebex.pxo.color.by.number.bean.ImageBean;
import com.fennebex.pxo.color.by.number.ui.activity.ColorActivity;
import org.greenrobot.eventbus.EventBus;
import com.fennebex.paint.color.by.number.ui.view.DiyItemActions;
import com.fennebex.paint.color.by.number.ui.view.ArtWorkItem;
import com.fennebex.paint.color.by.number.ui.view.ArtWorkRepository;

import java.util.List;

public class DiyInProgressFragment extends BaseDiyAndArtWorkFragment {
    @Override
    public List<ArtWorkItem> getArtWorks() {
        return ArtWorkRepository.getInProgressArtWorks();
    }

    @Override
    public void onMessage(Message msg) {
        super.onMessage(msg);
        // The adapter may not exist yet when a message arrives; in that case no listener is set
        // and nothing is posted.
        if(adapter == null)
            return;
        adapter.setListener(new DiyAdapter.OnItemActionListener() {
            @Override
            public void onItemEdit(ArtWorkItem item) {
                ImageBean bean = item.getImageBean();
                FragmentActivity activity = getActivity();
                // The item's bean is preferred; an item without one is reopened from its image
                // path.
                if (bean != null) {
                    ColorActivity.startWithBean(activity, bean);
                } else {
                    ColorActivity.startWithPath(activity, item.getImgPath());
                }
            }

            @Override
            public void onItemDelete(ArtWorkItem item) {
                confirmDelete(item);
            }

            @Override
            public void onItemOpen(ArtWorkItem item) {
                DiyItemActions.onItemOpen(this, item);
            }
        });

        if (adapter.getData().size() > 0) {
            EventBus.getDefault().post("hasData");
        }
    }

    /**
     * An item is removed only when both step counts are present, the total is non-zero, and
     * progress has reached it. For example, 50 of 50 is removed; 49 of 50, 0 of 0, or a missing
     * count is kept. The item is taken out of the adapter by its image path here before true is
     * returned.
     */
    @Override
    public boolean shouldRemove(ArtWorkItem item) {
        Integer progress = item.getCurrentStep();
        Integer total = item.getTotalStep();
        if (progress != null && total != null) {
            if (progress >= total && total != 0) {
                adapter.removeItem(item.getImgPath());
                return true;
            }
        }
        return false;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.diy_inprogress_and_complete_layout;
    }

    @Override
    public int getEmptyLayoutRes() {
        return R.layout.diy_layout_empty_artwork;
    }

    @Override
    public float getItemSpacing() {
        return 20f;
    }

    /**
     * false marks this as the in-progress list; DiyCompleteFragment returns true.
     */
    @Override
    public boolean isCompleteList() {
        return false;
    }
}
