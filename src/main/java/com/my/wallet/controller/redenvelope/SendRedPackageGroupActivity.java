/*
 * Runs the screen for sending a red packet into a group chat. The user picks a coin, enters an
 * amount, a packet count and a greeting, and every edit re-runs refreshState; that method
 * recomputes the total and sets three flags that together gate the commit button. Two background
 * calls start from setupViews: one checks whether the wallet is opened, and one loads the per-coin
 * precision and limits. Committing opens a password dialog, fetches a token, then encrypts and
 * sends the request. On success it stores and broadcasts a local chat message, then opens the
 * payment details screen.
 */
package com.my.wallet.controller.redenvelope;

import android.content.Context;
import android.content.Intent;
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

import com.alibaba.fastjson.JSON;
import com.google.gson.Gson;
import com.my.easy.kaka.R;
import com.my.easy.kaka.app.App;
import com.my.easy.kaka.entities.ImMessage;
import com.my.easy.kaka.uis.dialogs.CenterDialog;
import com.my.easy.kaka.utils.ChatHelper;
import com.my.easy.kaka.utils.ImMessageUtils;
import com.my.easy.kaka.utils.KeyboardUtils;
import com.my.wallet.api.JsonRequests;
import com.my.wallet.util.CoinAmountUtils;
import com.my.wallet.util.CryptoUtils;
import com.my.wallet.util.DeviceUtils;
import com.my.wallet.util.NumberUtils;
import com.my.wallet.util.SpUtils;
import com.my.wallet.controller.ChoiceCoinActivity;
import com.my.wallet.controller.PaymentDetailsActivity;
import com.my.wallet.controller.SetPayPasswordActivity;
import com.my.wallet.controller.base.BaseActivity;
import com.my.wallet.entity.BalanceListEntity;
import com.my.wallet.entity.CommonData;
import com.my.wallet.entity.EnumTypeEntity;
import com.my.wallet.entity.FirstEntryWallet;
import com.my.wallet.entity.RedPackageBean;
import com.my.wallet.entity.SendRedPacketBean;
import com.my.wallet.entity.TransactionLimit;
import com.my.wallet.views.DecimalTextWatcher;
import com.my.wallet.views.MaxLengthWatcher;
import com.my.wallet.views.dialog.PasswordInputDialog;
import com.my.wallet.views.dialog.ErrorDialog;
import com.yuyh.library.utils.ImageLoaderUtils;
import com.yuyh.library.utils.log.Logger;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import org.greenrobot.eventbus.EventBus;

import java.net.URLEncoder;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class SendRedPackageGroupActivity extends BaseActivity implements View.OnFocusChangeListener {

    private static final String TAG = "SendRedPackageGroupActivity";
    @BindView(R.id.pre_v_back)
    View backView;
    @BindView(R.id.pre_tv_title)
    TextView title;
    @BindView(R.id.tvSendState)
    TextView tvSendState;
    @BindView(R.id.tvState)
    TextView tvState;
    //填写金额
    @BindView(R.id.etQuota)
    EditText etQuota;
    //填写数量
    @BindView(R.id.etNumber)
    EditText etNumber;
    //红包总金额
    @BindView(R.id.tvAmount)
    TextView tvAmount;
    @BindView(R.id.tvTips)
    TextView tvTips;
    @BindView(R.id.commit)
    Button commit;
    @BindView(R.id.tv_tips)
    TextView tvBackTips;
    @BindView(R.id.iv_back)
    View ivBack;
    @BindView(R.id.tvBalance)
    TextView tvBalance;
    //选择货币
    @BindView(R.id.tvChoiceCurrency)
    EditText tvChoiceCurrency;
    @BindView(R.id.et_greetings)
    EditText mEtGreetings;
    @BindView(R.id.tv_chart_num)
    TextView mTvChartNum;
    @BindView(R.id.iv_coin_icon)
    ImageView mIvCoinIcon;
    @BindView(R.id.tv_currency_name)
    TextView mTvCurrencyName;
    @BindView(R.id.tv_about_money)
    TextView mTvAboutMoney;
    @BindView(R.id.llCurrency)
    LinearLayout llCurrency;
    @BindView(R.id.tv_warn_number)
    TextView mTvWarnNumber;
    @BindView(R.id.right)
    ImageView ivRightBar;
    /**
     * One of the three gates for the commit button; only refreshState sets it true, and only when
     * the limit check returns an empty, non-null tip.
     */
    private boolean amountValid;
    /**
     * Second gate: true only when both balance and total are present and the total does not exceed
     * the available balance.
     */
    private boolean balanceEnough;
    /**
     * True means the entered amount is the whole sum, shared across the packets; false means the
     * entered amount is paid per packet and multiplied by the count.
     */
    private boolean isOrdinary = true;
    private String coinName;
    /**
     * Available balance of the chosen coin as text; it stays null until a coin is picked in
     * onActivityResult, which keeps balanceEnough false.
     */
    private String available;
    /**
     * Trimmed text of the amount field; depending on isOrdinary it is either the total or the
     * per-packet amount.
     */
    private String singleAmount;
    /**
     * Coin-to-fiat ratio from the chosen balance entry, used only for the approximate fiat line.
     */
    private String moneyRatio;
    private String currency;
    private PasswordInputDialog passwordDialog;
    /**
     * Plain password kept from the dialog callback until sendRedPacket hashes it after the token
     * arrives.
     */
    private String password;
    private String walletType;
    /**
     * Trimmed packet-count text, or "" when the field is empty.
     */
    private String redCount;
    private String userId;
    private List<EnumTypeEntity> redPacketTypes;
    private SpUtils sharedPrefs;
    private String coinImageUrl;
    //群聊id
    private long destId;
    private InputMethodManager inputMethodManager;

    /**
     * Generated fresh for each send; the same value goes to the server as targetMsgId and becomes
     * the id of the local chat message, so the two can be matched.
     */
    private String msgId;

    /**
     * Set just before sending: 1 for the isOrdinary mode, 2 for the other; it is also stored as
     * the local message status.
     */
    private int redGroupType;
    /**
     * Holds the min and max single amounts of the selected coin, which onActivityResult copies
     * from the loaded coin list; getLimitTips checks amounts against it.
     */
    private TransactionLimit transactionLimit;

    /**
     * Number of decimals the amount watcher allows; it starts as the largest precision of any
     * coin, then becomes the precision of the chosen coin.
     */
    private int decimalPlaces;

    /**
     * Amount actually charged, as computed by refreshState; it is shown in the password dialog,
     * sent as totalAmount and passed to the details screen.
     */
    private String totalAmount;

    /**
     * Third gate: true only when the count field is non-empty and the count is at most 200.
     */
    private boolean numberValid = false;

    /**
     * Created once in initWatchers but attached to the amount field only by bindQuotaWatcher, so
     * amount typing is not watched before coin data has loaded.
     */
    private DecimalTextWatcher amountWatcher;

    @Override
    protected void initData() {
        userId = App.getCurrentUserId();
        // Group id from the launching intent; -1 when the extra is missing, and it is sent
        // unchanged as groupID.
        destId = getIntent().getLongExtra("destid", -1);
        transactionLimit = new TransactionLimit();
        // Preferences file that caches, per user, whether the wallet has been confirmed as opened.
        sharedPrefs = new SpUtils(SendRedPackageGroupActivity.this.context, "judgmentFirstEntry");
    }

    @Override
    protected void setupViews() {
        title.setText(context.getString(R.string.send_red_envelop));
        ivBack.setVisibility(View.GONE);
        tvBackTips.setText(context.getString(R.string.cancel));
        // All three flags start false, so the button begins disabled and grey.
        updateCommitButton();
        tvTips.setVisibility(View.GONE);
        inputMethodManager = (InputMethodManager) context.getSystemService(Context
                .INPUT_METHOD_SERVICE);

        // 设置默认的标题文字
        tvSendState.setText(getString(R.string.tips_spell_luck));
        tvState.setText(getString(R.string.ordinary_red_envelope));
        tvAmount.setText(getString(R.string.total_payment));

        initWatchers();

        // Asks the server about the wallet only while the cached flag is still false;
        // checkWalletStatus sets the flag once the server confirms.
        if (!(boolean) sharedPrefs.get("WalletKey_" + App.getCurrentUserId(), false)) {
            checkWallet(App.getCurrentUserId());
        }
        // Coin types and precision load on every open; the amount watcher is bound only after they
        // arrive.
        loadRedPacketTypes("");

        etNumber.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Any number of packets above 200 shows the limit warning and blocks commit; an
                // empty field clears redCount and also blocks it.
                if (!(s == null || TextUtils.isEmpty(s.toString().trim()))) {
                    redCount = s.toString().trim();
                    if (Long.parseLong(redCount) > 200) {
                        mTvWarnNumber.setVisibility(View.VISIBLE);
                        mTvWarnNumber.setText(R.string.group_red_package_max_number);
                        numberValid = false;
                    } else {
                        mTvWarnNumber.setVisibility(View.GONE);
                        numberValid = true;
                    }
                } else {
                    numberValid = false;
                    redCount = "";
                }
                // Every count change re-runs the full recalculation, because the total, the fiat
                // line and the per-packet limit check all depend on the count.
                refreshState();
            }
        });
    }

    private void initWatchers() {
        // Limits the greeting length and updates the character counter view;
        // setEnterKeyEnabled(true) allows line breaks in the greeting.
        MaxLengthWatcher maxLengthWatcher = new MaxLengthWatcher(context, mEtGreetings, mTvChartNum);
        maxLengthWatcher.setEnterKeyEnabled(true);
        mEtGreetings.addTextChangedListener(maxLengthWatcher);
        amountWatcher = new DecimalTextWatcher(etQuota, new DecimalTextWatcher.TextChangeCallback() {
            @Override
            public void onBeforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onValidTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void onAfterTextChanged(Editable s) {
                // Only stores the text; validity is decided later in refreshState, except that an
                // empty field clears it at once.
                if (!(s == null || TextUtils.isEmpty(s.toString().trim()))) {
                    singleAmount = etQuota.getText().toString().trim();
                } else {
                    singleAmount = "";
                    amountValid = false;
                }

                // 刷新状态
                refreshState();
            }
        });
    }

    private void bindQuotaWatcher() {
        // Called after the coin list loads and again after each coin choice, so the allowed
        // decimals follow the current precision.
        etQuota.setOnFocusChangeListener(this);

        amountWatcher.setDigits(decimalPlaces);
        etQuota.addTextChangedListener(amountWatcher);
    }

    /**
     * 金额输入界面事件监听
     * @param v
     */
    @OnClick({R.id.commit, R.id.pre_v_back, R.id.tvState, R.id.tvChoiceCurrency, R.id.llCurrency})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.pre_v_back:
                //手动销毁输入法和edittext的焦点
                if (etQuota.isFocusable()) {
                    KeyboardUtils.hideKeyboard(context, etQuota);
                } else if (etNumber.isFocusable()) {
                    KeyboardUtils.hideKeyboard(context, etNumber);
                } else if (mEtGreetings.isFocusable()) {
                    KeyboardUtils.hideKeyboard(context, mEtGreetings);
                }
                finish();
                break;

            case R.id.llCurrency:
            case R.id.tvChoiceCurrency:
                // Request code 1005 is what onActivityResult checks to apply the chosen coin.
                startActivityForResult(new Intent(context, ChoiceCoinActivity
                        .class), 1005);
                break;
            case R.id.tvState:
                // Flips between the two modes and swaps the hint, mode and amount labels, then
                // recomputes, because the meaning of the amount field changes.
                if (isOrdinary) {
                    isOrdinary = false;
                    tvSendState.setText(getString(R.string.tips_ordinary));
                    tvState.setText(getString(R.string.spell_luck_red_envelope));
                    tvAmount.setText(R.string.single_amount);
                } else {
                    isOrdinary = true;
                    tvSendState.setText(getString(R.string.tips_spell_luck));
                    tvState.setText(getString(R.string.ordinary_red_envelope));
                    tvAmount.setText(R.string.total_payment);
                }
                refreshState();
                break;
            case R.id.commit:
                tvTips.setVisibility(View.GONE);
                mTvWarnNumber.setVisibility(View.GONE);
                // If the wallet is still not confirmed as opened, the same prompt as
                // checkWalletStatus appears instead of the password dialog: cancel closes the
                // screen, and confirm opens password setup.
                if (!(boolean) sharedPrefs.get("WalletKey_" + App.getCurrentUserId(), false)) {
                    View view = LayoutInflater.from(SendRedPackageGroupActivity.this).inflate(R
                            .layout.dialog_judge, null);
                    TextView textView = view.findViewById(R.id.tvContent);
                    textView.setText(getString(R.string.unopened_wallet_tips));
                    CenterDialog centerDialog = new CenterDialog(SendRedPackageGroupActivity.this,
                            view, false, new int[]{R.id.tvCancel, R.id.tvDetermine});
                    centerDialog.show();
                    centerDialog.setClickListener(new CenterDialog.OnCenterDialogClickListener() {
                        @Override
                        public void onItemClick(CenterDialog dialog, View view) {
                            switch (view.getId()) {
                                case R.id.tvCancel:
                                    dialog.dismiss();
                                    finish();
                                    break;
                                case R.id.tvDetermine:
                                    Intent intent = new Intent(context, SetPayPasswordActivity
                                            .class);
                                    intent.putExtra("PSW_TYPE", "PSW_TYPE_SEETING");
                                    startActivity(intent);
                                    dialog.dismiss();
                                    break;
                                default:
                                    break;
                            }
                        }
                    });
                } else {
                    // The dialog receives the coin name and the computed total, and its callback
                    // starts the token and send chain.
                    passwordDialog = new PasswordInputDialog(SendRedPackageGroupActivity.this,
                            "", 1003,
                            coinName, totalAmount, new PasswordInputDialog.PasswordInputCallback() {
                        @Override
                        public void onPasswordEntered(String password) {
                            // Kept in the field because the hash and send happen later, in
                            // sendRedPacket, once the token request returns.
                            SendRedPackageGroupActivity.this.password = password;
                            passwordDialog.showLoadingOrTips(true, "");
                            loadPublicKey(Long.parseLong(userId));
                        }

                        @Override
                        public void onDismiss() {
                        }
                    });
                    passwordDialog.loadCoinIcon(coinImageUrl);
                    // Made non-dismissable and focused with the keyboard shown, so the user stays
                    // in the dialog while the request is pending.
                    passwordDialog.setDismissable(false);
                    passwordDialog.getPasswordView().requestFocus();
                    com.blankj.utilcode.util.KeyboardUtils.showSoftInput(SendRedPackageGroupActivity.this);
                    passwordDialog.show();
                }
                break;
            default:
                break;
        }
    }

    private void refreshState() {
        //未选择币种
        if (coinName == null || TextUtils.isEmpty(coinName)) {
            tvTips.setVisibility(View.VISIBLE);
            tvTips.setText(getString(R.string.please_choose_exchange_currency));
            amountValid = false;
        }

        //红包总金额(群聊固定红包总金额 = 固定单个红包金额*红包数量)
        if (!isOrdinary) {
            try {
                if (redCount == null || TextUtils.isEmpty(redCount) || singleAmount == null || TextUtils.isEmpty(singleAmount)) {
                    totalAmount = "";
                } else {
                    totalAmount = NumberUtils.multiply2(singleAmount, redCount);
                }
            } catch (NumberFormatException e) {
                Log.e("okhttp", "数据格式化异常");
                totalAmount = "";
            }
        } else {
            // In the isOrdinary mode the entered amount is the total, multiplied by "1" only to go
            // through the same formatting; it still needs a count before a total is produced.
            if (singleAmount == null || TextUtils.isEmpty(singleAmount) || redCount == null || TextUtils.isEmpty(redCount)) {
                totalAmount = "";
            } else {
                totalAmount = NumberUtils.multiply2(singleAmount, "1");
            }
        }
        //计算换算法币额度
        if (isOrdinary) {
            if (singleAmount == null || TextUtils.isEmpty(singleAmount) || moneyRatio == null || TextUtils.isEmpty(moneyRatio)) {
                mTvAboutMoney.setText("");
            } else {
                mTvAboutMoney.setText("≈" + CoinAmountUtils.formatAmount(totalAmount, moneyRatio) + currency);
            }
        } else {
            if (singleAmount == null || TextUtils.isEmpty(singleAmount) || redCount == null || TextUtils.isEmpty(redCount) || moneyRatio == null || TextUtils.isEmpty(moneyRatio)) {
                mTvAboutMoney.setText("");
            } else {
                mTvAboutMoney.setText("≈" + CoinAmountUtils.formatAmount(totalAmount, moneyRatio) + currency);
            }
        }

        //余额不足
        if (available == null || TextUtils.isEmpty(available) || totalAmount == null || TextUtils.isEmpty(totalAmount)) {
            balanceEnough = false;
        } else {
            try {
                if (NumberUtils.greaterThan(totalAmount, available)) {
                    tvTips.setVisibility(View.VISIBLE);
                    tvTips.setText(getString(R.string.balance_not_enough_need_rechange));
                    balanceEnough = false;
                    updateCommitButton();
                    // The early return skips the limit check; the button is refreshed here, since
                    // the final update at the end is not reached.
                    return;
                } else {
                    tvTips.setVisibility(View.GONE);
                    balanceEnough = true;
                }
            } catch (NumberFormatException e) {
                Log.e("okhttp", "数据格式化异常");
            }
        }

        //判断限额（未校验时为null）
        String limitTipsAmount = null;
        if (isOrdinary) {
            try {
                if (singleAmount == null || TextUtils.isEmpty(singleAmount) || redCount == null || TextUtils
                        .isEmpty(redCount) || coinName == null || TextUtils.isEmpty(coinName)) {
                    amountValid = false;
                } else {
                    // In the isOrdinary mode the limit applies to the average packet: for example,
                    // a total of 2 with a count of 4 gives 0.5 to check against min and max; any
                    // exception marks the amount invalid.
                    String amount = NumberUtils.divide2(singleAmount, redCount);
                    limitTipsAmount = CoinAmountUtils.getLimitTips(context, amount, "REDPACKAGE",
                            coinName, transactionLimit);
                }
            } catch (Exception e) {
                amountValid = false;
                Log.e("okhttp", "数据格式化异常");
            }
        } else {
            if (singleAmount == null || TextUtils.isEmpty(singleAmount) || coinName == null ||
                    TextUtils.isEmpty(coinName)) {
                amountValid = false;
            } else {
                // In per-packet mode the entered amount already is the single amount, so it is
                // checked directly and does not need the count.
                limitTipsAmount = CoinAmountUtils.getLimitTips(context, singleAmount, "REDPACKAGE",
                        coinName, transactionLimit);
            }
        }

        if (!TextUtils.isEmpty(limitTipsAmount)) {
            tvTips.setVisibility(View.VISIBLE);
            tvTips.setText(limitTipsAmount);
            amountValid = false;
        } else {
            tvTips.setVisibility(View.GONE);
            // An empty tip means the check ran and passed; null means the check never ran, so the
            // amount is not treated as valid.
            amountValid = limitTipsAmount != null;
        }

        updateCommitButton();
    }

    private void updateCommitButton() {
        // The button is enabled only when all three gates are true; otherwise it is disabled and
        // grey.
        if (amountValid && balanceEnough && numberValid) {
            commit.setEnabled(true);
            commit.setBackground(getResources().getDrawable(R.drawable.wallet_blue_bg));
        } else {
            commit.setEnabled(false);
            commit.setBackground(getResources().getDrawable(R.drawable.wallet_gray_bg));
        }
    }

    /**
     * Despite its name, it requests a red-packet token for the user; the public key itself comes
     * from a string resource in handlePublicKey.
     */
    private void loadPublicKey(Long userId) {
        setProgressBarVisibility(View.VISIBLE);
        helper.addDisposable(appCache.generateRedPacketToken(userId + "")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(data -> this.onPublicKeyResult(data), e -> this.onPublicKeyError(e)));
    }

    /**
     * A thin bridge from the Rx subscriber to handlePublicKey; the raw CommonData is passed on as
     * the generic type.
     */
    private void onPublicKeyResult(CommonData data) throws Exception {
        handlePublicKey(data);
    }

    private void onPublicKeyError(Throwable e) throws Exception {
        handlePublicKeyError(e);
    }

    /**
     * Code 1 carries the token in data and goes straight on to the send; any other code shows the
     * server message in the still-open password dialog.
     */
    private void handlePublicKey(CommonData<String> data) {
        setProgressBarVisibility(View.GONE);
        if (data.getCode() == 1) {
            String publicKey = context.getString(R.string.public_key);
            sendRedPacket(data.getData(), password, publicKey);
        } else {
            Logger.debug("获取token失败：" + data.getMsg());
            logStringResource(-1);
            passwordDialog.showLoadingOrTips(false, data.getMsg());
        }
    }

    private void handlePublicKeyError(Throwable e) {
        setProgressBarVisibility(View.GONE);
        logError(e);
        passwordDialog.showLoadingOrTips(false, context.getString(R.string.network_accept_error));
    }

    /**
     * Runs only after the token arrives, using the password saved from the dialog.
     */
    private void sendRedPacket(String appToken, String pwd, String publicKey) {
        setProgressBarVisibility(View.VISIBLE);
        // The password leaves the device only as the NumberUtils.md5 digest.
        pwd = NumberUtils.md5(pwd);

        // Falls back to the device model when no IMEI is available, so the imsi field is not left
        // empty.
        String imsi = DeviceUtils.getImei(context);
        if (imsi == null || imsi.equals("")) {
            imsi = DeviceUtils.getModel();
        }
        String avgAmount;
        // avgAmount is "0" for the isOrdinary mode and the per-packet amount otherwise; together
        // with redGroupType, this tells the two modes apart in the request.
        if (isOrdinary) {
            redGroupType = 1;
            avgAmount = "0";
        } else {
            redGroupType = 2;
            avgAmount = singleAmount;
        }

        msgId = UUID.randomUUID().toString();
        String greetings = mEtGreetings.getText().toString().trim();
        Map<String, Object> params = new HashMap<>();
        params.put("appToken", appToken);
        params.put("fuserID", Long.parseLong(userId));
        params.put("pwd", pwd);
        params.put("imsiType", "1");
        params.put("imsi", imsi); // 用户设备id
        // There is no single recipient for a group packet, so tuserID is 0 and groupID carries the
        // target.
        params.put("tuserID", 0);
        params.put("walletType", walletType);
        params.put("totalAmount", totalAmount);
        params.put("avgAmount", avgAmount);
        params.put("groupID", destId);
        params.put("redGroupType", redGroupType);
        params.put("redCount", redCount);
        params.put("targetMsgId", msgId);
        // An empty greeting is replaced by the default red-packet text, and the success handler
        // uses the same fallback so the local message matches.
        params.put("redMessage", TextUtils.isEmpty(greetings) ? getString(R
                .string.ordinary_red_packet_messagemr) : greetings);

        try {
            // The JSON body is URL-encoded, encrypted with the public key, then URL-encoded again
            // before it is passed to sendRedPacket.
            String body = JsonRequests.toJson(params);
            String share = URLEncoder.encode(body, "UTF-8");
            String enc = CryptoUtils.encrypt(share, publicKey);
            enc = URLEncoder.encode(enc, "UTF-8");

            helper.addDisposable(appCache.sendRedPacket(enc)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(d -> onSendResult(d), e -> onSendError(e)));
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    private void onSendResult(CommonData data) throws Exception {
        handleSendResult(data);
    }

    private void onSendError(Throwable e) throws Exception {
        handleSendError(e);
    }

    /**
     * Code 1 completes the payment: the dialog is closed, a local chat message is built, stored
     * and posted, and then the details screen replaces this one.
     */
    private void handleSendResult(CommonData<SendRedPacketBean> data) {
        setProgressBarVisibility(View.GONE);
        if (data.getCode() == 1) {
            //payment success
            passwordDialog.dismiss();
            SendRedPacketBean psendBean = data.getData();
            //先关闭键盘再跳转页面
            if (inputMethodManager != null) {
                inputMethodManager.toggleSoftInput(0, InputMethodManager
                        .HIDE_NOT_ALWAYS);
            }

            String pid = psendBean.getPID();
            String fuserId = psendBean.getFuserID();
            String groupId = psendBean.getGroupID();
            long sendTime = psendBean.getPsendTime();

            // 加入到自己的聊天窗口
            Map<String, Object> map = new HashMap<>();
            map.put("msgId", msgId);
            map.put("fromId", fuserId);
            map.put("fromType", 2);
            map.put("imageIconUrl", ChatHelper.getCurrentUser().getHeadUrl());
            map.put("destId", groupId);
            map.put("fromName", ChatHelper.getCurrentUser().getNickName());

            String greetings = mEtGreetings.getText().toString().trim();
            // The message content is the JSON of a RedPackageBean that holds the server packet id,
            // the greeting and the wallet type.
            RedPackageBean dfbean = new RedPackageBean();
            dfbean.setRedPacketId(pid);
            dfbean.setMsg(TextUtils.isEmpty(greetings) ? getString(R
                    .string.ordinary_red_packet_messagemr) : greetings);
            dfbean.setWallet_type(walletType);

            Gson gson = new Gson();
            String dfbeanJson = gson.toJson(dfbean);
            map.put("content", dfbeanJson);
            map.put("messageType", 17);
            map.put("sendTime", sendTime);
            map.put("status", redGroupType);
            ImMessage imMessage = ImMessageUtils.parseImMessage(JsonRequests.toJson(map));
            int fromType = 2;
            // Compares the server-reported sender with the current user: a match gives type 7 and
            // fromType 1, otherwise type 6 and fromType 2.
            if ((imMessage.getFromid() + "").equals(App.getCurrentUserId())) {
                imMessage.setType(7);
                fromType = 1;
            } else {
                imMessage.setType(6);
            }
            // Marked as sent and read, then saved locally before being posted.
            imMessage.setSendState(1);
            imMessage.setRead(true);
            imMessage.save();
            // Two events are posted: the saved ImMessage, and the entity built by
            // toMessageEntivity for the same message.
            EventBus.getDefault().post(imMessage);
            EventBus.getDefault().post(ImMessageUtils.toMessageEntivity(imMessage, fromType));

            //payment complete
            Intent intent2 = new Intent(SendRedPackageGroupActivity.this,
                    PaymentDetailsActivity.class);
            // The details screen receives the coin, the charged total and the server send time.
            intent2.putExtra("TRANSFER_TYPE", "hAIR_RED_ENVELOPES_SUCCESS");
            intent2.putExtra("TYPE_CURRENCY", coinName);
            intent2.putExtra("TYPE_AMOUNT", totalAmount);
            intent2.putExtra("TYPE_TIME", psendBean.getPsendTime());
            startActivity(intent2);
            finish();
        } else if (data.getCode() == 2005) {
            passwordDialog.showLoadingOrTips(false, data.getMsg());
            passwordDialog.clearInput();
        } else if (data.getCode() == 2013) {
            passwordDialog.dismiss();
            new ErrorDialog(this, data.getMsg());
        } else if (data.getCode() == 5001) {
            passwordDialog.showLoadingOrTips(false, "");
            logStringResource(-1);
        } else {
            passwordDialog.showLoadingOrTips(false, data.getMsg());
        }
    }

    /**
     * A network failure keeps the dialog open with a generic error, and the keyboard is toggled
     * away.
     */
    private void handleSendError(Throwable e) {
        setProgressBarVisibility(View.GONE);
        logError(e);
        passwordDialog.showLoadingOrTips(false, context.getString(R.string.network_accept_error));
        if (inputMethodManager != null) {
            inputMethodManager.toggleSoftInput(0, InputMethodManager
                    .HIDE_NOT_ALWAYS);
        }
    }


    //获取币种类型和币种精度
    private void loadRedPacketTypes(String token) {
        setProgressBarVisibility(View.VISIBLE);
        helper.addDisposable(appCache.getCoinInfo(token)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(e -> onTypesResult(e), e -> onTypesError(e)));
    }

    private void onTypesResult(CommonData e) throws Exception {
        handleTypesResult(e);
    }

    private void onTypesError(Throwable e) throws Exception {
        handleTypesError(e);
    }

    /**
     * On a non-empty list the coin list is handed to CoinAmountUtils and the amount watcher is
     * bound with its largest precision; an empty list or an error code only shows a toast.
     */
    private void handleTypesResult(CommonData<List<EnumTypeEntity>> data) {
        setProgressBarVisibility(View.GONE);
        if (data.getCode() == 1) {
            redPacketTypes = data.getData();
            if (redPacketTypes != null && redPacketTypes.size() > 0) {
                CoinAmountUtils.setCoinList(redPacketTypes);
                decimalPlaces = CoinAmountUtils.maxPrecision;
                bindQuotaWatcher();
            } else {
                showToast(getString(R.string.get_wallet_type_limit_faild));
            }
        } else {
            showToast(data.getMsg());
        }
    }

    private void handleTypesError(Throwable e) {
        setProgressBarVisibility(View.GONE);
        logError(e);
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        if (view.getId() == R.id.etQuota) {
            if (hasFocus) {
                etQuota.setSelected(true);
            } else {
                etQuota.setSelected(false);
            }
        }
    }

    /**
     * Started only while the cached wallet flag is false; the result decides whether the
     * open-wallet prompt is shown.
     */
    private void checkWallet(String userId) {
        setProgressBarVisibility(View.VISIBLE);
        helper.addDisposable(appCache.checkFirstEntry(userId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(data -> onWalletResult(data), e -> onWalletError(e)));
    }

    private void onWalletResult(FirstEntryWallet data) throws Exception {
        checkWalletStatus(data);
    }

    private void onWalletError(Throwable e) throws Exception {
        handleWalletError(e);
    }

    private void handleWalletError(Throwable e) {
        setProgressBarVisibility(View.GONE);
        logError(e);
    }

    private void checkWalletStatus(FirstEntryWallet data) {
        setProgressBarVisibility(View.GONE);
        // Code 1 shows the open-wallet prompt: cancel closes the screen, and confirm opens
        // password setup in setting mode.
        if (data.getCode() == 1) {
            View view = LayoutInflater.from(SendRedPackageGroupActivity.this).inflate(R
                    .layout.dialog_judge, null);
            TextView textView = view.findViewById(R.id.tvContent);
            textView.setText(getString(R.string.unopened_wallet_tips));
            CenterDialog centerDialog = new CenterDialog(SendRedPackageGroupActivity.this,
                    view, false, new int[]{R.id.tvCancel, R.id.tvDetermine});
            centerDialog.show();
            centerDialog.setClickListener(new CenterDialog.OnCenterDialogClickListener() {
                @Override
                public void onItemClick(CenterDialog dialog, View view) {
                    switch (view.getId()) {
                        case R.id.tvCancel:
                            dialog.dismiss();
                            finish();
                            break;
                        case R.id.tvDetermine:
                            Intent intent = new Intent(context, SetPayPasswordActivity
                                    .class);
                            intent.putExtra("PSW_TYPE", "PSW_TYPE_SEETING");
                            startActivity(intent);
                            dialog.dismiss();
                            break;
                        default:
                            break;
                    }
                }
            });
        } else if (data.getCode() == 2020) {
            // Code 2020 caches that the wallet is opened, so later visits skip both this request
            // and the prompt on commit.
            sharedPrefs.put("WalletKey_" + App.getCurrentUserId(), true);
        } else {
            logStringResource(-1);
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // 选择交易货币
        if (resultCode == RESULT_OK && 1005 == requestCode) {
            String coinNameEntity = data.getStringExtra("COIN_NAME_ENTITY");
            BalanceListEntity balanceListEntity = JSON.parseObject(coinNameEntity, BalanceListEntity
                    .class);
            coinName = balanceListEntity.getCoinName();
            available = balanceListEntity.getAvailable();
            currency = balanceListEntity.getCurrency();
            moneyRatio = balanceListEntity.getMoneyRatio();
            coinImageUrl = balanceListEntity.getCoinImageUrl();
            walletType = balanceListEntity.getWallet_type();
            ImageLoaderUtils.loadImage(context, coinImageUrl, mIvCoinIcon);
            //可用余额
            tvBalance.setText(available);

            // The watcher is bound again with the chosen coin's precision, so later typing cannot
            // go past its decimals.
            decimalPlaces = CoinAmountUtils.getPrecision(coinName);
            bindQuotaWatcher();

            // The coin is found by name in the loaded list, and its single min and max are copied;
            // if no entry matches, the earlier limit values stay.
            if (redPacketTypes != null && redPacketTypes.size() > 0) {
                for (EnumTypeEntity entity : redPacketTypes) {
                    String typeName = entity.getCoinName();
                    if (TextUtils.equals(coinName, typeName)) {//匹配成功
                        //最小额度
                        transactionLimit.setRedBtcMin(entity.getRedPacketLimit()
                                .getSingle_min_amount());
                        //最大额度
                        transactionLimit.setRedBtcMax(entity.getRedPacketLimit()
                                .getSingle_max_amount());
                        break;
                    }
                }
            }

            // Trims an amount typed under the old precision to the new coin's decimals; setting
            // the text also fires the amount watcher.
            singleAmount = CoinAmountUtils.truncateToPrecision(coinName, singleAmount);
            etQuota.setText(singleAmount);
            // Puts the cursor at the end of the rewritten amount, or at 0 when the field has no
            // text.
            etQuota.setSelection(etQuota.getText() == null ? 0 : etQuota.getText().length());
            tvChoiceCurrency.setText(coinName);
            mTvCurrencyName.setText(coinName);
            tvChoiceCurrency.setHint("");

            // Runs once more after the labels are set, so the coin name and limits are current
            // when the gates are checked.
            refreshState();

        }
    }


    @Override
    public int getLayoutId() {
        return R.layout.activity_send_red_package_group;
    }

    @Override
    protected void onDestroy() {
        // Hides the keyboard before the activity is torn down.
        ChatHelper.hideKeyboardInActivity(this);
        super.onDestroy();
    }
}
