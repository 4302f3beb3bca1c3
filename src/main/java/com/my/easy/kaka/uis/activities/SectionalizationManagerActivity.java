/*
 * Shows groupings in a RecyclerView with a divider between rows. initView fills the adapter with
 * four default-constructed GroupEntivity objects. Clicks on the back row and on the add row both
 * go to onClick(View), which picks its action by view id; the back row finishes the screen.
 */
package com.my.easy.kaka.uis.activities;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.my.easy.kaka.R;
import com.my.easy.kaka.entities.GroupEntivity;
import com.my.easy.kaka.uis.adapters.SectionalizationManagerAdpter;
import com.yuyh.library.uis.activitys.BaseSwipeBackActivity;
import com.yuyh.library.utils.DividerItemDecorationUtils;

import java.util.ArrayList;
import java.util.List;

public class SectionalizationManagerActivity extends BaseSwipeBackActivity {

    @BindView(R.id.pre_v_back)
    LinearLayout preVBack;
    @BindView(R.id.pre_tv_title)
    TextView preTvTitle;
    @BindView(R.id.right)
    ImageView right;
    @BindView(R.id.add_sectionalization)
    LinearLayout addSectionalization;
    @BindView(R.id.group_list)
    RecyclerView groupList;
    private SectionalizationManagerAdpter adapter;

    @Override
    protected String getTitleText() {
        return getResources().getString(R.string.grouping_manage);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_sectionalization_manager;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {

        // The adapter is created and given the layout manager and divider before setAdapter, so
        // the first layout pass already has all three.
        adapter = new SectionalizationManagerAdpter(this);
        groupList.setLayoutManager(new LinearLayoutManager(this));
        groupList.addItemDecoration(new DividerItemDecorationUtils(this, 0, 1, getResources().getColor(R.color.black_divider)));
        groupList.setAdapter(adapter);
        // The list holds four GroupEntivity objects made with the no-argument constructor, and
        // setData hands it to the adapter.
        List<GroupEntivity> list = new ArrayList<>();
        list.add(new GroupEntivity());
        list.add(new GroupEntivity());
        list.add(new GroupEntivity());
        list.add(new GroupEntivity());
        adapter.setData(list);
    }

    /**
     * The clicked view reaches this method from the binding class, so v.getId() tells the two
     * bound rows apart.
     */
    @Override
    @OnClick({R.id.pre_v_back, R.id.add_sectionalization})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.pre_v_back:
                finish();
                break;
        }
    }
}
