/*
 * Shows the finished DIY artworks, taken from ArtWorkRepository.getCompleteArtWorks, using the
 * list handling in BaseDiyAndArtWorkFragment. When onMessage runs, it sets the adapter's item
 * actions: opening an item shows a share dialog, editing hands off to DiyItemActions, and deleting
 * goes through confirmDelete. If the list is non-empty, it posts "hasData" on the default EventBus
 * so DiyFragment can hide its empty view.
 */
package com.fennebex.pxo.color.by.number.ui.fragment;

import android.os.Message;

import androidx.fragment.app.FragmentActivity;

import com.fennebex.pxo.color.by.number.R;
import com.fennebex.pxo.color.by.number.adapter.DiyAdapter;
import com.fennebex.pxo.color.by.number.ui.dialog.ShareDialogFragment;
import org.greenrobot.eventbus.EventBus;
import com.fennebex.paint.color.by.number.ui.view.DiyItemActions;
import com.fennebex.paint.color.by.number.ui.view.ArtWorkItem;
import com.fennebex.paint.color.by.number.ui.view.ArtWorkRepository;

import java.util.List;

public class DiyCompleteFragment extends BaseDiyAndArtWorkFragment {

    @Override
    public void onMessage(Message msg) {
        super.onMessage(msg);
        // Each onMessage call replaces the listener, so the adapter always uses the newest one.
        // Unlike the in-progress list, there is no null check on adapter before this call.
        adapter.setListener(new DiyAdapter.OnItemActionListener() {
            @Override
            public void onItemOpen(ArtWorkItem item) {
                FragmentActivity activity = getActivity();
                // getActivity returns null once the fragment is detached, and the share dialog
                // needs its fragment manager, so a tap at that moment does nothing.
                if (activity != null) {
                    ShareDialogFragment shareDialogFragment = new ShareDialogFragment();
                    // The dialog gets the item's saved image path together with its bean.
                    shareDialogFragment.setImageData(item.getImgPath(), item.getImageBean(), true);
                    shareDialogFragment.show(activity.getSupportFragmentManager(), null);
                }
            }

            @Override
            public void onItemEdit(ArtWorkItem item) {
                DiyItemActions.onItemEdit(this, item);
            }

            @Override
            public void onItemDelete(ArtWorkItem item) {
                confirmDelete(item);
            }
        });

        // Only a non-empty list posts, so DiyFragment's empty view stays visible until some child
        // list has items.
        if (adapter.getData().size() > 0) {
            EventBus.getDefault().post("hasData");
        }
    }

    @Override
    public List<ArtWorkItem> getArtWorks() {
        return ArtWorkRepository.getCompleteArtWorks();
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

    @Override
    public boolean isCompleteList() {
        return true;
    }
}
