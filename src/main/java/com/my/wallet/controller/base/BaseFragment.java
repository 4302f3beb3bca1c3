/*
 * Base fragment. It inflates getLayoutId without attaching, binds the fragment's views to that
 * view, then calls initViews before returning it, so initViews can use the bound views.
 */
package com.my.wallet.controller.base;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

/**
 * Base of the wallet fragments: inflates the layout, binds the views and calls initViews.
 */
public abstract class BaseFragment extends Fragment {

    protected abstract int getLayoutId();

    protected abstract void initViews();

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Not attached here, because the fragment manager adds the returned view to the container
        // itself.
        View view = inflater.inflate(getLayoutId(), container, false);
        // Bound before initViews so the fields it uses are set.
        ButterKnife.bind(this, view);
        initViews();
        return view;
    }
}
