/*
 * Base for fragments whose views are bound with ButterKnife: onCreateView inflates the subclass
 * layout, binds it, then calls onInit before returning the view, and onDestroyView releases the
 * bindings before the framework tears the view down.
 */
package com.fennebex.pxo.color.by.number.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;
import butterknife.Unbinder;

public abstract class BaseFragment extends Fragment {
    public Unbinder unbinder;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(getLayoutRes(), container, false);
        unbinder = ButterKnife.bind(this, view);
        // Bound view fields are already set at this point, so onInit may use them.
        onInit(savedInstanceState);
        return view;
    }

    public abstract void onInit(Bundle savedInstanceState);

    public abstract int getLayoutRes();

    @Override
    public void onDestroyView() {
        unbinder.unbind();
        super.onDestroyView();
    }
}
