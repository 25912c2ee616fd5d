/*
 * Shows the user's saved artworks in a grid together with the number they have finished. initData
 * registers with EventBus, creates the handler, then loads the list and count on the background
 * executor. The worker packs them into a Pair message, and onMessage unpacks it to build the grid
 * and set the count text. A DRAW_NEW_ARTWORK event refreshes the adapter item with that path and
 * reloads only the count, sent with a null list so the grid is not rebuilt. The handler must exist
 * before any background send, which is why initData creates it before queuing sendArtworkList.
 */
package com.fennebex.pxo.color.by.number.ui.activity;

import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.util.Pair;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.fennebex.pxo.color.by.number.R;
import com.fennebex.pxo.color.by.number.adapter.RecyclerArtworkAdapter;
import com.fennebex.pxo.color.by.number.bean.MsgBean;
import com.fennebex.pxo.color.by.number.ui.decoration.GridDividerItemDecoration;
import com.fennebex.paint.color.by.number.ui.view.AnalyticsLogger;
import com.fennebex.paint.color.by.number.ui.view.ArtWorkItem;
import com.fennebex.paint.color.by.number.ui.view.ArtWorkRepository;
import com.fennebex.paint.color.by.number.ui.view.BackgroundExecutor;
import com.fennebex.paint.color.by.number.ui.view.DpUtil;
import com.fennebex.paint.color.by.number.ui.view.SoundManager;
import com.fennebex.pxo.color.by.number.util.StaticHandler;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ArtworkActivity extends BaseActivity implements StaticHandler.MessageCallback {

    @BindView(R.id.tv_finished_count)
    public TextView mTvArtworkFinishedCount;
    @BindView(R.id.rv_artwork)
    public RecyclerView mRvArtwork;

    public StaticHandler<StaticHandler.MessageCallback> handler;
    public RecyclerArtworkAdapter artworkAdapter;

    /**
     * Runs on the background executor; the list half of the Pair is null, so onMessage updates
     * only the count text and leaves the current adapter in place.
     */
    private void sendFinishedCount() {
        long count = ArtWorkRepository.getCompleteCount();

        Message msg = Message.obtain();
        msg.obj = new Pair(null, count);
        handler.sendMessage(msg);
    }

    /**
     * Runs on the background executor from initData; the list and count travel in one message, so
     * the grid and the counter are filled in the same onMessage call.
     */
    private void sendArtworkList() {
        long count = ArtWorkRepository.getCompleteCount();
        List<ArtWorkItem> artworkItems = ArtWorkRepository.getArtworkList();

        Message msg = Message.obtain();
        msg.obj = new Pair(artworkItems, count);
        handler.sendMessage(msg);
    }

    @Override
    public void onMessage(Message msg) {
        // The cast is unchecked; each half is applied only when non-null, so a (null, count)
        // message touches the text view alone.
        if (msg.obj instanceof Pair) {
            Pair<List<ArtWorkItem>, Long> pair = (Pair<List<ArtWorkItem>, Long>) msg.obj;
            if (pair.first != null) {
                setupRecycler(pair.first);
            }

            if (pair.second != null) {
                mTvArtworkFinishedCount.setText(String.valueOf(pair.second));
            }
        }
    }

    @OnClick(R.id.iv_back)
    public void clickBackButton() {
        SoundManager.getInstance().playClick();
        finish();
    }

    /**
     * The adapter is still null if this event arrives before the first list message has been
     * handled; in that case only the count is reloaded.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void drawNewArtwork(MsgBean msgBean) {
        if (TextUtils.equals(msgBean.msg, "DRAW_NEW_ARTWORK")) {
            String path = (String) msgBean.obj;

            if (artworkAdapter != null) {
                artworkAdapter.refreshItemByPath(path);
            }

            BackgroundExecutor.getInstance().execute(this::sendFinishedCount);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_artwork;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // Registered here and unregistered in onDestroy, so events reach only a live screen.
        EventBus.getDefault().register(this);
        handler = new StaticHandler<>(this);

        BackgroundExecutor.getInstance().execute(this::sendArtworkList);

        AnalyticsLogger.logEvent("myArtwork_enter");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * For a 411dp wide screen, 411 / 167 = 2 columns; for 720dp, 4 columns; for 300dp, 1 is raised
     * to 2.
     */
    public final void setupRecycler(List<ArtWorkItem> artworkItems) {
        // One column per 167dp of screen width, at least two
        int mDrawArtWorkSize = DpUtil.pxToDp(this, DpUtil.getScreenWidth(this));
        int spanCount = Math.max(mDrawArtWorkSize / 167, 2);

        mRvArtwork.setLayoutManager(new GridLayoutManager(this, spanCount));
        artworkAdapter = new RecyclerArtworkAdapter(artworkItems);
        artworkAdapter.bindToRecyclerView(mRvArtwork);
        artworkAdapter.setEmptyView(R.layout.layout_empty_artwork, mRvArtwork);
        // Spacing is given in dp and converted to pixels, so gaps look the same on screens of any
        // density.
        int dividerSpace = DpUtil.dpToPx(this, 3.5f);
        int bottomMargin = DpUtil.dpToPx(this, 7f);

        final GridDividerItemDecoration decoration = new GridDividerItemDecoration(
                spanCount, LinearLayoutManager.VERTICAL, dividerSpace, 0,
                dividerSpace, bottomMargin, true);
        mRvArtwork.addItemDecoration(decoration);
    }
}
