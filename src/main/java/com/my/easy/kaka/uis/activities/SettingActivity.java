/*
 * A settings screen whose only behaviour is a back image that closes the activity. The image is
 * looked up with findViewById inside initTitle, so it works even if the annotation binding is
 * never run.
 */
package com.my.easy.kaka.uis.activities;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;

import com.my.easy.kaka.R;

public class SettingActivity extends AppCompatActivity {
    @BindView(R.id.yao_iv_back)
    ImageView yaoIvBack;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_yao_setting);
        initTitle();
    }

    /**
     * Must run after setContentView, otherwise the lookup finds no view.
     */
    private void initTitle() {
        yaoIvBack = (ImageView) findViewById(R.id.yao_iv_back);
        yaoIvBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }


}
