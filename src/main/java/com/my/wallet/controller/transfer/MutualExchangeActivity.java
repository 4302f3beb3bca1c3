/*
 * Lets the user propose a coin-for-coin exchange with a chat friend: they pick a coin to give and
 * a coin to receive, enter both amounts, and confirm with a payment password. Coin metadata loads
 * first and sets decimal precision. Text watchers then store each amount and rerun the tip
 * refreshers, which set the three flags that enable the commit button. Confirming runs a chain of
 * steps: the password dialog, a token request that stores the timestamp, then an encrypted
 * submission. On success a chat message is saved and posted on EventBus, and the screen closes.
 * Whether the wallet is opened is cached in SpUtils under a per-user key and checked both at setup
 * and at commit.
 */
package com.my.wallet.controller.transfer;

import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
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

import com.alibaba.fastjson.JSON;
import com.my.easy.kaka.R;
import com.my.easy.kaka.app.App;
import com.my.easy.kaka.entities.ImFriendEntivity;
import com.my.easy.kaka.entities.ImMessage;
import com.my.easy.kaka.entities.MessageEntivity;
import com.my.easy.kaka.uis.dialogs.CenterDialog;
import com.my.easy.kaka.utils.ChatHelper;
import com.my.easy.kaka.utils.ImMessageUtils;
import com.my.wallet.api.JsonRequests;
import com.my.wallet.controller.ChoiceCoinActivity;
import com.my.wallet.controller.SetPayPasswordActivity;
import com.my.wallet.controller.base.BaseActivity;
import com.my.wallet.entity.BalanceListEntity;
import com.my.wallet.entity.CommonData;
import com.my.wallet.entity.EnumTypeEntity;
import com.my.wallet.entity.FirstEntryWallet;
import com.my.wallet.entity.MutualBean;
import com.my.wallet.entity.ReadyCreateBean;
import com.my.wallet.entity.TransactionLimit;
import com.my.wallet.util.CoinAmountUtils;
import com.my.wallet.util.CryptoUtils;
import com.my.wallet.util.DeviceUtils;
import com.my.wallet.util.NumberUtils;
import com.my.wallet.util.SpUtils;
import com.my.wallet.views.DecimalTextWatcher;
import com.my.wallet.views.dialog.ErrorDialog;
import com.my.wallet.views.dialog.PasswordInputDialog;
import com.yuyh.library.utils.ImageLoaderUtils;
import com.yuyh.library.utils.log.Logger;

import java.net.URLEncoder;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * 互兑
 */
public class MutualExchangeActivity extends BaseActivity implements View.OnFocusChangeListener {

    @BindView(R.id.pre_v_back)
    LinearLayout pre_v_back;
    @BindView(R.id.pre_tv_title)
    TextView pre_tv_title;//标题
    //好友信息
    @BindView(R.id.headImg)
    ImageView headImg;
    @BindView(R.id.nick_name)
    TextView nick_name;
    @BindView(R.id.tvTime)
    TextView tvTime;
    //选择币种
    @BindView(R.id.tvChoiceCurrency)
    TextView tvChoiceCurrency;
    @BindView(R.id.ivCurrency1)
    ImageView ivCurrency1;
    @BindView(R.id.etQuota)
    EditText etQuota;//兑出金额
    @BindView(R.id.tvApproximate1)
    TextView tvApproximate1;//折合金额
    @BindView(R.id.tvTips1)
    TextView tvTips1;//错误信息显示
    //选择兑入币种
    @BindView(R.id.tvCxchangeCurrency)
    TextView tvCxchangeCurrency;
    @BindView(R.id.ivCurrency2)
    ImageView ivCurrency2;
    @BindView(R.id.etExchangeAmount)
    EditText etExchangeAmount;//兑入金额
    @BindView(R.id.tvApproximate2)
    TextView tvApproximate2;//折合金额
    @BindView(R.id.tvTips2)
    TextView tvTips2;
    //余额，提交按钮
    @BindView(R.id.tvBalance)
    TextView tvBalance;//余额
    /**
     * Enabled only while quotaValid, exchangeValid and balanceEnough are all true;
     * refreshCommitButton is the only place that changes its state and background.
     */
    @BindView(R.id.commit)
    Button commit;
    //好友id
    private long destId;
    //当前登录用户
    private String userId;
    //选择的兑出币
    private String quotaCoinName;
    //币种list
    private List<EnumTypeEntity> coinList;
    //可用余额
    private String balance;
    //兑出币种单位
    private String currencyUnit;
    //兑出币种的汇率比例
    private String quoteRatio;
    //兑入币种
    private String exchangeCoinName;
    //兑入币种的汇率比例
    private String exchangeRatio;
    //数量校验
    private DecimalTextWatcher quotaWatcher;
    /**
     * Created once in initTextWatchers. Attached to etExchangeAmount with the current
     * exchangeDigits after coin data loads and again each time the receive coin changes.
     */
    private DecimalTextWatcher exchangeWatcher;
    //兑出数字精度
    private int quotaDigits;
    //兑入数字精度
    private int exchangeDigits;
    //兑出输入
    private String quotaAmount;
    //兑入输入
    private String exchangeAmount;
    //兑出余额情况
    private boolean balanceEnough;
    //兑出数量是否合法
    private boolean quotaValid;
    //兑入数量是否合法
    private boolean exchangeValid;
    //时间戳
    private String timestamp;
    //支付密码
    private PasswordInputDialog passwordDialog;
    /**
     * Captured in the password dialog callback and held until the token response arrives, because
     * submitExchange runs only after the asynchronous token request; it is hashed with md5 at
     * submission.
     */
    private String payPassword;
    /**
     * Obtained in setupViews. Used to toggle the soft keyboard when the password dialog closes and
     * after a submission response; each use null-checks it first.
     */
    private InputMethodManager inputMethodManager;
    //兑出数量限制
    private TransactionLimit quotaLimit;
    //兑入数量限制
    private TransactionLimit exchangeLimit;
    //好友信息
    private ImFriendEntivity friend;
    /**
     * A fresh random UUID is made per submission. It is sent to the server as targetMsgId and
     * reused as the msgId of the local chat message, so both carry the same id.
     */
    private String targetMsgId;
    //兑出币种图标
    private String coinImageUrl1;
    //兑入币种图标
    private String coinImageUrl2;

    /**
     * Wallet type of the outgoing coin, taken from the chosen BalanceListEntity and sent as the
     * top-level wallet_type of the request.
     */
    private String walletType1;
    /**
     * Wallet type of the incoming coin, sent as wallet_type inside the nested exchange object.
     */
    private String walletType2;
    /**
     * Store named "judgmentFirstEntry". The key "WalletKey_" plus the user id reads false by
     * default and is set to true when the server check answers with code 2020.
     */
    private SpUtils spUtils;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_mutual_exchange;
    }

    /**
     * Reads the friend id from the "destid" extra, defaulting to -1 when it is absent. The friend
     * lookup uses the id's string form.
     */
    @Override
    protected void initData() {
        userId = App.getCurrentUserId();
        destId = getIntent().getLongExtra("destid", -1);
        // bindFriendInfo and the commit handler read fields from this result directly without a
        // null check.
        friend = ChatHelper.findCurrentFriendById(destId + "");
        // Both limit objects start empty. They receive single min and max amounts only when a
        // chosen coin matches an entry in coinList during onActivityResult.
        exchangeLimit = new TransactionLimit();
        quotaLimit = new TransactionLimit();
        spUtils = new SpUtils(context, "judgmentFirstEntry");//判断是否是第一次进入钱包页面
    }

    @Override
    protected void setupViews() {
        com.jaeger.library.StatusBarUtil.setColor(this, getResources().getColor(R.color.theme_blue1), 0);
        pre_tv_title.setText(R.string.mutual_exchange);
        // All three gating flags default to false, so this call starts the button disabled and
        // gray.
        refreshCommitButton();
        bindFriendInfo();
        inputMethodManager = (InputMethodManager) context.getSystemService(INPUT_METHOD_SERVICE);
        // Only creates the watchers. They are attached to the fields later, in handleEnumTypes or
        // when a coin is picked, so typing before then does not update quotaAmount or
        // exchangeAmount.
        initTextWatchers();
        // Passes an empty argument to getCoinInfo; the response fills coinList, which is used for
        // precision and per-coin limits.
        loadEnumTypes("");//加载数量类型和限制
        //本地未记录已开通钱包时，向服务器查询钱包开通状态
        if (!(Boolean) spUtils.get("WalletKey_" + App.getCurrentUserId(), false)) {
            // The server is asked only while the local flag is unset. A 2020 answer stores the
            // flag, so later visits skip this request.
            loadFirstEntryWallet(App.getCurrentUserId());
        }
    }

    /**
     * The two coin pickers both open ChoiceCoinActivity but use request codes 1001 (give) and 1002
     * (receive), and onActivityResult switches on these codes.
     */
    @OnClick({R.id.pre_v_back, R.id.tvChoiceCurrency, R.id.tvCxchangeCurrency, R.id.commit})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.pre_v_back://点击返回
                finish();
                break;
            case R.id.tvChoiceCurrency://点击选择兑出币
                Intent intent = new Intent(context, ChoiceCoinActivity.class);
                startActivityForResult(intent, 1001);
                break;
            case R.id.tvCxchangeCurrency://点击选择兑入币
                Intent intent2 = new Intent(context, ChoiceCoinActivity.class);
                // Only the receive picker passes NOT_AVALIABLE_CAN_CLICK as true; the give picker
                // sends no extra.
                intent2.putExtra("NOT_AVALIABLE_CAN_CLICK", true);
                startActivityForResult(intent2, 1002);
                break;
            case R.id.commit://点击提交（输入交易密码）
                //如果没有开通账户，提示并跳转开通接口
                if (!(Boolean) spUtils.get("WalletKey_" + App.getCurrentUserId(), false)) {
                    View dialogView = LayoutInflater.from(this).inflate(R.layout.dialog_judge, null);
                    TextView tvContent = dialogView.findViewById(R.id.tvContent);
                    tvContent.setText(getString(R.string.unopened_wallet_tips));
                    CenterDialog judgeDialog = new CenterDialog(this, dialogView, false, new int[]{R.id.tvCancel, R.id.tvDetermine});
                    judgeDialog.show();
                    judgeDialog.setClickListener(new CenterDialog.OnCenterDialogClickListener() {
                        @Override
                        public void onItemClick(CenterDialog dialog, View view) {
                            switch (view.getId()) {
                                case R.id.tvCancel: //取消
                                    dialog.dismiss();
                                    // Cancel closes both the dialog and this screen.
                                    finish();
                                    break;
                                case R.id.tvDetermine: //是
                                    Intent intent2 = new Intent(context, SetPayPasswordActivity.class);
                                    intent2.putExtra("PSW_TYPE", "PSW_TYPE_SEETING");
                                    // Confirm opens SetPayPasswordActivity with PSW_TYPE set to
                                    // PSW_TYPE_SEETING and leaves this screen open underneath.
                                    startActivity(intent2);
                                    dialog.dismiss();
                                    break;
                            }
                        }
                    });
                    return;
                }
                // A new dialog is built on every tap, replacing the field; the token and exchange
                // handlers later update whichever dialog the field holds. It receives the friend's
                // nickname, the fixed value 1004, and the outgoing coin and amount.
                passwordDialog = new PasswordInputDialog(this, friend.getNickName(),
                        1004,
                        quotaCoinName, quotaAmount, new PasswordInputDialog.PasswordInputCallback() {
                    @Override
                    public void onPasswordEntered(String password) {
                        // Kept in a field because submitExchange reads it only after the token
                        // request returns. The dialog is then switched to its loading state.
                        payPassword = password;
                        passwordDialog.showLoadingOrTips(true, "");
                        //请求合约token
                        requestContractToken(userId);
                    }

                    @Override
                    public void onDismiss() {
                        // The keyboard is toggled only when the input method reports itself
                        // active.
                        if (inputMethodManager != null) {
                            if (inputMethodManager.isActive()) {
                                inputMethodManager.toggleSoftInput(InputMethodManager.HIDE_NOT_ALWAYS, 0);
                            }
                        }
                    }
                });
                passwordDialog.loadCoinIcon(coinImageUrl1);
                passwordDialog.setDismissable(false);
                passwordDialog.show();
                break;
        }
    }


    /**
     * Both callbacks follow one pattern. Blank or whitespace-only input clears the amount and its
     * valid flag; otherwise the trimmed field text is stored. The matching refresh method then
     * recomputes the tips, flags and button. The before-change and valid-change hooks do nothing.
     */
    private void initTextWatchers() {
        quotaWatcher = new DecimalTextWatcher(etQuota, new DecimalTextWatcher.TextChangeCallback() {
            @Override
            public void onAfterTextChanged(Editable s) {
                // Input such as "   " trims to empty and is treated as no amount.
                if (s == null || TextUtils.isEmpty(s.toString().trim())) {
                    quotaAmount = "";
                    quotaValid = false;
                } else {
                    quotaAmount = etQuota.getText().toString().trim();
                }
                refreshQuotaTips();
            }

            @Override
            public void onBeforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onValidTextChanged(CharSequence s, int start, int before, int count) {

            }
        });
        exchangeWatcher = new DecimalTextWatcher(etExchangeAmount, new DecimalTextWatcher.TextChangeCallback() {
            @Override
            public void onAfterTextChanged(Editable s) {
                if (s == null || TextUtils.isEmpty(s.toString().trim())) {
                    exchangeAmount = "";
                    exchangeValid = false;
                } else {
                    exchangeAmount = etExchangeAmount.getText().toString().trim();
                }
                refreshExchangeTips();
            }

            @Override
            public void onBeforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onValidTextChanged(CharSequence s, int start, int before, int count) {

            }
        });
    }

    /**
     * Sets the focus listener and the current quotaDigits on the watcher, then adds it to etQuota.
     * Called after coin data loads and after each outgoing-coin pick, so the watcher uses the
     * latest precision.
     */
    private void attachQuotaWatcher() {
        etQuota.setOnFocusChangeListener(this);
        quotaWatcher.setDigits(quotaDigits);
        etQuota.addTextChangedListener(quotaWatcher);
    }

    /**
     * Same as attachQuotaWatcher for the receive field, using exchangeDigits.
     */
    private void attachExchangeWatcher() {
        etExchangeAmount.setOnFocusChangeListener(this);
        exchangeWatcher.setDigits(exchangeDigits);
        etExchangeAmount.addTextChangedListener(exchangeWatcher);
    }

    /**
     * Checks run in order: coin chosen, balance, approximate value, limits. A later step can
     * overwrite the tip text and visibility set by an earlier one. Only the balance failure
     * returns early, which keeps its message. Example: balance "10" and amount "12" make
     * greaterThan true, so the recharge tip shows, balanceEnough becomes false, the button is
     * disabled and the limit check is skipped.
     */
    private void refreshQuotaTips() {
        //检查是否已选币种
        if (quotaCoinName == null || TextUtils.isEmpty(quotaCoinName)) {
            tvTips1.setVisibility(View.VISIBLE);
            tvTips1.setText(getString(R.string.please_choose_pay_currency));
            quotaValid = false;
        }

        // A missing balance or amount only clears balanceEnough and shows no tip.
        if (balance == null || TextUtils.isEmpty(balance) || quotaAmount == null || TextUtils.isEmpty(quotaAmount)) {
            //可用余额 or 发送数量 为空--都不显示
            balanceEnough = false;
        } else {
            try {
                // Both values are passed as strings. A parse failure throws NumberFormatException
                // before balanceEnough is written, so the flag keeps its previous value.
                if (NumberUtils.greaterThan(quotaAmount, balance)) {
                    tvTips1.setVisibility(View.VISIBLE);
                    tvTips1.setText(getString(R.string.balance_not_enough_need_rechange));
                    balanceEnough = false;
                    refreshCommitButton();//刷新提交按钮
                    return;
                }
                else {
                    tvTips1.setVisibility(View.GONE);
                    balanceEnough = true;
                }
            } catch (NumberFormatException e) {
                // The failure is only logged, and the approximate and limit checks still run.
                Log.e("okhttp", "数据格式化异常");
            }
        }
        //显示折合金额
        if (quoteRatio == null || TextUtils.isEmpty(quoteRatio) || quotaAmount == null || TextUtils.isEmpty(quotaAmount)) {
            //隐藏
            tvApproximate1.setText("");
        } else {
            //显示
            tvApproximate1.setText("≈" + CoinAmountUtils.formatAmount(quotaAmount, quoteRatio) + currencyUnit);
        }

        // quotaValid becomes true only when a coin and an amount are both present and getLimitTips
        // returns an empty message.
        if (quotaCoinName == null || TextUtils.isEmpty(quotaCoinName) || quotaAmount == null || TextUtils.isEmpty(quotaAmount)) {
            //无币种--隐藏（上面已处理）
            quotaValid = false;
        } else {
            //币种错误信息
            String error = CoinAmountUtils.getLimitTips(context, quotaAmount, "EXCHANGE", quotaCoinName, quotaLimit);
            if (!TextUtils.isEmpty(error)) {
                tvTips1.setVisibility(View.VISIBLE);
                tvTips1.setText(error);
                quotaValid = false;
            } else {
                // Uses INVISIBLE here, which keeps the tip's space, while the sufficient-balance
                // path above uses GONE.
                tvTips1.setVisibility(View.INVISIBLE);
                quotaValid = true;
            }
        }
        // Reached on every path except the early return, which refreshes the button itself.
        refreshCommitButton();//刷新提交按钮
    }

    /**
     * Works like refreshQuotaTips but has no balance step, because only the outgoing amount is
     * compared with the balance. The approximate value uses currencyUnit, which both coin picks
     * write, so it shows the unit of whichever coin was chosen last.
     */
    private void refreshExchangeTips() {
        //检查是否已选择币种
        if (exchangeCoinName == null || TextUtils.isEmpty(exchangeCoinName)) {
            tvTips2.setVisibility(View.VISIBLE);
            tvTips2.setText(getString(R.string.please_choose_exchange_currency));
            exchangeValid = false;
        }

        //折合金额
        if (exchangeRatio == null || TextUtils.isEmpty(exchangeRatio) || exchangeAmount == null || TextUtils.isEmpty(exchangeAmount)) {
            //隐藏
            tvApproximate2.setText("");
        } else {
            //显示
            tvApproximate2.setText("≈" + CoinAmountUtils.formatAmount(exchangeAmount, exchangeRatio) + currencyUnit);
        }
        //tips
        if (TextUtils.isEmpty(exchangeCoinName) || TextUtils.isEmpty(exchangeAmount)) {
            // An empty coin or amount clears the flag without changing tvTips2.
            exchangeValid = false;
        } else {
            String error = CoinAmountUtils.getLimitTips(context, exchangeAmount, "EXCHANGE", exchangeCoinName, exchangeLimit);
            if (!TextUtils.isEmpty(error)) {
                tvTips2.setVisibility(View.VISIBLE);
                tvTips2.setText(error);
                exchangeValid = false;
            } else {
                tvTips2.setVisibility(View.INVISIBLE);
                exchangeValid = true;
            }
        }
        refreshCommitButton();//刷新确认按钮
    }

    //控制提交按钮是否可用
    public void refreshCommitButton() {
        // Requires all three flags. Each is written only by the refresh methods and the watcher
        // callbacks, so the button reflects the last refresh.
        if (quotaValid && exchangeValid && balanceEnough) {
            commit.setEnabled(true);
            commit.setBackground(getResources().getDrawable(R.drawable.wallet_blue_bg));
        } else {
            commit.setEnabled(false);
            commit.setBackground(getResources().getDrawable(R.drawable.wallet_gray_bg));
        }
    }

    //显示好友信息
    private void bindFriendInfo() {
        //头像
        String headUrl = friend.getHeadUrl();
        ImageLoaderUtils.loadCircleImage(getApplicationContext(), headUrl, headImg);
        //昵称
        String name = friend.getName();
        // Shows getName() here, while the password dialog is given getNickName().
        nick_name.setText(name);
    }

    //加载数量限制等基础数据
    private void loadEnumTypes(String s) {
        // The request runs on the io scheduler and is delivered on the main thread, so the
        // handlers can touch views. The subscription is registered with helper through
        // addDisposable.
        setProgressBarVisibility(View.VISIBLE);
        helper.addDisposable(appCache.getCoinInfo(s)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(
                        data -> onEnumSuccess(data),// 处理请求成功
                        e -> onEnumError(e))// 处理请求失败
        );
    }

    /**
     * Forwarders that let the subscribe lambdas call handlers; they are declared to throw
     * Exception, which RxJava consumers allow.
     */
    private void onEnumSuccess(CommonData<List<EnumTypeEntity>> data) throws Exception {
        handleEnumTypes(data);
    }

    private void onEnumError(Throwable e) throws Exception {
        handleEnumError(e);
    }

    /**
     * Code 1 is the success path. A null or empty list returns before the watchers are attached,
     * so the amount fields stay unwatched until a coin is picked. Any other code shows the server
     * message as a toast.
     */
    private void handleEnumTypes(CommonData<List<EnumTypeEntity>> data) {
        setProgressBarVisibility(View.GONE);
        if (data.getCode() == 1) {
            //保存数量限制
            coinList = data.getData();
            if (coinList == null || coinList.size() <= 0) {
                return;
            }
            CoinAmountUtils.setCoinList(coinList);
            // Both sides start at CoinAmountUtils.maxPrecision once the coin list is set. Each is
            // replaced by getPrecision when its coin is chosen.
            quotaDigits = CoinAmountUtils.maxPrecision;
            exchangeDigits = CoinAmountUtils.maxPrecision;
            //兑出数量校验
            attachQuotaWatcher();
            //兑入数量校验
            attachExchangeWatcher();
        } else {
            showToast(data.getMsg());
        }
    }

    /**
     * A failure only hides progress and logs, so the watchers stay detached until a coin is
     * picked.
     */
    private void handleEnumError(Throwable e) {
        setProgressBarVisibility(View.GONE);
        logError(e);
    }

    //获取token
    private void requestContractToken(String userId) {
        setProgressBarVisibility(View.VISIBLE);
        // Stored in a field because the same value is sent with the token request, in the
        // submission payload, and as the chat message sendTime.
        timestamp = "" + System.currentTimeMillis();
        helper.addDisposable(appCache.generateTokenByUid(userId, timestamp)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(
                        data -> onTokenSuccess(data),// 处理请求成功
                        e -> onTokenError(e))// 处理请求失败
        );
    }

    private void onTokenSuccess(CommonData<String> data) throws Exception {
        handleTokenResponse(data);
    }

    private void onTokenError(Throwable e) throws Exception {
        handleTokenError(e);
    }

    /**
     * On code 1, the returned token and the public_key string resource are passed to
     * submitExchange. Any other code stops the dialog's loading state and shows the server message
     * there.
     */
    private void handleTokenResponse(CommonData<String> data) {
        setProgressBarVisibility(View.GONE);
        if (data.getCode() == 1) {
            //提交兑换申请
            //服务器返回的token
            String token = data.getData();
            //公钥（安全key）
            String secretKey = context.getString(R.string.public_key);
            submitExchange(token, payPassword, secretKey);
        } else {
            passwordDialog.showLoadingOrTips(false, data.getMsg());
            Logger.debug("请求获取合约token失败：" + data.getMsg());
        }
    }

    private void handleTokenError(Throwable e) {
        setProgressBarVisibility(View.GONE);
        logError(e);
        // A transport failure leaves the password dialog open with the generic network message.
        passwordDialog.showLoadingOrTips(false, context.getString(R.string.network_accept_error));
    }

    //提交互兑申请：token，支付密码，公钥
    private void submitExchange(String token, String password, String secretKey) {
        // Builds the request map, serializes it to JSON, URL-encodes it as UTF-8 and encrypts it
        // with secretKey before sending. Any exception in those steps or in subscribing is only
        // printed, and no request is made.
        setProgressBarVisibility(View.VISIBLE);
        // The password is sent as its md5 hash from NumberUtils, never as typed.
        String pwd = NumberUtils.md5(password);
        //imsi获取
        String imei = DeviceUtils.getImei(context);
        String imsi = "";
        // A null or empty device id from getImei falls back to the device model; imsi_type is "1"
        // in both cases.
        if (imei == null || imei.equals("")) {
            imsi = DeviceUtils.getModel();
        } else {
            imsi = imei;
        }
        //获取消息id
        targetMsgId = UUID.randomUUID().toString();
        //构建兑换币对象
        Map<String, Object> exchangeObject = new HashMap<>();
        // The nested map carries the receive side (incoming coin and amount); the top-level
        // wallet_type and amount carry the outgoing side.
        exchangeObject.put("wallet_type", walletType2);
        exchangeObject.put("amount", exchangeAmount);

        //交易申请
        Map<String, Object> data = new HashMap<>();
        // uid and send_uid are both the current user, and receive_uid is the friend id as a
        // string.
        data.put("imsi", imsi);
        data.put("imsi_type", "1");
        data.put("timestamp", timestamp);
        data.put("token_client", token);
        data.put("secret_key", "");
        data.put("uid", userId);
        data.put("pwd", pwd);
        data.put("send_uid", userId);

        //好友id
        data.put("receive_uid", "" + destId);
        //类型
        data.put("wallet_type", walletType1);//兑出币种
        //金额
        data.put("amount", quotaAmount);
        //兑换币
        data.put("exchange", exchangeObject);
        // The same id is reused as msgId when the local chat message is built after success.
        data.put("targetMsgId", targetMsgId);
        //得到json
        try {
            String json = JsonRequests.toJson(data);
            //加密请求参数
            String param = CryptoUtils.encrypt(URLEncoder.encode(json, "UTF-8"), secretKey);
            // Handled like the other requests: subscribed on io, observed on the main thread,
            // tracked by helper.
            helper.addDisposable(appCache.readyCreateContract(param)
                    .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                    .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                    .subscribe(
                            data2 -> onExchangeSuccess(data2),// 处理请求成功
                            e -> onExchangeError(e))// 处理请求失败
            );
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    private void onExchangeSuccess(CommonData<ReadyCreateBean> data) throws Exception {
        handleExchangeResponse(data);
    }

    private void onExchangeError(Throwable e) throws Exception {
        handleExchangeError(e);
    }

    /**
     * Dispatches on the response code. Code 1 closes the dialog and records a local chat message.
     * 5001 stops loading with no text. 2005 shows the server message and clears the typed
     * password. 2013 dismisses the dialog and opens an ErrorDialog. Anything else shows the
     * message in the dialog.
     */
    private void handleExchangeResponse(CommonData<ReadyCreateBean> data) {
        setProgressBarVisibility(View.GONE);
        if (data.getCode() == 1) {
            ReadyCreateBean entity = data.getData();
            //兑换申请成功
            passwordDialog.dismiss();
            if (inputMethodManager != null) {
                inputMethodManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
            }
            entity.getSuc();
            // Only contractId from the response feeds the message content.
            int contractId = entity.getContractId();
            entity.getResidueSec();
            //添加到消息列表,接收方
            Map<String, Object> paramsR = new HashMap<>();
            // The message is assembled as a map, converted to JSON and parsed by
            // ImMessageUtils.parseImMessage, so these keys are what that parser receives.
            paramsR.put("msgId", targetMsgId);
            paramsR.put("fromId", userId);
            paramsR.put("fromType", 1);
            paramsR.put("imageIconUrl", ChatHelper.getCurrentUser().getHeadUrl());
            paramsR.put("destId", destId + "");//接收人Id
            paramsR.put("fromName", ChatHelper.getCurrentUser().getNickName());
            //构建互兑消息内容
            MutualBean mutual = new MutualBean();
            mutual.setContractId(contractId);
            mutual.setMsg("合约互兑");
            mutual.setEndTime("");
            mutual.setFromId(userId);//发送者的id
            //实例化解析类
            com.google.gson.Gson gson = new com.google.gson.Gson();
            paramsR.put("content", gson.toJson(mutual));
            // messageType 66 is given to the parser, but the type stored on the message is set
            // afterwards to 41 or 42.
            paramsR.put("messageType", 66);
            paramsR.put("sendTime", timestamp);
            paramsR.put("status", 1);
            ImMessage msg = ImMessageUtils.parseImMessage(JsonRequests.toJson(paramsR));
            // fromId comes from userId, which initData read from App.getCurrentUserId(). The
            // sender branch (41, direction 1) therefore applies unless the current user id changed
            // meanwhile; otherwise 42 with direction 2.
            int sendOrReceive;
            String fromId = "" + msg.getFromid();
            App.getInstance();
            if (fromId.equals(App.getCurrentUserId())) {
                //是你发送的,消息类型 41 合约互兑
                msg.setType(41);
                sendOrReceive = 1;
            } else {
                msg.setType(42);
                sendOrReceive = 2;//接收
            }
            // Marked as sent and read, then saved locally before being posted.
            msg.setSendState(1);
            msg.setRead(true);
            msg.save();
            //通知消息更新
            org.greenrobot.eventbus.EventBus.getDefault().post(msg);
            //转换为MessageEntivity并通知
            MessageEntivity messageEntivity = ImMessageUtils.toMessageEntivity(msg, sendOrReceive);
            org.greenrobot.eventbus.EventBus.getDefault().post(messageEntivity);
            // The screen closes only on this success path; every other code keeps it open.
            finish();
        } else if (data.getCode() == 5001) {
            passwordDialog.showLoadingOrTips(false, "");
            logStringResource(-1);
        } else if (data.getCode() == 2005) {
            passwordDialog.showLoadingOrTips(false, data.getMsg());
            passwordDialog.clearInput();
        } else if (data.getCode() == 2013) {
            passwordDialog.dismiss();
            new ErrorDialog(this, data.getMsg());
        } else {
            //其他错误
            passwordDialog.showLoadingOrTips(false, data.getMsg());
        }
    }

    /**
     * Keeps the password dialog open with the network error text and toggles the soft keyboard.
     */
    private void handleExchangeError(Throwable e) {
        setProgressBarVisibility(View.GONE);
        logError(e);
        passwordDialog.showLoadingOrTips(false, context.getString(R.string.network_accept_error));
        if (inputMethodManager != null) {
            inputMethodManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    //校验是否是第一次进入钱包页面
    private void loadFirstEntryWallet(String userId) {
        // Same io/main-thread pattern; the result decides whether the wallet flag gets stored.
        setProgressBarVisibility(View.VISIBLE);
        helper.addDisposable(appCache.checkFirstEntry(userId)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(
                        data -> onFirstEntrySuccess(data),// 处理请求成功
                        e -> onFirstEntryError(e))// 处理请求失败
        );
    }

    private void onFirstEntrySuccess(FirstEntryWallet data) throws Exception {
        handleFirstEntry(data);
    }

    private void onFirstEntryError(Throwable e) throws Exception {
        handleFirstEntryError(e);
    }

    private void handleFirstEntryError(Throwable e) {
        setProgressBarVisibility(View.GONE);
        logError(e);
    }

    /**
     * Code 1 shows the same dialog as the commit path, where cancel closes this screen and confirm
     * opens SetPayPasswordActivity. 2020 stores the local flag as true. Any other code is only
     * logged.
     */
    private void handleFirstEntry(FirstEntryWallet data) {
        setProgressBarVisibility(View.GONE);
        setProgressBarVisibility(View.GONE);
        if (data.getCode() == 1) {//未开通钱包，弹框提示
            View dialogView = LayoutInflater.from(this).inflate(R.layout.dialog_judge, null);
            TextView tvContent = dialogView.findViewById(R.id.tvContent);
            tvContent.setText(getString(R.string.unopened_wallet_tips));
            CenterDialog judgeDialog = new CenterDialog(this, dialogView, false, new int[]{R.id.tvCancel, R.id.tvDetermine});
            judgeDialog.show();
            judgeDialog.setClickListener(new CenterDialog.OnCenterDialogClickListener() {
                @Override
                public void onItemClick(CenterDialog dialog, View view) {
                    switch (view.getId()) {
                        case R.id.tvCancel: //取消
                            dialog.dismiss();
                            finish();
                            break;
                        case R.id.tvDetermine: //是
                            Intent intent2 = new Intent(context, SetPayPasswordActivity.class);
                            intent2.putExtra("PSW_TYPE", "PSW_TYPE_SEETING");
                            startActivity(intent2);
                            dialog.dismiss();
                            break;
                    }
                }
            });
        } else if (data.getCode() == 2020) {//2020表示已经开通相关钱包
            // After this, setupViews and commit skip the server check and the dialog for this
            // user.
            spUtils.put("WalletKey_" + App.getCurrentUserId(), true);//已经开通相关钱包
        } else {
            logStringResource(-1);
        }
    }

    /**
     * Only RESULT_OK results are handled. Both cases parse the COIN_NAME_ENTITY extra as JSON with
     * fastjson into a BalanceListEntity.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 1001://选择兑出币
                    BalanceListEntity entity1 = JSON.parseObject(data.getStringExtra("COIN_NAME_ENTITY"), BalanceListEntity.class);
                    String coinName1 = entity1.getCoinName();
                    quotaCoinName = coinName1;
                    //检查是否已存在兑入币，如果存在且和此币相同置空
                    if ((null != exchangeCoinName && !TextUtils.isEmpty(exchangeCoinName)) && TextUtils.equals(quotaCoinName, exchangeCoinName)) {
                        exchangeDigits = CoinAmountUtils.maxPrecision;
                        exchangeRatio = "";
                        exchangeAmount = "";
                        coinImageUrl2 = "";
                        exchangeCoinName = "";
                        etExchangeAmount.setText("");
                        ivCurrency2.setVisibility(View.GONE);
                        tvApproximate2.setText("");
                        tvTips2.setText("");
                        tvCxchangeCurrency.setText(getString(R.string.please_choose_currency));
                        attachExchangeWatcher();
                    }

                    //设置余额
                    balance = entity1.getAvailable();
                    currencyUnit = entity1.getCurrency();
                    quoteRatio = entity1.getMoneyRatio();
                    coinImageUrl1 = entity1.getCoinImageUrl();
                    walletType1 = entity1.getWallet_type();
                    //显示币种图片
                    ivCurrency1.setVisibility(View.VISIBLE);
                    ImageLoaderUtils.loadImage(context, coinImageUrl1, ivCurrency1);
                    tvBalance.setText(balance);
                    //设置数量精度限制
                    quotaDigits = CoinAmountUtils.getPrecision(quotaCoinName);
                    attachQuotaWatcher();
                    //购买币种限制
                    if (coinList != null && coinList.size() > 0) {
                        for (EnumTypeEntity enumTypeEntity : coinList) {
                            if (TextUtils.equals(quotaCoinName, enumTypeEntity.getCoinName())) {
                                quotaLimit.setContractBtcMin(enumTypeEntity.getExchangeLimit().getSingle_min_amount());
                                quotaLimit.setContractBtcMax(enumTypeEntity.getExchangeLimit().getSingle_max_amount());
                                break;
                            }
                        }
                    }
                    //精度变化时需要重置已经输入的转账数量
                    quotaAmount = CoinAmountUtils.truncateToPrecision(quotaCoinName, quotaAmount);
                    etQuota.setText(quotaAmount);
                    // Moves the cursor to the end, using 0 when the text is null.
                    etQuota.setSelection(etQuota.getText() != null ? etQuota.getText().length() : 0);
                    //显示币种
                    tvChoiceCurrency.setText(quotaCoinName);
                    //刷新UI
                    refreshQuotaTips();
                    break;
                case 1002://选择兑入币
                    BalanceListEntity entity2 = JSON.parseObject(data.getStringExtra("COIN_NAME_ENTITY"), BalanceListEntity.class);
                    String coinName2 = entity2.getCoinName();
                    // The receive coin is accepted when no outgoing coin is chosen yet or when it
                    // differs from it. Picking the same coin only shows a toast and changes
                    // nothing.
                    if (null != quotaCoinName && !TextUtils.isEmpty(quotaCoinName)) {
                        if (!TextUtils.equals(coinName2, quotaCoinName)) {
                            exchangeCoinName = coinName2;
                            currencyUnit = entity2.getCurrency();
                            exchangeRatio = entity2.getMoneyRatio();
                            coinImageUrl2 = entity2.getCoinImageUrl();
                            walletType2 = entity2.getWallet_type();
                            //显示币种图片
                            ivCurrency2.setVisibility(View.VISIBLE);
                            ImageLoaderUtils.loadImage(context, coinImageUrl2, ivCurrency2);
                            //设置数量精度限制
                            exchangeDigits = CoinAmountUtils.getPrecision(exchangeCoinName);
                            attachExchangeWatcher();
                            //购买币种限制
                            if (coinList != null && coinList.size() > 0) {
                                for (EnumTypeEntity enumTypeEntity : coinList) {
                                    if (TextUtils.equals(exchangeCoinName, enumTypeEntity.getCoinName())) {
                                        // As on the give side, the first matching entry sets the
                                        // limits; otherwise exchangeLimit keeps its earlier
                                        // values.
                                        exchangeLimit.setContractBtcMin(enumTypeEntity.getExchangeLimit().getSingle_min_amount());
                                        exchangeLimit.setContractBtcMax(enumTypeEntity.getExchangeLimit().getSingle_max_amount());
                                        break;
                                    }
                                }
                            }
                            //精度变化时需要重置已经输入的转账数量
                            exchangeAmount = CoinAmountUtils.truncateToPrecision(exchangeCoinName, exchangeAmount);
                            etExchangeAmount.setText(exchangeAmount);
                            etExchangeAmount.setSelection(etExchangeAmount.getText() != null ? etExchangeAmount.getText().length() : 0);
                            //币种单位
                            tvCxchangeCurrency.setText(exchangeCoinName);
                            //更新UI
                            refreshExchangeTips();
                        } else {
                            showToast(getString(R.string.cannot_choice_sama_coin));
                        }
                    } else {
                        // No outgoing coin yet, so the same steps run without a comparison; a
                        // clash is caught later by the 1001 case.
                        exchangeCoinName = coinName2;
                        currencyUnit = entity2.getCurrency();
                        exchangeRatio = entity2.getMoneyRatio();
                        coinImageUrl2 = entity2.getCoinImageUrl();
                        walletType2 = entity2.getWallet_type();
                        //显示币种图片
                        ivCurrency2.setVisibility(View.VISIBLE);
                        ImageLoaderUtils.loadImage(context, coinImageUrl2, ivCurrency2);
                        //设置数量精度限制
                        exchangeDigits = CoinAmountUtils.getPrecision(exchangeCoinName);
                        attachExchangeWatcher();
                        //购买币种限制
                        if (coinList != null && coinList.size() > 0) {
                            for (EnumTypeEntity enumTypeEntity : coinList) {
                                if (TextUtils.equals(exchangeCoinName, enumTypeEntity.getCoinName())) {
                                    exchangeLimit.setContractBtcMin(enumTypeEntity.getExchangeLimit().getSingle_min_amount());
                                    exchangeLimit.setContractBtcMax(enumTypeEntity.getExchangeLimit().getSingle_max_amount());
                                    break;
                                }
                            }
                        }
                        //精度变化时需要重置已经输入的转账数量
                        exchangeAmount = CoinAmountUtils.truncateToPrecision(exchangeCoinName, exchangeAmount);
                        etExchangeAmount.setText(exchangeAmount);
                        etExchangeAmount.setSelection(etExchangeAmount.getText() != null ? etExchangeAmount.getText().length() : 0);
                        //币种单位
                        tvCxchangeCurrency.setText(exchangeCoinName);
                        //更新UI
                        refreshExchangeTips();
                    }
                    break;
            }
        }
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // For either amount field the selected state follows focus; any other view falls through
        // unchanged.
        switch (v.getId()) {
            case R.id.etQuota:
                if (hasFocus) {
                    //获得焦点做的事
                    etQuota.setSelected(true);
                } else {
                    //失去焦点做的事
                    etQuota.setSelected(false);
                }
                break;
            case R.id.etExchangeAmount:
                if (hasFocus) {
                    //获得焦点做的事
                    etExchangeAmount.setSelected(true);
                } else {
                    //失去焦点做的事
                    etExchangeAmount.setSelected(false);
                }
                break;
        }
    }

    @Override
    protected void onDestroy() {
        // Hides the keyboard before the base teardown runs.
        ChatHelper.hideKeyboardInActivity(this);
        super.onDestroy();
    }
}
