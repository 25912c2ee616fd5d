/*
 * FragmentStatePagerAdapter over a FragmentPagerItems list. The items supply count, titles, widths
 * and fragments, and fragmentCache maps positions to live fragments through weak references. The
 * constructor only passes the manager to the base class, so items and fragmentCache are public
 * fields that must be given values before the pager calls getCount or instantiateItem.
 */
package com.ogaclejapan.utils_v4.v4;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.collection.SparseArrayCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItem;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItems;

import java.lang.ref.WeakReference;

public class FragmentStatePagerItemAdapter extends FragmentStatePagerAdapter {
    public FragmentPagerItems items;
    public SparseArrayCompat<WeakReference<Fragment>> fragmentCache;

    public FragmentPagerItem getPagerItem(int position) {
        return items.get(position);
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        // The base class saves and removes the fragment after the cache entry is dropped.
        fragmentCache.remove(position);
        super.destroyItem(container, position, object);
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Fragment getItem(int position) {
        // Called by the base class only when it has no fragment for the position. Each new
        // fragment gets the shared items context plus its own position.
        return getPagerItem(position).instantiate(items.getContext(), position);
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
        // May return a fragment restored from saved state rather than one made by getItem; either
        // way it is recorded in the cache.
        Object item = super.instantiateItem(container, position);
        if (item instanceof Fragment) {
            fragmentCache.put(position, new WeakReference(item));
        }
        return item;
    }

    /**
     * Protected, so only subclasses or classes in this package can create the adapter.
     */
    protected FragmentStatePagerItemAdapter(FragmentManager manager) {
        super(manager);
    }
}
