/*
 * First step of resetting a password: it collects an area code and phone number and passes them to
 * InputVerificationCodeActivity with mode SetPwd. The shared flag AppConstants.isFindPassword
 * decides whether the number is typed by the user or shown read-only from the phone extra. Tapping
 * the area code opens CountrySelectActivity for a result, and onActivityResult stores the pick in
 * AppConstants and shows its mobile code. The next button stays disabled and half transparent
 * until a number is present.
 */
package com.my.login.controller;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.Selection;
import android.text.Spannable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.my.easy.kaka.R;
import com.my.easy.kaka.state.AppConstants;
import com.my.easy.kaka.utils.KeyboardUtils;
import com.my.wallet.controller.base.BaseActivity;
import com.my.wallet.util.NumberUtils;
import com.yuyh.library.utils.log.Logger;
import com.yuyh.library.utils.toast.ToastUtils;

/**
 * 忘记密码
 */

public class ForgetPasswordActivity extends BaseActivity {

    @BindView(R.id.pre_v_back)
    LinearLayout pre_v_back;
    @BindView(R.id.tvCountry)
    TextView tvCountry;
    @BindView(R.id.phoneNumber)
    EditText phoneNumber;
    @BindView(R.id.next)
    Button next;
    @BindView(R.id.tvCotent)
    TextView tvCotent;
    @BindView(R.id.tvPhoneNumber)
    TextView tvPhoneNumber;
    @BindView(R.id.tvErrorTips)
    TextView tvErrorTips;

    /**
     * Copied from the modifyPassword extra; the value "2" adds modifyPass=2 to the data sent
     * onward.
     */
    private String modifyPasswordFlag;
    private String phone;
    /**
     * Request code used for the country pick; onActivityResult ignores results under any other
     * code.
     */
    private final int requestCode = 1001;

    @Override
    public int getLayoutId() {
        return R.layout.activity_forget_pwd;
    }

    @Override
    protected void setupViews() {
        String headCotent = getIntent().getStringExtra("headCotent");
        modifyPasswordFlag = getIntent().getStringExtra("modifyPassword");
        phone = getIntent().getStringExtra("phone");
        String code = getIntent().getStringExtra("code");
        //忘记密码界面显示
        tvCotent.setText(headCotent);
        tvCountry.setText(getIntent().getStringExtra("areaNum"));
        // Starts disabled; each branch below re-enables it when a number is already known.
        next.setAlpha((float) 0.5);
        next.setEnabled(false);
        // When the number is not editable, the code extra replaces areaNum as the area code and
        // the country picker is disabled.
        if(!AppConstants.isFindPassword){
            tvCountry.setText(code);
            tvCountry.setEnabled(false);
            phoneNumber.setVisibility(View.GONE);
            tvPhoneNumber.setVisibility(View.VISIBLE);
            tvPhoneNumber.setText(phone);
            next.setEnabled(true);
            next.setAlpha((float) 1);
        }else {
            phoneNumber.setText(phone);
            if (!phoneNumber.getText().toString().trim().equals("")) {
                next.setEnabled(true);
                next.setAlpha((float) 1);
                // Keeps the cursor after a pre-filled number so typing appends to it.
                moveCursorToEnd(phoneNumber);
            }
        }

        phoneNumber.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Every edit re-checks emptiness after trim, so whitespace-only input keeps next
                // disabled, and each edit clears the previous error tip.
                if (!NumberUtils.isEmpty(phoneNumber.getText().toString().trim())) {
                    next.setEnabled(true);
                    next.setAlpha((float) 1);
                } else {
                    next.setAlpha((float) 0.5);
                    next.setEnabled(false);
                }
                tvErrorTips.setText("");
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    /**
     * Only a Spannable text can hold a selection; an EditText normally returns an Editable, which
     * is one, so the cursor lands at the text length.
     */
    private void moveCursorToEnd(EditText mEdit) {
        CharSequence text = mEdit.getText();
        if (text instanceof Spannable) {
            Spannable spanText = (Spannable) text;
            Selection.setSelection(spanText, text.length());
        }
    }

    @Override
    protected void initData() {

    }

    @OnClick({R.id.pre_v_back, R.id.tvCountry, R.id.next})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.pre_v_back:
                KeyboardUtils.hideKeyboard(context, phoneNumber);
                finish();
                break;
            case R.id.tvCountry://选择国家地区
                launchActivityForResult(CountrySelectActivity.class,requestCode);
                break;
            case R.id.next://下一步
                String areaNum = tvCountry.getText().toString();
                // "+00" is handled as no area code chosen yet, and the click stops here with a
                // toast.
                if (areaNum.equals("+00")) {
                    ToastUtils.show(this.getString(R.string.select_num));
                    return;
                }
                String phoneNum = phoneNumber.getText().toString().trim();
                //手机号是否可编辑
                if(AppConstants.isFindPassword){
                    phone = phoneNum;
                }else{
                    phone = tvPhoneNumber.getText().toString().trim();
                }

                Bundle data = new Bundle();
                data.putString("mode", "SetPwd");
                data.putString("phone", phone);
                data.putString("areaCode", tvCountry.getText().toString());
                if (modifyPasswordFlag.equals("2")) {
                    data.putString("modifyPass", "2");
                }
                launchActivity(InputVerificationCodeActivity.class, data);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Logger.debug("LoginActivity requestCode:" + requestCode + ",resultCode:" + resultCode);
        // The extras read here are the ones CountrySelectActivity sets on its immediate-return
        // path.
        if (resultCode == RESULT_OK && requestCode == this.requestCode){
            tvErrorTips.setText("");
            AppConstants.countryName = data.getStringExtra("country");
            AppConstants.mobileCode = data.getStringExtra("mobileCode");
            AppConstants.countryEnglish = data.getStringExtra("countryByEnglish");
            //设置国家和国家区号条目
            tvCountry.setText(AppConstants.mobileCode);
        }

    }
}
