/*
 * Shared base for the artwork grids: it loads items off the main thread, builds a two-column
 * DiyAdapter and keeps the list in step with EventBus messages. onInit registers for events and
 * runs loadData on the background executor. loadData posts the list as a Message to a
 * StaticHandler created with this fragment as its MessageCallback, and onMessage then builds the
 * adapter and grid; subclasses call super and then attach their listeners. A confirmed delete
 * removes the artwork in the background and broadcasts DELETE_ARTWORK, which each registered grid
 * applies to its own adapter.
 */
package com.fennebex.pxo.color.by.number.ui.fragment;

import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.fennebex.pxo.color.by.number.R;
import com.fennebex.pxo.color.by.number.adapter.DiyAdapter;
import com.fennebex.pxo.color.by.number.bean.MsgBean;
import com.fennebex.pxo.color.by.number.ui.decoration.GridDividerItemDecoration;
import com.fennebex.pxo.color.by.number.ui.dialog.AskDeleteDialog;
import com.fennebex.paint.color.by.number.ui.view.ArtWorkItem;
import com.fennebex.paint.color.by.number.ui.view.ArtWorkRepository;
import com.fennebex.paint.color.by.number.ui.view.BackgroundExecutor;
import com.fennebex.paint.color.by.number.ui.view.ConfirmCallback;
import com.fennebex.paint.color.by.number.ui.view.DpUtil;
import com.fennebex.pxo.color.by.number.util.StaticHandler;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public abstract class BaseDiyAndArtWorkFragment extends BaseFragment implements StaticHandler.MessageCallback {
    @BindView(R.id.diy_recycleView)
    public RecyclerView mRecyclerView;
    @BindView(R.id.recycleRoot)
    public ViewGroup mRoot;
    public DiyAdapter adapter;
    public StaticHandler<StaticHandler.MessageCallback> handler;

    /**
     * Called on background executor threads from loadData and refreshData, so implementations must
     * not touch views.
     */
    public abstract List<ArtWorkItem> getArtWorks();

    /**
     * Hook for drawNewArtwork: an override that returns true must already have removed the item
     * from the adapter; the default keeps every item.
     */
    public boolean shouldRemove(ArtWorkItem item) {
        return false;
    }

    private void refreshData() {
        // The list is fetched on the calling background thread; only the adapter update is posted
        // to the UI thread.
        List<ArtWorkItem> items = getArtWorks();
        if (getActivity() != null) {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    try {
                        adapter.setNewData(items);
                        // hasData is posted only for non-empty lists and only from the two Diy
                        // subclasses, not from the artwork grids.
                        if (items != null && items.size() > 0) {
                            if (BaseDiyAndArtWorkFragment.this instanceof DiyCompleteFragment ||
                                    BaseDiyAndArtWorkFragment.this instanceof DiyInProgressFragment) {
                                EventBus.getDefault().post("hasData");
                            }
                        }
                    } catch (Exception e) {

                    }
                }
            });
        }
    }

    private void loadData() {
        List<ArtWorkItem> list = getArtWorks();
        Message msg = Message.obtain();
        msg.obj = list;
        // The list travels in msg.obj; onMessage casts it back and returns early on null.
        handler.sendMessage(msg);
    }

    @Override
    public void onInit(Bundle savedInstanceState) {
        handler = new StaticHandler<>(this);
        EventBus.getDefault().register(this);

        BackgroundExecutor.getInstance().execute(
                () -> {
                    loadData();
                }
        );
    }

    @Override
    public void onMessage(Message msg) {
        // A detached fragment or a null list returns before the adapter is assigned, which is why
        // the subclasses check adapter before adding listeners.
        FragmentActivity activity = getActivity();
        if (activity == null) {
            return;
        }
        List<ArtWorkItem> artWorkItems = (List<ArtWorkItem>) msg.obj;
        if (artWorkItems == null) {
            return;
        }
        adapter = new DiyAdapter(artWorkItems,
                isCompleteList());
        if (mRecyclerView != null) {
            mRecyclerView.setLayoutManager(new GridLayoutManager(activity, 2));
            // Margins are in dp and converted per display: 3.5dp start and end, 7dp spacing, and
            // getItemSpacing for the top, so 5dp becomes 15px at density 3.
            int startEnd = DpUtil.dpToPx(activity, 3.5f);
            int space = DpUtil.dpToPx(activity, 7);
            int top = DpUtil.dpToPx(activity, getItemSpacing());
            GridDividerItemDecoration gridDividerItemDecoration =
                    new GridDividerItemDecoration(2, 1, startEnd,
                            top,
                            startEnd, space, true);

            mRecyclerView.addItemDecoration(gridDividerItemDecoration);
            adapter.bindToRecyclerView(mRecyclerView);
            int size = artWorkItems.size();
            // The empty layout is set only when this first load returns no items.
            if (size == 0) {
                adapter.setEmptyView(getEmptyLayoutRes(), mRoot);
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void deleteArtwork(MsgBean msgBean) {
        if (TextUtils.equals(msgBean.msg, "DELETE_ARTWORK")) {
            String path = (String) msgBean.obj;
            if (adapter != null) {
                adapter.removeItem(path);
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void drawNewArtwork(MsgBean msgBean) {
        if (TextUtils.equals(msgBean.msg, "DRAW_NEW_ARTWORK")) {
            String path = (String) msgBean.obj;
            if (adapter == null) {
                return;
            }

            // The index is taken before shouldRemove because a removal would drop the row. A path
            // not yet in the list, such as a newly started artwork, triggers a full background
            // reload instead.
            ArtWorkItem artWorkItem = adapter.findItem(path);
            if (artWorkItem != null) {
                int index = adapter.getData().indexOf(artWorkItem);
                boolean removed = shouldRemove(artWorkItem);
                if (!removed) {
                    adapter.notifyItemChanged(index);
                }
            } else {
                BackgroundExecutor.getInstance().execute(
                        () -> {
                            refreshData();
                        }
                );
            }

        }
    }

    public void confirmDelete(ArtWorkItem artWork) {
        FragmentActivity activity = getActivity();
        if (activity != null) {
            AskDeleteDialog.show(activity, new ConfirmCallback() {
                @Override
                public void onConfirm() {
                    BackgroundExecutor.getInstance().execute(
                            () -> {
                                // Deletion runs off the main thread. The broadcast then lets
                                // deleteArtwork remove the path on the main thread from this grid
                                // and from every other registered grid.
                                String path = artWork.getImgPath();
                                ArtWorkRepository.deleteArtWork(path);
                                EventBus.getDefault().post(new MsgBean("DELETE_ARTWORK", path));
                            }
                    );
                }

                @Override
                public void onCancel() {
                }
            });
        }
    }

    public abstract int getEmptyLayoutRes();

    public abstract float getItemSpacing();

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with the registration in onInit, which runs from onCreateView, so each created
        // view registers once and unregisters once.
        EventBus.getDefault().unregister(this);
    }

    public abstract boolean isCompleteList();
}
