/*
 * Edits the remark for one friend, saving it to the server and then locally. initView adapts the
 * shared edit layout for remarks, prefills it from the "remark" extra and limits input to 15
 * characters. The ok button trims the text and calls updateRemark with the "destid" extra. On
 * success the keyboard is hidden, the server's info message is shown, the local friend record is
 * updated and saved, change events are posted on the EventBus, and the screen closes. On an error
 * the message is shown and the screen stays open.
 */
package com.my.easy.kaka.uis.activities;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.Selection;
import android.text.Spannable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.my.easy.kaka.R;
import com.my.easy.kaka.api.ApiRepository;
import com.my.easy.kaka.app.App;
import com.my.easy.kaka.entities.ImFriendEntivity;
import com.my.easy.kaka.entities.ValidateEntivity;
import com.my.easy.kaka.utils.ChatHelper;
import com.my.easy.kaka.utils.KeyboardUtils;
import com.yuyh.library.nets.exceptions.ApiException;
import com.yuyh.library.nets.subscriber.BaseObserver;
import com.yuyh.library.uis.activitys.BaseSwipeBackActivity;
import com.yuyh.library.utils.toast.ToastUtils;

import org.greenrobot.eventbus.EventBus;

public class AlterRemarkActivity extends BaseSwipeBackActivity {

    @BindView(R.id.alter_edit)
    EditText alterEdit;
    @BindView(R.id.clear)
    ImageView clear;
    @BindView(R.id.pre_v_back)
    LinearLayout preBack;
    @BindView(R.id.ok)
    TextView ok;
    @BindView(R.id.pre_tv_title)
    TextView title;
    @BindView(R.id.tv_tips)
    TextView tvTips;
    @BindView(R.id.tv_bottom)
    TextView tv_bottom;
    @BindView(R.id.tv_set_tips)
    TextView tv_set_tips;
    private String remark;
    private String destid;

    public static int maxRemarkLength = 10;

    @Override
    public int getLayoutId() {
        return R.layout.activity_alter_nick;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        // api must be set here, before any ok tap, because updateRemark uses it.
        api = ApiRepository.getInstance();
        title.setText(R.string.remarks);
        tv_set_tips.setVisibility(View.GONE);
        ok.setVisibility(View.VISIBLE);
        ok.setText(R.string.save);
        alterEdit.setHint(R.string.please_input_remark);
        alterEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                clear.setVisibility(View.VISIBLE);
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        Intent intent = getIntent();
        destid = intent.getStringExtra("destid");
        remark = getIntent().getStringExtra("remark");
        if (remark != null && !"".equals(remark)) {
            alterEdit.setText(remark);
        }
        // The 15-character limit matches the footer text set on the next line.
        ChatHelper.setInputFilters(alterEdit, 15);
        tv_bottom.setText(getString(R.string.str_more_input, 15));
        CharSequence text = alterEdit.getText();
        // Puts the cursor after the prefilled remark.
        if (text instanceof Spannable) {
            Spannable spanText = (Spannable) text;
            Selection.setSelection(spanText, text.length());
        }
    }

    @Override
    @OnClick({R.id.clear, R.id.ok, R.id.pre_v_back})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.pre_v_back:
                finish();
                break;
            case R.id.clear:
                alterEdit.setText("");
                clear.setVisibility(View.GONE);
                break;
            case R.id.ok:
                String _remark = alterEdit.getText().toString().trim();
                // The trimmed text must be non-empty. For example, "  " shows a toast and sends no
                // request.
                if (_remark != null && !"".equals(_remark)) {
                    updateRemark(destid, _remark);
                } else {
                    ToastUtils.show(getString(R.string.note_name_cannot_be_empty));
                }
                break;
        }
    }

    ApiRepository api;

    // 修改备注
    public void updateRemark(String userId, final String newRemark) {
        App.getInstance();
        // Arguments go in this order: friend id, current user id, new remark.
        api.updateRemark(userId, App.getCurrentUserId(), newRemark).subscribe(new BaseObserver<ValidateEntivity>() {
            @Override
            public void onNext(ValidateEntivity validateEntivity) {
                // 关闭键盘
                KeyboardUtils.hideKeyboard(AlterRemarkActivity.this, alterEdit);
                // 得到结果
                ToastUtils.show(validateEntivity.getInfo());
                // destid is parsed as a long, so a non-numeric id throws. If no local friend is
                // found, no local update or events happen, but the screen still closes.
                ImFriendEntivity imFriendEntivity = ChatHelper.findFriendById(Long.parseLong(destid));
                if (imFriendEntivity != null) {
                    imFriendEntivity.setRemark(newRemark);
                    imFriendEntivity.save();

                    // The record is loaded again by id and saved a second time with the same
                    // remark.
                    ImFriendEntivity encodeToString = ImFriendEntivity.findById(ImFriendEntivity.class, Long.valueOf(destid));
                    encodeToString.setRemark(newRemark);
                    ImFriendEntivity.save(encodeToString);
                    //更新对方资料
                    EventBus.getDefault().post(imFriendEntivity);
                    // Besides the friend object, the string "1001" is posted, which any subscriber
                    // to String events receives.
                    EventBus.getDefault().post("1001");
                }
                // 关闭窗口
                finish();
            }

            @Override
            protected void onApiError(ApiException e) {
                // The screen stays open after an error, so the user can tap ok again.
                ToastUtils.show(e.getDisplayMessage());
            }
        });
    }
}
