/*
 * Shows a payment or receipt confirmation screen and carries out the chosen action. initView reads
 * up to three intent extras: a JSON payment request ("money"), a chat message to pay ("topay") and
 * a JSON transfer ("paymoney"). The first two put the screen in pay mode and fetch the balance;
 * the third puts it in receive mode, and each later branch overwrites the amount, receiptId and
 * head URL set by an earlier one. The confirm button either collects a password through a dialog
 * and posts the payment, then saves and broadcasts a chat message and finishes, or builds a
 * transfer chat message and sends it over the socket on a background thread with retries. The
 * server's acknowledgement reaches the UI through SendStatusHandler, and EventBus registration
 * lasts from initView to onDestroy.
 */
package com.my.easy.kaka.uis.activities;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.DialogInterface;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AlertDialog;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.my.easy.kaka.R;
import com.my.easy.kaka.api.ApiRepository;
import com.my.easy.kaka.app.App;
import com.my.easy.kaka.entities.GetmoneyEntivity;
import com.my.easy.kaka.entities.ImMessage;
import com.my.easy.kaka.entities.MessageEntivity;
import com.my.easy.kaka.entities.PayTransferEntivity;
import com.my.easy.kaka.entities.UserEntivity;
import com.my.easy.kaka.entities.ValidateEntivity;
import com.my.easy.kaka.utils.ChatHelper;
import com.my.easy.kaka.utils.ImMessageUtils;
import com.my.otc.bean.ACKBean;
import com.yuyh.library.nets.exceptions.ApiException;
import com.yuyh.library.nets.subscriber.BaseObserver;
import com.yuyh.library.uis.activitys.BaseSwipeBackActivity;
import com.yuyh.library.utils.ImageLoaderUtils;
import com.yuyh.library.utils.prefs.digest.Md5;
import com.yuyh.library.utils.toast.ToastUtil;
import com.yuyh.library.utils.toast.ToastUtils;
import com.yuyh.library.view.text.PasswordEditText;

import io.socket.client.Ack;
import io.socket.client.Socket;

import java.lang.ref.WeakReference;
import java.util.Timer;
import java.util.TimerTask;
import java.util.UUID;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

// 收付款
public class PayActivity extends BaseSwipeBackActivity {
    /**
     * These views are filled by PayActivity_ViewBinding and nulled again by its unbind.
     */
    @BindView(R.id.pre_v_back)
    LinearLayout preVBack;
    @BindView(R.id.img_icon)
    ImageView imgIcon;
    @BindView(R.id.pre_tv_title)
    TextView tvTitle;
    @BindView(R.id.tvdiscrible)
    TextView tvdiscrible;
    @BindView(R.id.bt_sure)
    Button btSure;
    @BindView(R.id.tv_amout)
    TextView tvAmout;
    @BindView(R.id.tv_balance)
    TextView tvBalance;
    @BindView(R.id.tv_payorget)
    TextView tvPayorGet;
    @BindView(R.id.view1)
    LinearLayout view1;
    @BindView(R.id.view2)
    LinearLayout view2;
    /**
     * Not bound; it is reassigned each time showPasswordDialog inflates a new dialog.
     */
    PasswordEditText etPassword;
    private ApiRepository payApi;
    /**
     * amount, receiptId and receiptHeadUrl are set by whichever initView branch ran last;
     * submitPayPassword posts them and copies them into the follow-up chat message.
     */
    private String amount;
    private String receiptHeadUrl;
    private String receiptId;
    private AlertDialog passwordDialog;
    /**
     * Stays null until the balance request answers.
     */
    private Double balance;
    private GetmoneyEntivity getmoneyEntivity;
    private PayTransferEntivity payTransferEntivity;
    /**
     * Static and refreshed from App.socket on every send attempt, so a reconnected socket is
     * picked up between retries.
     */
    private static Socket socket;
    /**
     * Created in initView, so it posts to the looper of the thread that runs initView.
     */
    private SendStatusHandler statusHandler;
    private ImMessage message;
    private ImMessage transferMessage;

    @Override
    protected void initView(Bundle bundle) {
        // Paired with the unregister in onDestroy; without it onImMessageEvent gets no events.
        EventBus.getDefault().register(this);

        String m1 = getIntent().getStringExtra("money");
        String m2 = getIntent().getStringExtra("paymoney");
        message = (ImMessage) getIntent().getSerializableExtra("topay");
        statusHandler = new SendStatusHandler(this);

        // Pay-by-request branch; isEmpty also turns away an empty extra.
        if (m1!=null&&!mabeijianxi.camera.util.StringUtils.isEmpty(m1)) {
            try {
                tvTitle.setText("付款");
                tvPayorGet.setText("付款");
                // A bad JSON string or a non-numeric amount ends in the catch, which nulls
                // getmoneyEntivity so the confirm button does not pay against this source.
                getmoneyEntivity = new Gson().fromJson(m1, GetmoneyEntivity.class);
                amount = getmoneyEntivity.getAmount();
                receiptHeadUrl = getmoneyEntivity.getReceiptHeadUrl();
                receiptId = getmoneyEntivity.getReceiptId();
                String receiptName = getmoneyEntivity.getReceiptName();
                ImageLoaderUtils.loadImage(this, receiptHeadUrl, imgIcon);
                tvdiscrible.setText(receiptName);
                tvAmout.setText(" ￥" + amount);
                // Parsed once and captured by the observer; for example, an amount of "12.50"
                // against a balance of "10" gives 12.5 > 10.0, so the button is disabled.
                final double payAmout = Double.parseDouble(amount);
                // update balance
                payApi = ApiRepository.getInstance();
                App.getInstance();
                // The request is asynchronous; updateBalance runs only when a result arrives, and
                // on an error the button stays as it is.
                payApi.getBalance(App.getCurrentUserId()).subscribe(new BaseObserver<String>() {
                    @Override
                    public void onNext(String score) {
                        updateBalance(score);
                    }

                    @Override
                    protected void onApiError(ApiException e) {
                        ToastUtils.show(getResources().getString(R.string.net_visit_exception));
                    }

                    // This only disables the button; nothing here enables it again.
                    public void updateBalance(String score) {
                        balance = Double.parseDouble(score);
                        if (payAmout > balance) {
                            btSure.setText("余额不足");
                            btSure.setBackgroundResource(R.drawable.shape_sure_bt_false);
                            btSure.setEnabled(false);
                        }
                        tvBalance.setText("余额： " + score + "元");
                    }
                });
            }catch (Exception e){
                e.printStackTrace();
                getmoneyEntivity = null;
                ToastUtils.show("付款信息有误");
            }
        }

        // Runs after the request branch, so if both extras are present this message's amount,
        // receiptId and head URL replace the request's.
        if (message!=null) {
                tvTitle.setText("付款");
                tvPayorGet.setText("付款");
                amount = message.getContent();
                receiptHeadUrl = message.getImageIconUrl();
                // The numeric sender id becomes a string here and is turned back into a long in
                // handlePayResult.
                receiptId = message.getFromid()+"";
                String receiptName = message.getFromname();
                ImageLoaderUtils.loadImage(this, receiptHeadUrl, imgIcon);
                tvdiscrible.setText(receiptName);
                tvAmout.setText(" ￥" + amount);
                final double payAmout = Double.parseDouble(amount);
                // update balance
                payApi = ApiRepository.getInstance();
                App.getInstance();
                payApi.getBalance(App.getCurrentUserId()).subscribe(new BaseObserver<String>() {
                    @Override
                    public void onNext(String score) {
                        updateBalance(score);
                    }

                    @Override
                    protected void onApiError(ApiException e) {
                        ToastUtils.show(getResources().getString(R.string.net_visit_exception));
                    }

                    public void updateBalance(String score) {
                        balance = Double.parseDouble(score);
                        if (payAmout > balance) {
                            btSure.setText("余额不足");
                            btSure.setBackgroundResource(R.drawable.shape_sure_bt_false);
                            btSure.setEnabled(false);
                        }
                        tvBalance.setText("余额： " + score + "元");
                    }
                });
        }
        // Receive branch; it runs last, so its amount and payer id win over both pay branches.
        if (m2!=null&&!mabeijianxi.camera.util.StringUtils.isEmpty(m2)) {
            try {
                socket = App.socket;
                tvTitle.setText("收款");
                tvPayorGet.setText("收款");
                tvBalance.setVisibility(View.GONE);
                payTransferEntivity = new Gson().fromJson(m2, PayTransferEntivity.class);
                amount = payTransferEntivity.getAmount();
                // In this mode receiptId holds the payer's id, not a receiver's.
                receiptId = payTransferEntivity.getPaymentId();
                String receiptName = payTransferEntivity.getPaymentName();
                ImageLoaderUtils.loadImage(this, payTransferEntivity.getPaymentHeadUrl(), imgIcon);
                tvdiscrible.setText(receiptName);
                tvAmout.setText(" ￥" + amount);
                btSure.setBackgroundResource(R.drawable.shape_sure_bt);
                btSure.setEnabled(true);
            } catch (Exception e){

            }

        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_pay;
    }

    @Override
    protected String getTitleText() {
        return "付款";
    }

    @OnClick({R.id.pre_v_back, R.id.bt_sure})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.pre_v_back:
                finish();
                break;
            case R.id.bt_sure:

                // The non-short-circuit | evaluates both sides; the pay path wins whenever either
                // pay source is set, and a transfer is sent only when neither is set.
                if (getmoneyEntivity != null | message != null) {
                    UserEntivity currentUser = ChatHelper.getCurrentUser();
                    // A null or empty payInfo counts as no payment password, so the prompt is
                    // shown instead of password entry.
                    if (currentUser.getPayInfo() == null || currentUser.getPayInfo().equals("")) {
                        showSetPasswordDialog();
                        return;
                    }
                    showPasswordDialog();
                } else if (payTransferEntivity != null) {
                    sendTransfer();
                }
                break;
        }
    }

    /**
     * AlertDialog closes itself when either button is pressed.
     */
    private void showSetPasswordDialog() {
        final AlertDialog.Builder dialog = new AlertDialog.Builder(this);
        dialog.setTitle("密码提示");
        dialog.setMessage("您还未设置支付密码是否立即设置");
        dialog.setNegativeButton("暂时不用", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

            }
        });
        dialog.setPositiveButton("立即前往", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {


            }
        });
        dialog.create().show();
    }

    /**
     * Builds a type-41 chat message from the current user to the payer with the amount as content;
     * Long.parseLong throws NumberFormatException if either id is not numeric.
     */
    private void sendTransfer() {
        String payheadUrl = payTransferEntivity.getPaymentHeadUrl();
        payTransferEntivity.getPaymentName();
        String paymentAmount = payTransferEntivity.getAmount();
        String paymentId = payTransferEntivity.getPaymentId();
        // A fresh random UUID gives each transfer message its own identifier.
        String uuid = UUID.randomUUID().toString();
        App.getInstance();
        transferMessage = ChatHelper.createMessage(1, 1, 0, 0, uuid, Long.parseLong(App.getCurrentUserId()), 1,
                Long.parseLong(paymentId), paymentAmount,
                41,
                System.currentTimeMillis(),
                System.currentTimeMillis(),
                0,
                null,
                0F,payheadUrl
        );
        sendMessageWithRetry(transferMessage);
    }

    /**
     * The save and the wait loop run on a new thread, off the main thread; the message is saved
     * and then re-read by id, so the copy that is sent and updated is the stored record.
     */
    public void sendMessageWithRetry(final ImMessage message) {

        new Thread(new Runnable() {
            // Volatile because the socket's ack callback sets it on another thread while the loop
            // thread reads it.
            volatile boolean sent = false;
            int retryCount = 0;

            @Override
            public void run() {
                message.save();
                retrySend(ImMessage.findById(ImMessage.class, message.getId()));
            }

            @TargetApi(Build.VERSION_CODES.KITKAT)
            private void retrySend(final ImMessage msg) {
                // Up to 10 attempts, 3 seconds apart, until the server acknowledges
                while (!sent && retryCount < 10) {
                    socket = App.socket;
                    retryCount++;
                    if (socket != null) {
                        socket.emit("chat", ImMessageUtils.toJson(msg), new Ack() {

                            @Override
                            public void call(Object... objects) {
                                // The ack's first argument is read as JSON; a sendTime found in
                                // data.info is copied onto the stored message, and parse failures
                                // are only logged, so the message is still marked sent.
                                String call = objects[0].toString();
                                try {
                                    JSONObject jsonObject = new JSONObject(call);
                                    JSONObject data = jsonObject.optJSONObject("data");
                                    String info = data.optString("info");
                                    if (info.contains("sendTime")) {
                                        ACKBean ackBean = new Gson().fromJson(info, ACKBean.class);
                                        msg.setSendTime(ackBean.getSendTime());
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }

                                // Marks both the stored copy and the caller's object, since they
                                // are separate instances.
                                msg.setSendState(1);
                                message.setSendState(1);

                                // The stored copy is deleted unless its type is 33; a transfer
                                // uses type 41, so its copy is deleted once acknowledged.
                                if (msg.getMessageType() != 33) {
                                    msg.delete();
                                }
                                // The ack runs off the UI thread, so the button change is handed
                                // to the handler instead of touching views here.
                                statusHandler.sendEmptyMessage(0);
                                sent = true;
                            }
                        });
                    }

                    try {
                        // The sleep also follows the acknowledged attempt, so the loop ends up to
                        // 3 s after the ack.
                        Thread.sleep(3000);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }
        }).start();
    }


    /**
     * 提交转账或者付款
     *
     * @param password
     */
    private void submitPayPassword(String password) {
        // The entered digits are MD5-hashed before postPayment sends them with amount, receiptId
        // and the current user id.
        showLoading("正在提交");
        password = Md5.md5(password);
        App.getInstance();
        payApi.postPayment(amount, receiptId, App.getCurrentUserId(), password).subscribe(new BaseObserver<ValidateEntivity>() {
            @Override
            public void onNext(ValidateEntivity res) {
                handlePayResult(res);
            }

            @Override
            protected void onApiError(ApiException e) {
                // Safe to dismiss here only because this method is reached from the password
                // dialog, which set passwordDialog.
                passwordDialog.dismiss();
                // Error code -1 is taken as a wrong password: "re-enter" opens a new password
                // dialog, and the other button only closes the prompt.
                if (e.getCode() == -1) {
                    ChatHelper.showConfirmDialog(PayActivity.this, "支付密码错误", "忘记密码", "重新输入",
                            new ChatHelper.NegativeClickListener() {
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
                    ToastUtils.show("请求失败，请稍后重试");
                }
                dismissLoading();

            }

            // Any non-null response counts as success; the receiver gets a chat message of type
            // 1111111 whose content is {"amt": amount}, for example {"amt":"20"} for an amount of
            // 20.
            public void handlePayResult(ValidateEntivity res) {
                if (res != null) {
                    EventBus.getDefault().post("付款成功");
                    ChatHelper.showToast(PayActivity.this, res.getInfo());
                    org.json.JSONObject object = new org.json.JSONObject();
                    try {
                        object.put("amt", amount + "");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    String uuid = UUID.randomUUID().toString();
                    App.getInstance();
                    ImMessage payMessage = ChatHelper.createMessage(1, 1, 0, 30, uuid, Long.parseLong(App.getCurrentUserId()), 3,
                            Long.parseLong(receiptId), object.toString(), 1111111,
                            System.currentTimeMillis(),
                            System.currentTimeMillis(),
                            0,
                            null,
                            0F, receiptHeadUrl
                    );
                    // The request's receiver name wins over the chat message's sender name, even
                    // though initView let the message's fields win.
                    String fromName = "";
                    if (getmoneyEntivity != null) {
                        fromName = getmoneyEntivity.getReceiptName();
                    } else if (message != null) {
                        fromName = message.getFromname();
                    }
                    payMessage.setFromname(fromName);
                    // The message is saved locally, converted and posted so subscribers can show
                    // it before the screen closes.
                    payMessage.save();
                    MessageEntivity messageEntivity = ImMessageUtils.toMessageEntivity(payMessage, 1);
                    EventBus.getDefault().post(messageEntivity);
                    dismissLoading();
                    passwordDialog.dismiss();
                    finish();
                } else {
                    ChatHelper.showToast(PayActivity.this, "付款失败");
                }
                // Runs on both outcomes, so the loading indicator also closes after a null
                // response.
                dismissLoading();
            }
        });
    }

    /**
     * MAIN mode delivers on the UI thread, so the views can be changed directly; only type 39
     * swaps view1 for view2.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onImMessageEvent(ImMessage imMessage) {

        if (imMessage.getMessageType() == 39) {
            view1.setVisibility(View.GONE);
            view2.setVisibility(View.VISIBLE);
        }

    }

    private void showPasswordDialog() {
        View dialogView = LayoutInflater.from(this).inflate(R.layout.transfer_account_dialog, null);
        // Each call builds a new dialog and overwrites passwordDialog, so later dismiss calls act
        // on the latest one.
        passwordDialog = new AlertDialog.Builder(this).setView(dialogView).create();
        try {
            passwordDialog.show();
        } catch (Exception e) {
        }

        TextView tv_cancel = (TextView) dialogView.findViewById(R.id.pay_cancel);
        TextView tv_commit = (TextView) dialogView.findViewById(R.id.pay_commit);
        etPassword = (PasswordEditText) dialogView.findViewById(R.id.passwordInputView);
        etPassword.setSpacingWidth(0);
        showKeyboard(etPassword);
        etPassword.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String text= s.toString();
                // Submits automatically as soon as exactly six characters are entered; the commit
                // button below submits any non-empty trimmed text.
                if (text.length() == 6) {
                    submitPayPassword(text);
                }
            }
        });

        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                passwordDialog.dismiss();
            }
        });
        tv_commit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String password = etPassword.getText().toString().trim();
                if ("".equals(password)) {
                    new ToastUtil().showLong(getResources().getString(R.string.please_import_pay_psd));
                    return;
                } else {
                    submitPayPassword(password);
                }
            }
        });
    }

    /**
     * Asks for the soft keyboard once, 200 ms later, on the Timer's own thread; the timer cancels
     * itself after that single run.
     */
    private void showKeyboard(final PasswordEditText input) {
        final Timer timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                InputMethodManager im = (InputMethodManager) input.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                im.showSoftInput(input, 0);
                timer.cancel();
            }
        }, 200);
    }

    /**
     * Static, holding only a WeakReference, so queued messages do not keep a finished activity
     * alive; a collected activity makes the message a no-op.
     */
    static class SendStatusHandler extends Handler {
        WeakReference<PayActivity> activityRef;

        SendStatusHandler(PayActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            PayActivity activity = activityRef.get();
            if (activity != null) {
                // what 0 is the only code sent, and it comes from the socket ack; it locks the
                // button in a "waiting for confirmation" state.
                if (msg.what == 0) {
                    activity.btSure.setEnabled(false);
                    activity.btSure.setText("等待对方确认付款");
                    activity.btSure.setBackgroundResource(R.drawable.shape_sure_bt_false);
                }
            }
        }
    }

    @Override
    protected void onDestroy() {
        // Unregistering before super.onDestroy() stops events from reaching an activity that is
        // being torn down.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    // The audio service is taken from the application context
    @Override
    protected void attachBaseContext(Context newBase) {
        // attachBaseContext runs before onCreate, so the wrapper is in place before any service
        // lookup made in initView.
        super.attachBaseContext(new ContextWrapper(newBase) {
            @Override
            public Object getSystemService(String name) {
                if (Context.AUDIO_SERVICE.equals(name))
                    return getApplicationContext().getSystemService(name);
                return super.getSystemService(name);
            }
        });
    }
}
