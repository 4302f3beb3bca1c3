/*
 * Friends-circle list screen on BaseSwipeBackActivity, using layout activity_community and a fixed
 * title string. initView only sets the right-hand icon. The list and refresh views are bound but
 * not filled here.
 */
package com.my.easy.kaka.uis.activities;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.my.easy.kaka.R;
import com.my.easy.kaka.view.EditTextWithDel;
import com.yuyh.library.uis.activitys.BaseSwipeBackActivity;

public class CommunityActivity extends BaseSwipeBackActivity {
	@BindView(R.id.pre_v_back)
	LinearLayout preVBack;
	@BindView(R.id.pre_tv_title)
	TextView preTvTitle;
	@BindView(R.id.edittext)
	EditTextWithDel edittext;
	@BindView(R.id.right)
	ImageView right;
	@BindView(R.id.ok)
	TextView ok;
	@BindView(R.id.recyclerview)
	RecyclerView recyclerview;
	@BindView(R.id.swiperefresh)
	SwipeRefreshLayout swiperefresh;

	@Override
	public int getLayoutId() {
		// The layout must hold every @BindView id, because the binding uses required lookups that
		// throw when an id is missing.
		return R.layout.activity_community;
	}

	@Override
	protected String getTitleText() {
		return "朋友圈";
	}

	@Override
	protected void initView(Bundle savedInstanceState) {
		right.setImageResource(R.drawable.write_circe);

	}

	@OnClick({R.id.pre_v_back, R.id.right})
	public void onViewClicked(View view) {
		// Both handled cases are empty, so clicks on the back bar or the right icon have no effect
		// in this method.
		switch (view.getId()) {
			case R.id.pre_v_back:
				break;
			case R.id.right:
				break;
		}
	}
}
