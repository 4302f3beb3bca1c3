/*
 * A reusable single-line text editor that returns the entered text to its caller. initView reads
 * the "title", "hint", "data", "NICK_TYPE" and "state" extras. The state value picks the length
 * filter and footer text, the type picks the tip text and button label, and a text watcher enables
 * or dims the confirm button as the field empties or fills. onClick returns the text under
 * "resultStr" with RESULT_OK, cancels on back, or clears the field. getTitleText stores the title
 * that initView checks, so the type-specific setup applies only if getTitleText has run before
 * initView.
 */
package com.my.easy.kaka.uis.activities;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.Selection;
import android.text.Spannable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.my.easy.kaka.R;
import com.my.easy.kaka.utils.ChatHelper;
import com.my.wallet.util.NumberUtils;
import com.yuyh.library.uis.activitys.BaseSwipeBackActivity;
import com.yuyh.library.utils.toast.ToastUtils;

public class AlterNickSign extends BaseSwipeBackActivity {

    @BindView(R.id.alter_edit)
    EditText alterEdit;
    @BindView(R.id.pre_v_back)
    LinearLayout back;
    @BindView(R.id.clear)
    ImageView clear;
    @BindView(R.id.ok)
    TextView ok;
    @BindView(R.id.tv_tips)
    TextView tvTips;
    @BindView(R.id.tv_bottom)
    TextView tv_bottom;
    @BindView(R.id.tv_set_tips)
    TextView tv_set_tips;
    /**
     * Initial text from the "data" extra. When it is null, the field starts empty.
     */
    private String data = null;
    private String hint;
    private String title;
    /**
     * Mode from the "state" extra. 1001 limits input to 15 characters via setInputFilters, 1002
     * limits it to 30 via setLengthFilters, and 1224 is a send mode that may return empty text.
     */
    private int state;
    private int type;

    @Override
    protected String getTitleText() {
        // Also caches the title in a field that initView reads. This must happen before initView
        // for the type switch to take effect.
        title = getIntent().getStringExtra("title");
        return title;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_alter_nick;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {

        type = getIntent().getIntExtra("NICK_TYPE", 0);
        hint = getIntent().getStringExtra("hint");
        state = getIntent().getIntExtra("state", 0);
        data = getIntent().getStringExtra("data");
        if (state == 1001) {
            //for input 15
            ChatHelper.setInputFilters(alterEdit, 15);
            tv_bottom.setText(getResources().getString(R.string.str_more_input, 15));
            // The footer gets the 15-character text but is then hidden in this mode.
            tv_bottom.setVisibility(View.GONE);
            tv_set_tips.setVisibility(View.GONE);
            ok.setBackgroundResource(R.drawable.mine_circle_bg_blue2_4);
            ok.setTextColor(getResources().getColor(R.color.white));
        } else if (state == 1002) {
            //for input 30
            ChatHelper.setLengthFilters(alterEdit, 30);
            ok.setBackgroundResource(R.drawable.mine_circle_bg_blue2_4);
            ok.setTextColor(getResources().getColor(R.color.white));
            tv_bottom.setText(getResources().getString(R.string.str_more_input, 30));
            tv_set_tips.setVisibility(View.GONE);
        } else if (state == 1224) {
            tv_bottom.setVisibility(View.GONE);
            ok.setBackgroundResource(R.drawable.mine_circle_bg_blue2_4);
            ok.setText(getString(R.string.send));
            ok.setTextColor(getResources().getColor(R.color.white));
            tv_set_tips.setVisibility(View.VISIBLE);
        }
        alterEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Any change shows the clear icon; afterTextChanged hides it again if the field is
                // blank.
                clear.setVisibility(View.VISIBLE);
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Whitespace-only input counts as empty. For example, "   " disables and dims the
                // button in every mode except 1224.
                if (TextUtils.isEmpty(alterEdit.getText().toString().trim())) {
                    // In mode 1224 the button stays enabled on empty text, so an empty request can
                    // still be sent.
                    if (state != 1224) {
                        ok.setEnabled(false);
                        ok.setAlpha(0.5f);
                    }
                    clear.setVisibility(View.GONE);
                } else {
                    ok.setEnabled(true);
                    ok.setAlpha(1.0f);
                    clear.setVisibility(View.VISIBLE);
                }
            }
        });

        if (title != null) {
            switch (type) {
                case 1:
                    tv_set_tips.setText(title);
                    ok.setText(getString(R.string.save));
                    ok.setBackgroundResource(R.drawable.shape_nosure_bt);
                    ok.setTextColor(getResources().getColor(R.color.white));
                    break;
                case 2:
                    tv_set_tips.setText(R.string.str_input_group_nick);
                    ok.setText(getString(R.string.finish));
                    ok.setBackgroundResource(R.drawable.shape_nosure_bt);
                    ok.setTextColor(getResources().getColor(R.color.white));
                    // Group nickname mode starts disabled. The watcher enables the button once
                    // text appears, including when data is set further below.
                    ok.setEnabled(false);
                    ok.setAlpha(0.5f);

                    break;
                case 3:
                    ok.setBackgroundResource(R.drawable.mine_circle_bg_blue2_4);
                    ok.setTextColor(getResources().getColor(R.color.white));
                    ok.setText(getString(R.string.send));
                    ok.setVisibility(View.VISIBLE);
                    tv_set_tips.setText(R.string.need_send_auth_then_wait_pass);
                    tv_set_tips.setVisibility(View.VISIBLE);
                    break;
            }
        }
        if (hint != null) {
            alterEdit.setHint(hint);
        }
        if (data != null) {
            // Setting data fires the text watcher, so the button state and clear icon match the
            // prefilled text.
            alterEdit.setText(data);
        }
        ok.setVisibility(View.VISIBLE);
        // Puts the cursor after the last character of any prefilled text.
        CharSequence text = alterEdit.getText();
        if (text instanceof Spannable) {
            Spannable spanText = (Spannable) text;
            Selection.setSelection(spanText, text.length());
        }
    }

    @Override
    @OnClick({R.id.ok, R.id.pre_v_back, R.id.clear})
    public void onClick(View view) {
        String content = alterEdit.getText().toString();
        Intent intent = new Intent();
        switch (view.getId()) {
            case R.id.pre_v_back:
                setResult(RESULT_CANCELED);
                finish();
                break;
            case R.id.clear:
                alterEdit.setText("");
                clear.setVisibility(View.GONE);
                break;
            case R.id.ok:
                // Text that NumberUtils.isEmpty accepts as non-empty is returned with RESULT_OK.
                // Otherwise mode 1224 still returns it, and the other modes show a toast and stay
                // open.
                if (!NumberUtils.isEmpty(content)) {
                    intent.putExtra("resultStr", content);
                    setResult(RESULT_OK, intent);
                    finish();
                } else {
                    if (state == 1224) {
                        intent.putExtra("resultStr", content);
                        setResult(RESULT_OK, intent);
                        finish();
                        return;
                    }
                    ToastUtils.show(getResources().getString(R.string.not_null));
                }
                break;
        }
    }
}
