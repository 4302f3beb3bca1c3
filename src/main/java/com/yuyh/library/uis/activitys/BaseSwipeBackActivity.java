package com.yuyh.library.uis.activitys;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import butterknife.ButterKnife;

/**
 * Base of the app's screens: sets the layout, binds the views, shows the title and calls initView.
 */
public abstract class BaseSwipeBackActivity extends AppCompatActivity implements View.OnClickListener {

    public abstract int getLayoutId();

    /** The screen's title, or null for none. */
    protected String getTitleText() {
        return null;
    }

    protected void initView(Bundle savedInstanceState) {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        ButterKnife.bind(this);
        if (getTitleText() != null) {
            setTitle(getTitleText());
        }
        initView(savedInstanceState);
    }

    @Override
    public void onClick(View v) {
    }
}
