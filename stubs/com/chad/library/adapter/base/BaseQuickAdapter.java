/*
 * Replacement for BaseRecyclerViewAdapterHelper 2.9 (com.github.CymChad:BaseRecyclerViewAdapterHelper),
 * served only by JitPack, not by any registry here. Own code with the members the app calls: a
 * RecyclerView adapter over mData with one header row, one footer row (each a vertical
 * LinearLayout holding the added views), an empty view shown while mData is empty, and
 * expand/collapse of IExpandable items, whose sub items are inserted into mData after them.
 * Positions handed to expand/collapse are adapter positions (header row included); those of
 * remove are mData indexes.
 */
package com.chad.library.adapter.base;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.entity.IExpandable;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseQuickAdapter<T, K extends BaseViewHolder> extends RecyclerView.Adapter<K> {
    public static final int HEADER_VIEW = 0x111;
    public static final int FOOTER_VIEW = 0x333;
    public static final int EMPTY_VIEW = 0x555;

    protected Context mContext;
    protected int mLayoutResId;
    protected LayoutInflater mLayoutInflater;
    protected List<T> mData;

    private RecyclerView mRecyclerView;
    private LinearLayout mHeaderLayout;
    private LinearLayout mFooterLayout;
    private FrameLayout mEmptyLayout;

    public BaseQuickAdapter(@LayoutRes int layoutResId, @Nullable List<T> data) {
        mData = data == null ? new ArrayList<>() : data;
        if (layoutResId != 0) mLayoutResId = layoutResId;
    }

    public BaseQuickAdapter(@Nullable List<T> data) {
        this(0, data);
    }

    public BaseQuickAdapter(@LayoutRes int layoutResId) {
        this(layoutResId, null);
    }

    protected abstract void convert(K helper, T item);

    /**
     * Binding a second time just swaps the RecyclerView here; the library throws instead when the
     * adapter is already bound.
     */
    public void bindToRecyclerView(RecyclerView recyclerView) {
        mRecyclerView = recyclerView;
        mContext = recyclerView.getContext();
        recyclerView.setAdapter(this);
    }

    public RecyclerView getRecyclerView() {
        return mRecyclerView;
    }

    @NonNull
    public List<T> getData() {
        return mData;
    }

    @Nullable
    public T getItem(int position) {
        return position >= 0 && position < mData.size() ? mData.get(position) : null;
    }

    public void setNewData(@Nullable List<T> data) {
        mData = data == null ? new ArrayList<>() : data;
        notifyDataSetChanged();
    }

    /** Removes the item at this mData index. */
    public void remove(int position) {
        mData.remove(position);
        if (showsEmptyView()) {
            notifyDataSetChanged();
            return;
        }
        int internal = position + getHeaderLayoutCount();
        notifyItemRemoved(internal);
        notifyItemRangeChanged(internal, mData.size() - position);
    }

    // ---- header, footer, empty view

    public int getHeaderLayoutCount() {
        return mHeaderLayout == null || mHeaderLayout.getChildCount() == 0 ? 0 : 1;
    }

    public int getFooterLayoutCount() {
        return mFooterLayout == null || mFooterLayout.getChildCount() == 0 ? 0 : 1;
    }

    private boolean showsEmptyView() {
        return mEmptyLayout != null && mEmptyLayout.getChildCount() > 0 && mData.isEmpty();
    }

    private LinearLayout newRowLayout(View child) {
        LinearLayout layout = new LinearLayout(child.getContext());
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return layout;
    }

    /** Puts header in place of the first header view, or adds it if there is none. */
    public void setHeaderView(View header) {
        if (mHeaderLayout == null) mHeaderLayout = newRowLayout(header);
        boolean had = getHeaderLayoutCount() == 1;
        if (header.getParent() == mHeaderLayout) return;
        if (had) mHeaderLayout.removeViewAt(0);
        mHeaderLayout.addView(header, 0);
        if (showsEmptyView()) {
            notifyDataSetChanged();
        } else if (had) {
            notifyItemChanged(0);
        } else {
            notifyItemInserted(0);
        }
    }

    public void removeAllHeaderView() {
        if (getHeaderLayoutCount() == 0) return;
        mHeaderLayout.removeAllViews();
        if (showsEmptyView()) {
            notifyDataSetChanged();
        } else {
            notifyItemRemoved(0);
        }
    }

    public void addFooterView(View footer) {
        if (mFooterLayout == null) mFooterLayout = newRowLayout(footer);
        if (footer.getParent() == mFooterLayout) return;
        mFooterLayout.addView(footer);
        if (mFooterLayout.getChildCount() == 1 && !showsEmptyView()) {
            notifyItemInserted(getHeaderLayoutCount() + mData.size());
        }
    }

    public void removeFooterView(View footer) {
        if (getFooterLayoutCount() == 0 || footer.getParent() != mFooterLayout) return;
        mFooterLayout.removeView(footer);
        if (mFooterLayout.getChildCount() == 0 && !showsEmptyView()) {
            notifyItemRemoved(getHeaderLayoutCount() + mData.size());
        }
    }

    /** Inflates layoutResId into viewGroup's frame and shows it while there is no data. */
    public void setEmptyView(@LayoutRes int layoutResId, ViewGroup viewGroup) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(layoutResId, viewGroup, false);
        if (mEmptyLayout == null) {
            mEmptyLayout = new FrameLayout(view.getContext());
            mEmptyLayout.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        mEmptyLayout.removeAllViews();
        mEmptyLayout.addView(view);
        notifyDataSetChanged();
    }

    // ---- RecyclerView.Adapter

    @Override
    public int getItemCount() {
        if (showsEmptyView()) return 1;
        return getHeaderLayoutCount() + mData.size() + getFooterLayoutCount();
    }

    @Override
    public int getItemViewType(int position) {
        if (showsEmptyView()) return EMPTY_VIEW;
        int headers = getHeaderLayoutCount();
        if (position < headers) return HEADER_VIEW;
        int index = position - headers;
        return index < mData.size() ? getDefItemViewType(index) : FOOTER_VIEW;
    }

    /** The view type of the item at this mData index. */
    protected int getDefItemViewType(int position) {
        return 0;
    }

    @NonNull
    @Override
    public K onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        mContext = parent.getContext();
        mLayoutInflater = LayoutInflater.from(mContext);
        switch (viewType) {
            case HEADER_VIEW:
                return createBaseViewHolder(detached(mHeaderLayout));
            case FOOTER_VIEW:
                return createBaseViewHolder(detached(mFooterLayout));
            case EMPTY_VIEW:
                return createBaseViewHolder(detached(mEmptyLayout));
            default:
                return onCreateDefViewHolder(parent, viewType);
        }
    }

    private static View detached(View view) {
        if (view.getParent() instanceof ViewGroup) ((ViewGroup) view.getParent()).removeView(view);
        return view;
    }

    protected K onCreateDefViewHolder(ViewGroup parent, int viewType) {
        return createBaseViewHolder(parent, mLayoutResId);
    }

    protected K createBaseViewHolder(ViewGroup parent, @LayoutRes int layoutResId) {
        return createBaseViewHolder(LayoutInflater.from(parent.getContext()).inflate(layoutResId, parent, false));
    }

    /**
     * This always builds a plain BaseViewHolder, so a BaseViewHolder subclass given as K is never
     * created; the library builds that subclass by reflection.
     */
    @SuppressWarnings("unchecked")
    protected K createBaseViewHolder(View view) {
        return (K) new BaseViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull K holder, int position) {
        switch (holder.getItemViewType()) {
            case HEADER_VIEW:
            case FOOTER_VIEW:
            case EMPTY_VIEW:
                break;
            default:
                convert(holder, getItem(position - getHeaderLayoutCount()));
        }
    }

    // ---- expand and collapse

    @SuppressWarnings("unchecked")
    private IExpandable<Object> expandableAt(int index) {
        T item = getItem(index);
        return item instanceof IExpandable ? (IExpandable<Object>) item : null;
    }

    /** The sub items shown under an expanded item: its own, each followed by those it shows. */
    private static List<Object> shownSubItems(IExpandable<?> expandable) {
        List<Object> shown = new ArrayList<>();
        if (expandable.getSubItems() == null) return shown;
        for (Object sub : expandable.getSubItems()) {
            shown.add(sub);
            if (sub instanceof IExpandable && ((IExpandable<?>) sub).isExpanded()) {
                shown.addAll(shownSubItems((IExpandable<?>) sub));
            }
        }
        return shown;
    }

    public int expand(int position) {
        return expand(position, true);
    }

    /** Expands the item at this adapter position; returns how many rows it inserted. */
    @SuppressWarnings("unchecked")
    public int expand(int position, boolean animate) {
        int index = position - getHeaderLayoutCount();
        IExpandable<Object> expandable = expandableAt(index);
        if (expandable == null || expandable.isExpanded()) return 0;
        expandable.setExpanded(true);
        List<Object> shown = shownSubItems(expandable);
        mData.addAll(index + 1, (List<T>) shown);
        if (animate) {
            notifyItemChanged(position);
            notifyItemRangeInserted(position + 1, shown.size());
        } else {
            notifyDataSetChanged();
        }
        return shown.size();
    }

    /** Expands every expandable item of mData and of their sub items. */
    @SuppressWarnings("unchecked")
    public void expandAll() {
        for (int index = mData.size() - 1; index >= 0; index--) {
            IExpandable<Object> expandable = expandableAt(index);
            if (expandable == null || expandable.isExpanded()) continue;
            setExpandedDeep(expandable);
            mData.addAll(index + 1, (List<T>) shownSubItems(expandable));
        }
        notifyDataSetChanged();
    }

    private static void setExpandedDeep(IExpandable<?> expandable) {
        expandable.setExpanded(true);
        if (expandable.getSubItems() == null) return;
        for (Object sub : expandable.getSubItems()) {
            if (sub instanceof IExpandable) setExpandedDeep((IExpandable<?>) sub);
        }
    }

    /** Collapses the item at this adapter position; returns how many rows it took out. */
    public int collapse(int position) {
        int index = position - getHeaderLayoutCount();
        IExpandable<Object> expandable = expandableAt(index);
        if (expandable == null || !expandable.isExpanded()) return 0;
        int count = shownSubItems(expandable).size();
        mData.subList(index + 1, Math.min(index + 1 + count, mData.size())).clear();
        expandable.setExpanded(false);
        notifyItemChanged(position);
        notifyItemRangeRemoved(position + 1, count);
        return count;
    }
}
