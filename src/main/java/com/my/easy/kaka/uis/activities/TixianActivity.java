/*
 * Runs the withdrawal screen: it shows the balance passed in the intent, fills in the payout
 * account, real name and ID number from the current user's profile, and checks the form when the
 * withdraw button is tapped. A tap only goes ahead once a payment password exists. It then opens a
 * six-digit password dialog, sends the MD5 of the entered password to the server, and only after
 * that check passes does it submit the withdrawal. The `submitting` flag is shared by the click
 * handler and `submitWithdraw` and blocks duplicate requests while one is in flight. A successful
 * withdrawal closes the screen one second later.
 */
package com.my.easy.kaka.uis.activities;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.my.easy.kaka.R;
import com.my.easy.kaka.api.ApiRepository;
import com.my.easy.kaka.app.App;
import com.my.easy.kaka.entities.ImFriendEntivity;
import com.my.easy.kaka.entities.ResultBean;
import com.my.easy.kaka.entities.UserEntivity;
import com.my.easy.kaka.utils.ChatHelper;
import com.yuyh.library.nets.exceptions.ApiException;
import com.yuyh.library.nets.subscriber.BaseObserver;
import com.yuyh.library.uis.activitys.BaseSwipeBackActivity;
import com.yuyh.library.utils.prefs.digest.Md5;
import com.yuyh.library.utils.toast.ToastUtils;
import com.yuyh.library.view.text.PasswordEditText;

import java.util.Timer;
import java.util.TimerTask;

public class TixianActivity extends BaseSwipeBackActivity {

    @BindView(R.id.pre_v_back)
    LinearLayout preVBack;
    @BindView(R.id.pre_tv_title)
    TextView preTvTitle;
    @BindView(R.id.edittext)
    EditText edittext;
    @BindView(R.id.right)
    ImageView right;
    @BindView(R.id.ok)
    TextView ok;

    @BindView(R.id.paycode)
    EditText paycode;

    @BindView(R.id.payname)
    EditText payname;

    @BindView(R.id.amount)
    EditText amount;
    @BindView(R.id.bt_tixian)
    Button btTixian;

    /**
     * Balance text taken from the intent extra "data". When it is null, the amount field gets no
     * hint and there is no upper-limit check against the balance.
     */
    private String balance;

    /**
     * Set to true just before the withdraw request is sent. It goes back to false on an API error
     * or on a reply other than the success text. After a success it stays true, because the
     * activity is about to finish.
     */
    private boolean submitting;
    /**
     * Replaced each time `showPasswordDialog` runs. The verification callbacks dismiss whichever
     * dialog was opened most recently.
     */
    private AlertDialog transferDialog;
    PasswordEditText passwordInput;
    @BindView(R.id.idcard)
    EditText edIdcard;


    @Override
    public int getLayoutId() {
        return R.layout.activity_tixian;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {

        // This string is later passed to `Double.parseDouble` in the click handler, so it is
        // expected to hold a plain number.
        balance = getIntent().getStringExtra("data");

        if (balance != null) {
            amount.setHint("您的余额为：" + balance + "元");
        }


        //控制金额小数位数
        amount.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            // Keeps at most two digits after the decimal point. For "12.345", index is 2 and
            // 6-2-1=3 is more than 2, so delete(5,6) removes the last "5" and leaves "12.34".
            // Deleting from inside this callback fires the watcher again, so a longer paste is cut
            // one character at a time until two decimals remain. A leading "." (index 0) is not
            // trimmed.
            @Override
            public void afterTextChanged(Editable s) {
                String string = s.toString();
                int index = string.indexOf(".");
                if (index > 0) {
                    if (string.length() - index - 1 > 2) {
                        s.delete(index+3, index + 4);
                    }

                }
            }
        });

        loadUserInfo();

    }


    /**
     * Requests the logged-in user's profile, passing the current user id for both parameters.
     * Errors are ignored, so the fields simply stay empty and editable.
     */
    private void loadUserInfo() {

        ApiRepository.getInstance().getUserById(App.getCurrentUserId(), App.getCurrentUserId())
                .subscribe(new BaseObserver<ImFriendEntivity>() {

                    @Override
                    public void onNext(ImFriendEntivity o) {
                        fillUserInfo(o);


                    }

                    @Override
                    protected void onApiError(ApiException displayException) {

                    }
                });


    }

    /**
     * For each value that is not empty, writes it into its field and makes the field disabled and
     * non-focusable, so saved details cannot be edited. Empty values leave the field open for the
     * user to type in.
     */
    private void fillUserInfo(ImFriendEntivity userInfo) {
        String alipayAccount = userInfo.getAlipayAccount();
        String alipayName = userInfo.getAlipayName();
        String idNo = userInfo.getIdNo();

        if (!TextUtils.isEmpty(idNo)) {
            edIdcard.setEnabled(false);
            edIdcard.setText(idNo);
            edIdcard.setFocusable(false);
            edIdcard.setFocusableInTouchMode(false);
        }

        if (!TextUtils.isEmpty(alipayAccount)) {
            paycode.setText(alipayAccount);
            paycode.setEnabled(false);
            paycode.setFocusable(false);
            paycode.setFocusableInTouchMode(false);
        }
        if (!TextUtils.isEmpty(alipayName)) {
            payname.setText(alipayName);


            payname.setEnabled(false);
            payname.setFocusable(false);
            payname.setFocusableInTouchMode(false);
        }
    }

    @Override
    protected String getTitleText() {
        return "提现";
    }

    /**
     * The title view is bound here but has no case in the switch, so tapping it does nothing.
     */
    @OnClick({R.id.pre_v_back, R.id.pre_tv_title, R.id.bt_tixian})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.bt_tixian:

                UserEntivity currentUser = ChatHelper.getCurrentUser();
                // The payment-password check comes before the `submitting` guard and the form
                // checks. A user without a password is stopped here every time.
                if (currentUser.getPayInfo() == null || currentUser.getPayInfo().equals("")) {
                    showSetPasswordDialog();
                    return;
                }


                if (submitting)
                    return;

                String s = paycode.getText().toString();
                String s1 = payname.getText().toString();
                String s2 = amount.getText().toString();
                String s3 = edIdcard.getText().toString();


                // The checks run in this order: account, name, ID number, amount. The first empty
                // field shows a toast and ends the handler.
                if (TextUtils.isEmpty(s)) {
                    showToast("支付宝账号未填写");
                    return;
                }
                if (TextUtils.isEmpty(s1)) {
                    showToast("真实姓名未填写");
                    return;
                }

                if (TextUtils.isEmpty(s3)) {
                    showToast("身份证号未填写");
                    return;
                }
                if (TextUtils.isEmpty(s2)) {
                    showToast("金额未填写");
                    return;
                }


                double money;
                // Text that is not a number, such as "." alone, gets the same message as an empty
                // amount.
                try {
                    money = Double.parseDouble(s2);
                } catch (NumberFormatException e) {
                    showToast("金额未填写");
                    return;
                }
                // For example, 0.15 is rejected here, while 0.2 passes.
                if (money < 0.2) {
                    showToast("单次提现金额不能低于0.2元");
                    return;
                }

                // With a balance of "10.00", an amount of 10.01 is rejected and 10.00 is allowed.
                if (balance != null && money > Double.parseDouble(balance)) {
                    showToast("提现金额超过余额");
                    return;
                }

                // Nothing is sent yet. The withdrawal is submitted only after the password
                // dialog's check succeeds.
                showPasswordDialog();

                Log.i("TixianActivity", "onViewClicked");

                break;
            case R.id.pre_v_back:
                finish();
                break;
        }
    }

    /**
     * Both buttons have empty listeners, so either one only closes the dialog.
     */
    private void showSetPasswordDialog() {

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("密码提示");
        builder.setMessage("您还未设置支付密码是否立即设置");
        builder.setNegativeButton("暂时不用", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

            }
        });
        builder.setPositiveButton("立即前往", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
            }
        });
        builder.create().show();

    }


    /**
     * Reads the form again at submit time rather than reusing the values checked in the click
     * handler. It returns at once if a request is already running.
     */
    private void submitWithdraw() {
        if (submitting)
            return;

        String payCode = paycode.getText().toString();
        String payName = payname.getText().toString();
        String money = amount.getText().toString();
        String idNo = edIdcard.getText().toString();
        // Set before the network call, so a second verification callback arriving meanwhile does
        // not submit again.
        submitting = true;
        //正在提交
        showLoading("正在提交请求");


        ApiRepository.getInstance().withdraw(payCode, payName, money, App.getCurrentUserId(),idNo)
                .subscribe(new BaseObserver<String>() {

                    @Override
                    public void onNext(String o) {
                        onWithdrawSuccess(o);


                    }

                    @Override
                    protected void onApiError(ApiException displayException) {
                        Log.i("TixianActivity", "onResultError: ", displayException);

                        // The display message is parsed as a JSON `ResultBean`, and the server's
                        // info text is shown when `data` is present. A parse failure or missing
                        // data shows a generic failure toast instead.
                        String displayMessage = displayException.getDisplayMessage();

                        Log.i("TixianActivity", "onResultError: " + displayMessage);

                        dismissLoading();
                        // When the message is null, no toast appears, but the loading view is
                        // still dismissed and `submitting` is reset below.
                        if (displayMessage != null) {

                            try {
                                ResultBean confirmError = new Gson().fromJson(displayMessage, ResultBean.class);
                                if (confirmError.getData() != null) {
                                    TixianActivity.this.showToast(confirmError.getData().getInfo());
                                } else {
                                    TixianActivity.this.showToast("提现失败");
                                }
                            } catch (Exception e) {
                                TixianActivity.this.showToast("提现失败");
                            }


                        }
                        submitting = false;

                    }

                    // Success is recognised only by an exact match with the server's success text.
                    // The `finish` is posted on the `paycode` view with a 1000 ms delay so the
                    // toast can be seen first. Any other text is shown to the user as-is and
                    // re-enables submitting.
                    public void onWithdrawSuccess(String object) {
                        dismissLoading();
                        if (object.equals("提现成功")) {
                            TixianActivity.this.showToast("成功提现到指定支付宝账户");
                            paycode.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    finish();
                                }
                            }, 1000);
                        } else {
                            TixianActivity.this.showToast(object);
                            submitting = false;
                        }

                    }
                });


    }

    /**
     * Inflates a new dialog on every call, including the retry after a wrong password, and
     * overwrites `transferDialog` and `passwordInput`.
     */
    private void showPasswordDialog() {
        View view = LayoutInflater.from(this).inflate(R.layout.transfer_account_dialog, null);
        transferDialog = new AlertDialog.Builder(this).setView(view).create();
        transferDialog.show();

        TextView btn_pay_cancel = view.findViewById(R.id.pay_cancel);
        TextView btn_pay_commit = view.findViewById(R.id.pay_commit);
        passwordInput = view.findViewById(R.id.passwordInputView);
        passwordInput.setSpacingWidth(0);

        // show keyboard after dialog is shown
        showKeyboard(passwordInput);
        // Verification starts automatically once six characters are entered. The commit button can
        // also start it, so both paths call `verifyPayPassword`.
        passwordInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String trim = s.toString();
                if (trim.length() == 6) {
                    String password = passwordInput.getText().toString().trim();
                    if ("".equals(password)) {
                        ToastUtils.show(getResources().getString(R.string.please_import_pay_psd));
                        return;
                    }
                    verifyPayPassword(password);
                }
            }
        });
        btn_pay_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                transferDialog.dismiss();
            }
        });
        btn_pay_commit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String password = passwordInput.getText().toString().trim();
                if ("".equals(password)) {
                    ToastUtils.show(getResources().getString(R.string.please_import_pay_psd));
                    return;
                }
                verifyPayPassword(password);
            }
        });
    }

    /**
     * Only the MD5 hex of the password is sent. On success the dialog is dismissed and
     * `submitWithdraw` runs. On error the dialog is also dismissed: code -1 is treated as a wrong
     * password and offers a re-entry that opens a fresh dialog, while any other code shows a
     * generic retry toast.
     */
    private void verifyPayPassword(String password) {

        String md5 = Md5.md5(password);

        ApiRepository.getInstance().validatePayPwd(md5, App.getCurrentUserId())
                .subscribe(new BaseObserver<String>() {

                    @Override
                    public void onNext(String o) {

                        onPasswordVerified(o);

                    }

                    @Override
                    protected void onApiError(ApiException displayException) {

                        TixianActivity.this.transferDialog.dismiss();

                        if (displayException.getCode() == -1) {

                            // The "forget password" button has an empty handler, so it only closes
                            // the confirm dialog.
                            ChatHelper.showConfirmDialog(TixianActivity.this, "支付密码错误", "忘记密码", "重新输入", new ChatHelper.NegativeClickListener() {
                                @Override
                                public void onclick() {
                                }
                            }, new ChatHelper.PositiveClickListener() {
                                @Override
                                public void onclick() {
                                    showPasswordDialog();
                                }
                            });

                        } else {
                            TixianActivity.this.showToast("请求失败，请稍后重试");
                        }
                    }

                    public void onPasswordVerified(String o) {
                        Log.i("TixianActivity", "onNext: " + o);

                        TixianActivity.this.transferDialog.dismiss();

                        submitWithdraw();
                    }
                });
    }

    //延迟展示输入框
    private void showKeyboard(final PasswordEditText input) {
        // Waits 200 ms before asking for the soft keyboard, giving the dialog's view time to
        // attach. The timer is cancelled after its single run so its thread ends.
        final Timer timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                InputMethodManager imm = (InputMethodManager) input
                        .getContext().getSystemService(
                                Context.INPUT_METHOD_SERVICE);
                imm.showSoftInput(input, 0);
                timer.cancel();
            }
        }, 200);

    }

}
