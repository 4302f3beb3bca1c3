/*
 * Shows the layout for applying to join a group, with the group-data string as its title; initView
 * sets nothing up.
 */
package com.my.easy.kaka.uis.activities;

import android.os.Bundle;

import com.my.easy.kaka.R;
import com.yuyh.library.uis.activitys.BaseSwipeBackActivity;

/**
 * 申请入群
 */

public class ApplyGroupActivity extends BaseSwipeBackActivity {
    @Override
    public int getLayoutId() {
        return R.layout.activity_apply_group;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {

    }

    @Override
    protected String getTitleText() {
        return getString(R.string.group_data);
    }
}
