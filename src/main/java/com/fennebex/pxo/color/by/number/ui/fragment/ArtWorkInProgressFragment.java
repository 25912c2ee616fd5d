/*
 * Lists the artworks still being colored, using the same grid as the complete list but with a
 * false complete flag. After the base class builds the adapter, onMessage wires edit to reopen the
 * coloring screen, delete to the base confirmation, and open to DiyItemActions. The base class
 * consults shouldRemove when a drawn artwork is updated, and it drops items whose steps are all
 * done.
 */
package com.fennebex.pxo.color.by.number.ui.fragment;

import android.os.Message;

import androidx.fragment.app.FragmentActivity;

import com.fennebex.pxo.color.by.number.R;
import com.fennebex.pxo.color.by.number.adapter.DiyAdapter;
import com.fennebex.pxo.color.by.number.bean.ImageBean;
import com.fennebex.pxo.color.by.number.ui.activity.ColorActivity;
import com.fennebex.paint.color.by.number.ui.view.ArtWorkItem;
import com.fennebex.paint.color.by.number.ui.view.ArtWorkRepository;
import com.fennebex.paint.color.by.number.ui.view.DiyItemActions;

import java.util.List;

public class ArtWorkInProgressFragment extends BaseDiyAndArtWorkFragment {



    @Override
    public void onMessage(Message msg) {
        super.onMessage(msg);
        if (adapter==null){
            return;
        }
        adapter.setListener(new DiyAdapter.OnItemActionListener() {
            @Override
            public void onItemEdit(ArtWorkItem artWork) {
                ImageBean item=artWork.getImageBean();
                FragmentActivity activity= getActivity();
                // An item with an ImageBean is reopened from the bean; otherwise only its stored
                // image path is available, so the path variant is used.
                if (item!=null) {
                    ColorActivity.startWithImage(activity,item);
                }else{
                    ColorActivity.startWithPath(activity,artWork.getImgPath());
                }
            }

            @Override
            public void onItemDelete(ArtWorkItem artWork) {
                ArtWorkInProgressFragment.this.confirmDelete(artWork);
            }

            @Override
            public void onItemOpen(ArtWorkItem artWork) {
                DiyItemActions.onItemOpen(this, artWork);
            }

        });

    }


    @Override
    public List<ArtWorkItem> getArtWorks() {
        return ArtWorkRepository.getInProgressArtWorks();
    }

    @Override
    public boolean shouldRemove(ArtWorkItem artWork) {
        boolean removed=false;
        Integer currentStep=artWork.getCurrentStep();
        Integer total=artWork.getTotalStep();
        // An item is removed only when both step counts are known, total is nonzero and the
        // current step has reached it: 40 of 40 removes, while 39 of 40 or 0 of 0 keeps. Returning
        // true tells the base class not to notify a change for the row that is now gone.
        if(currentStep!=null&&total!=null) {
            if(currentStep>=total&&total!=0){
                removed=true;
                adapter.removeItem(artWork.getImgPath());
            }
        }
        return removed;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.diy_inprogress_and_complete_layout;
    }


    @Override
    public int getEmptyLayoutRes() {
        return R.layout.layout_empty_artwork;
    }


    @Override
    public float getItemSpacing() {
        return 5;
    }

    @Override
    public boolean isCompleteList() {
        return false;
    }
}
