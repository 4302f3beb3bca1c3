/*
 * Lets the user pick male or female and returns the choice to the caller. The starting choice
 * comes from the "sex" extra, and anything other than the localized male string starts as female.
 * Each radio change updates sex. Commit returns it with RESULT_OK, and back closes the screen with
 * no result set.
 */
package com.my.easy.kaka.uis.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.my.easy.kaka.R;
import com.yuyh.library.uis.activitys.BaseSwipeBackActivity;

/**
 * 修改性别
 */
public class SexSelectActivity extends BaseSwipeBackActivity implements RadioGroup.OnCheckedChangeListener {

    @BindView(R.id.male)
    RadioButton male;

    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.commit)
    TextView commit;

    @BindView(R.id.backImg)
    ImageView backImg;
    @BindView(R.id.select_group)
    RadioGroup selectGroup;



    /**
     * Always holds one of the localized male or female strings after initView, and this is what
     * commit returns.
     */
    String sex;

    @Override
    public int getLayoutId() {
        return R.layout.activity_sex_select;
    }

    /**
     * Also writes the title into the layout's own title view, besides returning it.
     */
    @Override
    protected String getTitleText() {
        title.setText(R.string.select_sex);
        return getResources().getString(R.string.select_sex);
    }


    @Override
    protected void initView(Bundle savedInstanceState) {

        // The listener is attached before male.setChecked. If that call changes the checked
        // button, onCheckedChanged runs and sets sex again to the same value.
        selectGroup.setOnCheckedChangeListener(this);
        sex = getIntent().getStringExtra("sex");
        if (getString(R.string.male).equals(sex)){
            male.setChecked(true);
        }else{
            sex = getString(R.string.female);
            male.setChecked(false);
        }


    }

    @OnClick({R.id.left_back,R.id.right_commit})
    @Override
    public void onClick(View v) {
        Intent intent = null;
        switch (v.getId()) {
            case R.id.left_back:
                finish();
                break;
            case R.id.right_commit:
                intent = new Intent();
                intent.putExtra("sex",sex);
                setResult(RESULT_OK,intent);
                finish();
                break;
        }
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Any checked id other than select_female, including a cleared group, counts as male.
        if (checkedId == R.id.select_female){
            sex = getResources().getString(R.string.female);
        }else {
            sex = getResources().getString(R.string.male);
        }
    }
}
