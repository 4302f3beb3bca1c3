/*
 * Reads a group name from the user, shows its length live, and on confirmation asks the server to
 * create a group from the member ids carried in the launching intent. setupViews dereferences the
 * view fields, so they must be set before it runs. The server's reply is stamped with the current
 * user, saved locally and passed to ChatGroupsActivity, and then this screen closes. A failed
 * request leaves the screen open with a toast.
 */
package com.my.chat;

import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.my.easy.kaka.R;
import com.my.easy.kaka.api.ApiRepository;
import com.my.easy.kaka.app.App;
import com.my.easy.kaka.entities.ImGroupEntivity;
import com.my.easy.kaka.widgets.InPutEditText;
import com.my.wallet.controller.base.BaseActivity;
import com.yuyh.library.nets.exceptions.ApiException;
import com.yuyh.library.nets.subscriber.BaseObserver;
import com.yuyh.library.utils.toast.ToastUtils;

/**
 * Names a group made from a one-to-one chat ("create_groups_uids": the member ids, comma
 * separated), creates it and opens its chat.
 */
public class SetGroupNameActivity extends BaseActivity {
    TextView preTvTitle;
    LinearLayout preVBack;
    TextView ok;
    InPutEditText edGroup;
    TextView tvNum;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_set_group_name;
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void setupViews() {
        preTvTitle.setText(R.string.group_name_title);
        edGroup.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Counts the raw text after each edit, spaces included, while the confirm step
                // trims. For example, "  ab " shows 5, but the name sent is "ab".
                tvNum.setText(String.valueOf(s.length()));
            }
        });
    }

    /**
     * Only the back and confirm ids do anything; any other view id falls through the switch
     * unhandled.
     */
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.pre_v_back:
                finish();
                break;
            case R.id.ok:
                String name = edGroup.getText().toString().trim();
                // A name that is empty or only whitespace shows a toast and returns, so no request
                // is sent.
                if (name.length() == 0) {
                    ToastUtils.show(getString(R.string.group_name_empty));
                    return;
                }
                // The member ids are passed exactly as stored in the intent, or null when the
                // launcher set no such extra.
                createGroup(name, getIntent().getStringExtra("create_groups_uids"));
                break;
        }
    }

    private void createGroup(String name, String uids) {
        ApiRepository.getInstance().createGroup(name, uids, App.getCurrentUserId())
                .subscribe(new BaseObserver() {
                    @Override
                    public void onNext(Object o) {
                        ImGroupEntivity group = (ImGroupEntivity) o;
                        // The current user id must be a numeric string here, because
                        // Long.parseLong throws on null or non-digits.
                        long me = Long.parseLong(App.getCurrentUserId());
                        group.setCurrentid(me);
                        group.setCreaterId(me);
                        // The group is saved locally before the chat screen is started with it.
                        group.save();
                        Intent intent = new Intent(SetGroupNameActivity.this, ChatGroupsActivity.class);
                        intent.putExtra("groupSeri", group);
                        intent.putExtra("groupid", group.getId());
                        intent.putExtra("newgroup", 22);
                        startActivity(intent);
                        // Closing here means going back from the new chat skips the naming screen.
                        finish();
                    }

                    @Override
                    protected void onApiError(ApiException e) {
                        // The screen stays open, so the user can edit the name and confirm again.
                        ToastUtils.show(e.getDisplayMessage());
                    }
                });
    }
}
