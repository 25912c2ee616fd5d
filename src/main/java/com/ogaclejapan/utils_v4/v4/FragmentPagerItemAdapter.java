/*
 * FragmentPagerAdapter over a FragmentPagerItems list. Count, titles and widths come from the
 * items, and getItem builds fragments from them. instantiateItem lets the base class find or
 * create the fragment, then records it by position in fragmentCache through a weak reference.
 * destroyItem drops that entry before the base class detaches the fragment.
 */
package com.ogaclejapan.utils_v4.v4;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.collection.SparseArrayCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItem;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItems;

import java.lang.ref.WeakReference;

public class FragmentPagerItemAdapter extends FragmentPagerAdapter {
    public final FragmentPagerItems items;
    public final SparseArrayCompat<WeakReference<Fragment>> fragmentCache;

    public FragmentPagerItemAdapter(FragmentManager manager, FragmentPagerItems pagerItems) {
        super(manager);
        items = pagerItems;
        // Initial capacity equals the item count at construction time; the cache may still grow
        // past it.
        fragmentCache = new SparseArrayCompat(pagerItems.size());
    }

    public FragmentPagerItem getPagerItem(int position) {
        return items.get(position);
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        // The entry is removed first, so the cache stops pointing at the fragment before the base
        // class detaches it.
        fragmentCache.remove(position);
        super.destroyItem(container, position, object);
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Fragment getItem(int position) {
        // Every item gets the shared items.getContext() plus its own position. The base adapter
        // calls this only when no fragment exists yet for the position.
        return getPagerItem(position).instantiate(items.getContext(), position);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return getPagerItem(position).getTitle();
    }

    @Override
    public float getPageWidth(int position) {
        // Like the other two adapters, this one uses the width configured on the item.
        return getPagerItem(position).getWidth();
    }

    @Override
    @NonNull
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        // The base class may hand back a fragment it already holds rather than calling getItem, so
        // the cache is updated on every instantiate, not only when a new fragment is created.
        Object item = super.instantiateItem(container, position);
        if (item instanceof Fragment) {
            fragmentCache.put(position, new WeakReference(item));
        }
        return item;
    }
}
