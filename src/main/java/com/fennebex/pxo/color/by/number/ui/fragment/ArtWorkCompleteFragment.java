/*
 * Lists the finished artworks in the shared two-column grid from BaseDiyAndArtWorkFragment,
 * supplying the repository's complete list, the layout ids, 5dp spacing and a true complete flag.
 * Once the base class has built the adapter from the loaded list, onMessage attaches the item
 * actions. Open shows a share dialog for the item's image. Delete goes through the base class
 * confirmation, and edit is handed to DiyItemActions.
 */
package com.fennebex.pxo.color.by.number.ui.fragment;

import android.os.Message;

import androidx.fragment.app.FragmentActivity;

import com.fennebex.pxo.color.by.number.R;
import com.fennebex.pxo.color.by.number.adapter.DiyAdapter;
import com.fennebex.pxo.color.by.number.ui.dialog.ShareDialogFragment;
import com.fennebex.paint.color.by.number.ui.view.ArtWorkItem;
import com.fennebex.paint.color.by.number.ui.view.ArtWorkRepository;
import com.fennebex.paint.color.by.number.ui.view.DiyItemActions;

import java.util.List;

public class ArtWorkCompleteFragment extends BaseDiyAndArtWorkFragment {


    @Override
    public void onMessage(Message msg) {
        super.onMessage(msg);
        // The base onMessage leaves adapter null when there was no activity or no list, so no
        // listener can be attached in that case.
        if (adapter==null){
            return;
        }
        adapter.setListener(new DiyAdapter.OnItemActionListener() {
            @Override
            public void onItemOpen(ArtWorkItem artWork) {
                FragmentActivity activity=getActivity();
                if (activity!=null){
                    ShareDialogFragment fragment  =new ShareDialogFragment();
                    fragment.setImageData(artWork.getImgPath(),artWork.getImageBean(),false);
                    fragment.show(activity.getSupportFragmentManager(), null);
                }
            }
            @Override
            public void onItemDelete(ArtWorkItem artWork) {
                ArtWorkCompleteFragment.this.confirmDelete(artWork);
            }
            @Override
            public void onItemEdit(ArtWorkItem artWork) {
                DiyItemActions.onItemEdit(this, artWork);
            }
        });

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
        return R.layout.layout_empty_artwork;
    }


    @Override
    public float getItemSpacing() {
        // The base class converts this value from dp to pixels and uses it as the grid's top item
        // spacing.
        return 5;
    }

    @Override
    public boolean isCompleteList() {
        return true;
    }
}
