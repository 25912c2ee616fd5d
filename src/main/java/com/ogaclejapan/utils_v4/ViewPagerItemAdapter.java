/*
 * PagerAdapter that builds each page view from a ViewPagerItem, adds it to the container, and
 * records it by position in viewCache through a weak reference, so the cache alone keeps no view
 * alive. destroyItem removes the cache entry and the view from the container together. Titles and
 * page widths come from the item at each position.
 */
package com.ogaclejapan.utils_v4;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.collection.SparseArrayCompat;
import androidx.viewpager.widget.PagerAdapter;

import com.ogaclejapan.smarttablayout.utils.ViewPagerItem;

import java.lang.ref.WeakReference;

public class ViewPagerItemAdapter extends PagerAdapter {
    public SparseArrayCompat<WeakReference<View>> viewCache;
    public LayoutInflater inflater;

    public ViewPagerItem getPagerItem(int position) {
        throw null;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        viewCache.remove(position);
        container.removeView((View) object);
    }

    @Override
    public int getCount() {
        throw null;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return getPagerItem(position).getTitle();
    }

    @Override
    public float getPageWidth(int position) {
        return getPagerItem(position).getWidth();
    }

    @Override
    @NonNull
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        View view = getPagerItem(position).initiate(inflater, container);
        container.addView(view);
        viewCache.put(position, new WeakReference(view));
        return view;
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        // instantiateItem returns the page view itself as its key, so a plain identity comparison
        // is enough.
        return (object == view);
    }
}
