/*
 * Shows only palette colors whose finishedFlags entry is false, so adapter positions count
 * unfinished colors. Each bind maps a position back to the real index by scanning the flags.
 * colors, totalCounts, filledCounts and finishedFlags are parallel lists indexed by real index,
 * and color numbers shown are real index + 1. markFilled hides a finished color and asks
 * ColorActivity to select the next unfinished one. selectedPosition is a filtered position
 * compared during each bind.
 */
package com.fennebex.pxo.color.by.number.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.fennebex.pxo.color.by.number.R;
import com.fennebex.pxo.color.by.number.ui.activity.ColorActivity;
import com.fennebex.paint.color.by.number.ui.view.SelectColorView;

import java.util.ArrayList;
import java.util.List;

public class SelectColorAdapter extends RecyclerView.Adapter<SelectColorAdapter.ColorViewHolder> {
    public ArrayList<Integer> totalCounts;
    public ArrayList<Integer> filledCounts;
    public ArrayList<Integer> colors;
    public ArrayList<Boolean> finishedFlags;
    /**
     * Holds a filtered position, not a real color index.
     */
    public int selectedPosition = 0;
    public SelectColorAdapter.OnColorSelectedListener listener;
    public ColorActivity activity;

    public SelectColorAdapter(
            ColorActivity instance,
            ArrayList<Integer> colors,
            ArrayList<Integer> totalCounts,
            ArrayList<Integer> filledCounts
    ) {
        this.activity = instance;
        this.totalCounts = totalCounts;
        this.filledCounts = filledCounts;
        this.colors = colors;

        // Every color starts unfinished, so all are listed at first.
        finishedFlags = new ArrayList<>();
        for (int i = 0; i < colors.size(); i++) {
            finishedFlags.add(false);
        }
    }

    /**
     * The first unfinished color always sits at filtered position 0, which is why both the
     * activity call and the selection use 0.
     */
    public void selectNextColor() {
        int index = -1;
        for (int i = 0; i < finishedFlags.size(); i++) {
            if (!finishedFlags.get(i)) {
                index = i;
                break;
            }
        }
        if (index >= 0 && index < colors.size()) {
            activity.selectColor(0, colors.get(index), index + 1);
            setSelectedPosition(0);
            notifyDataSetChanged();
        }
    }

    public ArrayList<Boolean> getFinishedFlags() {
        return finishedFlags;
    }

    /**
     * filterIndex is a 1-based color number; the result counts unfinished colors before it, e.g.
     * flags [F,T,F,F] with filterIndex 4 scans real indices 0 to 2 and returns 2.
     */
    public int getUnfilledCount(int filterIndex) {
        int index = 0;
        for (int i = 0; i < colors.size(); i++) {
            if (i == filterIndex - 1) {
                break;
            }
            if (!finishedFlags.get(i)) {
                index++;
            }
        }
        return index;
    }

    @Override
    public void onBindViewHolder(@NonNull ColorViewHolder holder, int position) {
        // Maps the filtered position to a real index, e.g. flags [F,T,F] and position 1 skip real
        // index 1 and give 2.
        int realIndex = -1;
        int filterRealIndex = -1;
        for (int i = 0; i < finishedFlags.size(); i++) {
            if (!finishedFlags.get(i)) {
                filterRealIndex++;
                if (filterRealIndex == position) {
                    realIndex = i;
                    break;
                }
            }
        }

        holder.colorView.setVisibility(View.VISIBLE);
        holder.colorView.setColor(colors.get(realIndex));
        holder.colorView.setColorIndex(realIndex + 1);
        // An effectively final copy is needed for capture by the click listener.
        int clickedIndex = realIndex;
        holder.colorView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    // The listener receives the filtered position, not the real index.
                    listener.onColorSelected(position, colors.get(clickedIndex), holder.colorView.getColorIndex());
                }
            }
        });

        int totalNum = totalCounts.get(realIndex);
        int filledNum = filledCounts.get(realIndex);

        // Percent filled, e.g. 30 of 120 cells gives 25.
        holder.colorView.setProgress(filledNum * 1.0f / totalNum * 100);
        if (position != selectedPosition) {
            holder.colorView.setIsSelected(false);
        } else {
            holder.colorView.setIsSelected(true);
        }
    }

    @Override
    public int getItemCount() {
        int count = 0;
        for (int i = 0; i < finishedFlags.size(); i++) {
            if (!finishedFlags.get(i)) {
                count++;
            }
        }
        return count;
    }

    @Override
    public void onBindViewHolder(@NonNull ColorViewHolder holder, int position, @NonNull List<Object> payloads) {
        super.onBindViewHolder(holder, position, payloads);
        // The super call already runs the full bind, so this block only repeats color, progress
        // and selection when the first payload is Boolean true.
        if (payloads == null || payloads.size() <= 0 || !(Boolean) payloads.get(0)) {
            return;
        }

        int realIndex = -1;
        int filterRealIndex = -1;
        for (int i = 0; i < finishedFlags.size(); i++) {
            if (!finishedFlags.get(i)) {
                filterRealIndex++;
                if (filterRealIndex == position) {
                    realIndex = i;
                    break;
                }
            }
        }

        holder.colorView.setColor(colors.get(realIndex));
        int totalNum = totalCounts.get(realIndex);
        int filledNum = filledCounts.get(realIndex);
        holder.colorView.setProgress(filledNum * 1.0f / totalNum * 100);

        if (position != selectedPosition) {
            holder.colorView.setIsSelected(false);
        } else {
            holder.colorView.setIsSelected(true);
        }
    }

    @NonNull
    @Override
    public SelectColorAdapter.ColorViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ColorViewHolder(
                LayoutInflater.from(parent.getContext()).inflate(R.layout.item_select_color, parent, false)
        );
    }

    /**
     * index is a real index; filterNum becomes its former filtered position, e.g. flags [F,F,T,F]
     * with index 3 counts two unfinished before it and removes row 2.
     */
    public void markFilled(int index) {
        finishedFlags.set(index, true);

        int filterNum = 0;
        for (int i = 0; i < index; i++) {
            if (!finishedFlags.get(i)) {
                filterNum++;
            }
        }

        notifyItemRemoved(filterNum);
        // Rows after the removed one shift up one filtered position, so they are rebound.
        notifyItemRangeChanged(filterNum, getItemCount() - filterNum);
        int nextIndex = -1;
        int i;
        // The next unfinished color after index takes over filterNum, because the unfinished
        // colors before it are unchanged.
        for (i = index; i < finishedFlags.size(); i++) {
            if (!finishedFlags.get(i)) {
                nextIndex = i;
                break;
            }
        }

        // With no later unfinished color, the search goes backward, and the last row becomes
        // selected; if none remain, nothing is selected.
        if (nextIndex == -1) {
            for (i = index; i >= 0; i--) {
                if (!finishedFlags.get(i)) {
                    nextIndex = i;
                    break;
                }
            }

            if (nextIndex != -1) {
                activity.selectColor(
                        filterNum,
                        colors.get(nextIndex),
                        nextIndex + 1
                );
                setSelectedPosition(getItemCount() - 1);
                notifyItemChanged(getItemCount() - 1);
            }

            return;
        }

        activity.selectColor(
                filterNum,
                colors.get(nextIndex),
                nextIndex + 1
        );
    }

    public void setSelectedPosition(int position) {
        // Negative positions are ignored; each accepted change rebinds every row.
        if (position > -1) {
            selectedPosition = position;
            notifyDataSetChanged();
        }
    }

    public void setOnColorSelectedListener(SelectColorAdapter.OnColorSelectedListener listener) {
        this.listener = listener;
    }

    /**
     * No notify is issued here, so rows show the new counts only when next bound.
     */
    public void setFilledCounts(ArrayList<Integer> filledCounts) {
        this.filledCounts = filledCounts;
    }

    public interface OnColorSelectedListener {
        void onColorSelected(int position, int color, int index);
    }

    public class ColorViewHolder extends RecyclerView.ViewHolder {
        public SelectColorView colorView;

        public ColorViewHolder(View view) {
            super(view);

            colorView = (SelectColorView) view.findViewById(R.id.vSelectColor);
        }
    }
}
