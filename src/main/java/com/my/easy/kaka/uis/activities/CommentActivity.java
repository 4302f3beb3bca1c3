/*
 * Lets the user type a comment on a feed item and post it. The OK button stays disabled and half
 * transparent until the trimmed text is non-empty. initView reads the "feedid" and "replayid"
 * extras and gets the repository. Clicking OK sends the comment; if the server returns a non-null
 * result, the activity finishes with result code 111.
 */
package com.my.easy.kaka.uis.activities;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.my.easy.kaka.R;
import com.my.easy.kaka.api.ApiRepository;
import com.my.easy.kaka.app.App;
import com.my.easy.kaka.entities.ValidateEntivity;
import com.yuyh.library.nets.exceptions.ApiException;
import com.yuyh.library.nets.subscriber.BaseObserver;
import com.yuyh.library.uis.activitys.BaseSwipeBackActivity;
import com.yuyh.library.utils.StringUtils2;
import com.yuyh.library.utils.toast.ToastUtils;

public class CommentActivity extends BaseSwipeBackActivity {
    @BindView(R.id.pre_v_back)
    LinearLayout preVBack;
    @BindView(R.id.pre_tv_title)
    TextView preTvTitle;
    @BindView(R.id.ok)
    TextView ok;
    @BindView(R.id.alter_edit)
    EditText alterEdit;
    private String replayId;
    private String feedid;
    private ApiRepository apiService;

    @Override
    public int getLayoutId() {
        return R.layout.activity_comment;
    }

    @Override
    protected String getTitleText() {
        return getString(R.string.Comment);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // OK starts disabled because the edit box starts empty; the watcher below keeps the button
        // in step with the text.
        ok.setVisibility(View.VISIBLE);
        ok.setEnabled(false);
        ok.setAlpha(0.5f);
        alterEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Text of only spaces counts as empty, so "  " keeps OK disabled while " a "
                // enables it. The untrimmed text is still what gets posted.
                if (!StringUtils2.isEmpty(alterEdit.getText().toString().trim())) {
                    ok.setEnabled(true);
                    ok.setAlpha(1f);
                } else {
                    ok.setEnabled(false);
                    ok.setAlpha(0.5f);
                }
            }
        });
        if (apiService == null) {
            apiService = ApiRepository.getInstance();
        }
        feedid = getIntent().getStringExtra("feedid");
        replayId = getIntent().getStringExtra("replayid");
        if (replayId.equals(App.getCurrentUserId())) {
            replayId = "";
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @OnClick({R.id.pre_v_back, R.id.ok})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.pre_v_back:
                finish();
                break;
            case R.id.ok:
                // Sends the current user id, an empty string, feedid and the untrimmed text.
                apiService.addFeedComment(App.getCurrentUserId(), "", feedid, alterEdit.getText().toString()).subscribe(new BaseObserver() {
                    @Override
                    public void onNext(Object o) {
                        handleCommentResult((ValidateEntivity) o);
                    }


                    @Override
                    protected void onApiError(ApiException apiException) {
                        // On an API error the screen stays open and shows the server's display
                        // message.
                        ToastUtils.show(apiException.getDisplayMessage());
                    }

                    public void handleCommentResult(ValidateEntivity validateEntivity) {
                        if (validateEntivity != null) {
                            // Result code 111 is set only after a non-null reply; a null reply
                            // leaves the screen open and sets no result.
                            setResult(111);
                            finish();
                        }
                    }
                });
                break;
        }
    }
}
