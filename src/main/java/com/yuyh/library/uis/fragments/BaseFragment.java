/*
 * Inflates getLayoutId's layout without attaching it, binds ButterKnife views to it, then calls
 * initData2 once the view exists. The binding is released in onDestroyView. The open helpers start
 * activities from the host activity, adding a bundle when one is given.
 */
package com.yuyh.library.uis.fragments;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * Base of the app's fragments: inflates the layout, binds the views and calls initData2.
 */
public abstract class BaseFragment extends Fragment implements View.OnClickListener {

    protected Context context;
    protected Activity mActivity;
    protected Handler handler = new Handler();
    private Unbinder unbinder;

    public abstract int getLayoutId();

    protected abstract void initData2(Bundle savedInstanceState);

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Both are stored in onAttach, so subclasses have them from onCreateView on.
        this.context = context;
        this.mActivity = getActivity();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to container
        // itself.
        View view = inflater.inflate(getLayoutId(), container, false);
        // The Unbinder is kept so onDestroyView can clear the bound fields, since the view can be
        // destroyed while the fragment lives on.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs after binding, so every bound field is already set when initData2 reads it.
        initData2(savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (unbinder != null) {
            unbinder.unbind();
        }
    }

    /**
     * Empty default, so subclasses override it only when they register clicks.
     */
    @Override
    public void onClick(View v) {
    }

    public void openPage(Class<?> cls) {
        startActivity(new Intent(getActivity(), cls));
    }

    public void openPageWithBundle(Class<?> cls, Bundle bundle) {
        Intent intent = new Intent(getActivity(), cls);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivity(intent);
    }

    public void openPageForResultWithBundle(Class<?> cls, int requestCode, Bundle bundle) {
        Intent intent = new Intent(getActivity(), cls);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivityForResult(intent, requestCode);
    }

    public void openPageWithBundleAndFlag(Class<?> cls, Bundle bundle, boolean finish) {
        openPageWithBundle(cls, bundle);
        // getActivity is checked so that finish is only called on an attached host.
        if (finish && getActivity() != null) {
            getActivity().finish();
        }
    }
}
