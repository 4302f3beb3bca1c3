/*
 * Fragment with no view setup of its own; it only supplies the activity_test layout id.
 */
package com.my.wallet.controller;

import com.my.easy.kaka.R;
import com.my.wallet.controller.base.BaseFragment;

public class ListTestFragment extends BaseFragment {
    @Override
    protected void initViews() {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_test;
    }

}
