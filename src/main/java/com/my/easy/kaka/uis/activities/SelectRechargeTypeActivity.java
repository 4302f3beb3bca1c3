/*
 * Lets the user pick one of two recharge types with two checkboxes kept as an exclusive pair, then
 * opens RechargeActivity with the choice. type holds 0 for mainland and 1 for overseas.
 * onCheckedChanged forces the boxes to agree with it, and a tap on either row checks that row's
 * box.
 */
package com.my.easy.kaka.uis.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.my.easy.kaka.R;
import com.yuyh.library.uis.activitys.BaseSwipeBackActivity;

public class SelectRechargeTypeActivity extends BaseSwipeBackActivity implements CompoundButton.OnCheckedChangeListener {

    private static final String TAG = "SelectRechargeTypeActivity";

    @BindView(R.id.linear_mainland)
    LinearLayout linearMainland;
    @BindView(R.id.linear_overseas)
    LinearLayout linearOverseas;
    @BindView(R.id.mainland)
    CheckBox mainland;
    @BindView(R.id.overseas)
    CheckBox overseas;
    @BindView(R.id.next)
    Button next;

    /**
     * 0 selects mainland and 1 overseas; it starts at mainland and is sent on as text.
     */
    private int type = 0;


    @Override
    protected String getTitleText() {
        return getString(R.string.select_recharge_type);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_select_recharge_type;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        mainland.setOnCheckedChangeListener(this);
        overseas.setOnCheckedChangeListener(this);
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        switch (buttonView.getId()) {
            case R.id.mainland:
                // Unchecking the box that is already chosen re-checks it, so one box always stays
                // selected. Checking the other box switches type and clears this one.
                if (!isChecked && type == 0) {
                    mainland.setChecked(true);
                    overseas.setChecked(false);
                } else if (isChecked && type == 1) {
                    // type changes before the setChecked calls, so the callback fired when the
                    // other box is unchecked sees the new type and matches neither branch, which
                    // ends the recursion.
                    type = 0;
                    mainland.setChecked(true);
                    overseas.setChecked(false);
                }
                break;
            case R.id.overseas:
                if (!isChecked && type == 1) {
                    overseas.setChecked(true);
                    mainland.setChecked(false);
                } else if (isChecked && type == 0) {
                    type = 1;
                    overseas.setChecked(true);
                    mainland.setChecked(false);
                }
                break;
        }
    }

    @OnClick({R.id.linear_mainland, R.id.linear_overseas, R.id.next})
    @Override
    public void onClick(View v) {
        // The base class handles the click first; then a row tap checks its box, and that goes
        // through onCheckedChanged.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.linear_mainland:
                mainland.setChecked(true);
                break;
            case R.id.linear_overseas:
                overseas.setChecked(true);
                break;
            case R.id.next:
                startRechargeActivity();
                break;
        }
    }

    private void startRechargeActivity() {
        Intent intent = new Intent(this, RechargeActivity.class);
        // The extra "type" carries "0" or "1".
        intent.putExtra("type", type + "");
        startActivity(intent);
    }


}
