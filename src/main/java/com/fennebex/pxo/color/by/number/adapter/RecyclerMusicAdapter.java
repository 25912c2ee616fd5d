/*
 * Lists background songs by index and highlights the one saved in MusicPrefs. Tapping another song
 * saves it, restarts playback and rebinds every row.
 */
package com.fennebex.pxo.color.by.number.adapter;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.fennebex.pxo.color.by.number.R;
import com.fennebex.paint.color.by.number.ui.view.MusicPlayer;
import com.fennebex.paint.color.by.number.ui.view.MusicPrefs;

import java.util.ArrayList;

public class RecyclerMusicAdapter extends BaseQuickAdapter<Integer, BaseViewHolder> {
    public final int songCount = 5;

    public RecyclerMusicAdapter() {
        super(R.layout.item_music, new ArrayList<>());

        // The loop runs while i <= songCount, so it adds indices 0 through 5, six entries.
        for (int i = 0; i <= songCount; i++) {
            mData.add(i);
        }
    }

    @Override
    public void convert(BaseViewHolder holder, Integer item) {

        boolean currentSelected = MusicPrefs.getSelectedSong() == item;

        holder.itemView.setSelected(currentSelected);

        String songNameKey = "bgm_name_"+item;
        // The label comes from the string resource named "bgm_name_<index>"; a missing resource
        // yields 0 and an empty label.
        int resId = mContext.getResources().getIdentifier(songNameKey, "string", mContext.getPackageName());

        String name = resId > 0 ? mContext.getString(resId) : "";
        holder.setText(R.id.tv_name, name);

        holder.itemView.setOnClickListener(v -> selectSong(item, v));
    }

    private void selectSong(Integer item, View v) {
        if (MusicPrefs.getSelectedSong() != item) {
            MusicPrefs.setSelectedSong(item);
            MusicPlayer.getInstance().play();
            // Every row is rebound so the previous selection loses its highlight.
            notifyItemRangeChanged(0, getItemCount());
        }
    }
}
