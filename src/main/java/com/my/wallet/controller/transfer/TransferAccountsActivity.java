/*
 * Runs the screen where the current user sends a coin amount to one chat friend. Setup shows the
 * friend's avatar and name, checks whether the wallet is opened (stored flag first, then a server
 * call), and loads the coin list that sets input precision. Picking a coin fills balance, rate,
 * limits and wallet type. Each amount edit runs validateInput, which sets amountValid and
 * balanceEnough; commit is enabled only when both are true. A commit chains pre-validation, a
 * password dialog, an app-token request and the encrypted payment. Success saves a transfer chat
 * message, posts it on EventBus and opens the details screen.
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
import com.google.gson.Gson;
import com.jaeger.library.StatusBarUtil;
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
import com.my.wallet.controller.PaymentDetailsActivity;
import com.my.wallet.controller.SetPayPasswordActivity;
import com.my.wallet.controller.base.BaseActivity;
import com.my.wallet.entity.BalanceListEntity;
import com.my.wallet.entity.CommonData;
import com.my.wallet.entity.EnumTypeEntity;
import com.my.wallet.entity.FirstEntryWallet;
import com.my.wallet.entity.PaymentSendBean;
import com.my.wallet.entity.TransPackageBean;
import com.my.wallet.entity.TransactionLimit;
import com.my.wallet.util.CoinAmountUtils;
import com.my.wallet.util.CryptoUtils;
import com.my.wallet.util.NumberUtils;
import com.my.wallet.util.SpUtils;
import com.my.wallet.views.DecimalTextWatcher;
import com.my.wallet.views.dialog.ErrorDialog;
import com.my.wallet.views.dialog.PasswordInputDialog;
import com.yuyh.library.utils.ImageLoaderUtils;
import com.yuyh.library.utils.log.Logger;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import org.greenrobot.eventbus.EventBus;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * 功 能： 转账界面
 */
public class TransferAccountsActivity extends BaseActivity implements View.OnFocusChangeListener {
    /**
     * Amount input. Its text reaches inputAmount through quotaWatcher, which is attached only
     * after a precision is known.
     */
    @BindView(R.id.etQuota)
    EditText etQuota;
    @BindView(R.id.head_img)
    ImageView headImg;
    @BindView(R.id.nick_name)
    TextView nick_name;
    @BindView(R.id.tvTips)
    TextView tvTips;
    @BindView(R.id.tvBalance)
    TextView tvBalance;
    @BindView(R.id.commit)
    Button commit;
    @BindView(R.id.tvChoiceCurrency)
    TextView tvChoiceCurrency;
    @BindView(R.id.llCurrency)
    LinearLayout llCurrency;
    @BindView(R.id.iv_coin_icon)
    ImageView mIvCoinIcon;
    @BindView(R.id.tv_about_money)
    TextView mTvAboutMoney;
    @BindView(R.id.pre_tv_title)
    TextView mPreTvTitle;
    @BindView(R.id.pre_v_back)
    LinearLayout mPreVBack;
    private static final String TAG = "TransferAccountsActivity";
    /**
     * Id of the sender, read once in initData. It is used as send_uid in the wallet requests and
     * as fromId of the saved chat message.
     */
    private String userId;
    /**
     * Receiver's id from the "destid" extra, or -1 when the extra is absent. It is sent as a
     * string receive_uid.
     */
    private long destId;
    private ImFriendEntivity friendEntity;
    /**
     * Trimmed amount text, or "" when the field is blank. The same string goes to validation, to
     * payment and into the chat message, with no numeric conversion here.
     */
    private String inputAmount;
    private String coinName;
    /**
     * Available balance of the chosen coin, as text. It stays null until a coin is picked, which
     * keeps balanceEnough false.
     */
    private String available;
    /**
     * Rate passed with inputAmount to CoinAmountUtils.formatAmount for the ≈ estimate. The
     * estimate stays blank while this is null or empty.
     */
    private String moneyRatio;
    private String currencySymbol;
    private String coinImageUrl;
    /**
     * Coin code sent as wallet_type to both pre-validation and payment. It is set only from the
     * coin picker result.
     */
    private String walletType;
    /**
     * Created only after pre-validation returns code 1. The token and payment handlers write their
     * tips into this dialog.
     */
    private PasswordInputDialog passwordDialog;
    /**
     * amountValid covers the coin choice and the transfer min/max limits, and balanceEnough covers
     * the available balance. updateCommitButton needs both to be true.
     */
    private boolean amountValid;
    private boolean balanceEnough;
    private List<EnumTypeEntity> walletTypes;
    /**
     * Password typed in the dialog. It is held while the token request runs and is then hashed in
     * submitTransfer.
     */
    private String payPassword;
    /**
     * Random UUID made once per submit. It is sent as targetMsgId and reused as msgId of the local
     * chat message, so both carry the same id.
     */
    private String messageId;
    /**
     * Digits allowed after the decimal point. It is set first from CoinAmountUtils.maxPrecision,
     * then from the chosen coin's precision, and stays 0 until one of these is set.
     */
    private int decimalPlaces;
    /**
     * Store named judgmentFirstEntry. It holds the WalletKey_<userId> flag that marks the wallet
     * as opened.
     */
    private SpUtils preferences;
    /**
     * Transfer min and max of the chosen coin. onActivityResult fills it from walletTypes, and
     * CoinAmountUtils.getLimitTips reads it.
     */
    private TransactionLimit transactionLimit;
    private String nickName;
    private InputMethodManager inputMethodManager;
    private DecimalTextWatcher quotaWatcher;

    @Override
    protected void initData() {
        // setupViews reads friendEntity and preferences, so the values created here must exist
        // before it runs.
        userId = App.getCurrentUserId();
        destId = getIntent().getLongExtra("destid", -1);
        // 根据userId和destid取出好友相关信息
        friendEntity = ChatHelper.findCurrentFriendById(destId + "");
        preferences = new SpUtils(context, "judgmentFirstEntry");
        transactionLimit = new TransactionLimit();
    }

    /**
     * 设置界面
     */
    @Override
    protected void setupViews() {
        StatusBarUtil.setColor(this, getResources().getColor(R.color.theme_blue1),0);
        mPreTvTitle.setText(R.string.chat_bottom_tran);
        tvTips.setVisibility(View.INVISIBLE);
        // Both flags start false, so commit starts disabled.
        updateCommitButton();
        showFriendInfo();
        inputMethodManager = (InputMethodManager) context.getSystemService(INPUT_METHOD_SERVICE);
        // The watcher is only created here. bindQuotaWatcher attaches it once the coin list or a
        // picked coin gives a precision.
        initQuotaWatcher();
        // Once a check has stored the flag (code 2020 in handleFirstEntryWallet), later openings
        // skip the server check.
        boolean hasOppendWallet = (boolean) preferences.get("WalletKey_" + App.getCurrentUserId(), false);
        if (!hasOppendWallet) {//还要判断是否开通过钱包，没有的话则弹出开通钱包对话框
            checkWalletOpened(App.getCurrentUserId());
        }
        // An empty secret key is passed. The result fills CoinAmountUtils' coin list and the input
        // precision.
        requestWalletTypes("");
    }

    /**
     * 初始化输入框监听器
     */
    private void initQuotaWatcher() {
        quotaWatcher = new DecimalTextWatcher(etQuota, new DecimalTextWatcher.TextChangeCallback() {
            @Override
            public void onBeforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onValidTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void onAfterTextChanged(Editable s) {
                // A blank field clears inputAmount and forces amountValid false. validateInput
                // then also clears balanceEnough because the amount is empty, so commit turns off.
                if (s != null && !TextUtils.isEmpty(s.toString().trim())) {
                    // Reads etQuota rather than s, trimmed; for example "  1.5 " becomes "1.5".
                    inputAmount = etQuota.getText().toString().trim();
                } else {
                    inputAmount = "";
                    amountValid = false;
                }
                validateInput();
            }
        });
    }

    /**
     * 绑定输入框和输入框监听器
     */
    private void bindQuotaWatcher(){
        // Runs after the coin list loads and again after every coin pick. setDigits moves the
        // watcher to the current decimalPlaces each time.
        etQuota.setOnFocusChangeListener(this);
        quotaWatcher.setDigits(decimalPlaces);
        etQuota.addTextChangedListener(quotaWatcher);
    }

    @OnClick({R.id.llCurrency, R.id.tvChoiceCurrency, R.id.commit, R.id.pre_v_back})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tvChoiceCurrency:
            case R.id.llCurrency:
                // Request code 1001 is matched in onActivityResult, which reads the
                // COIN_NAME_ENTITY extra.
                startActivityForResult(new Intent(context, ChoiceCoinActivity.class), 1001);
                break;
            case R.id.commit:
                tvTips.setVisibility(View.INVISIBLE);
                // The flag is read again on each click, so a value stored by
                // handleFirstEntryWallet after the screen opened is seen.
                boolean hasOppendWallet = (boolean) preferences.get("WalletKey_" + App.getCurrentUserId(), false);
                //还要判断是否开通钱包，没有开通则弹出开通钱包弹出框
                if (!hasOppendWallet) {
                    //弹出钱包还没开通的提示框
                    View dialog_judge = LayoutInflater.from(this).inflate(R.layout.dialog_judge, null);
                    TextView tvContent = dialog_judge.findViewById(R.id.tvContent);
                    tvContent.setText(getString(R.string.unopened_wallet_tips));
                    CenterDialog centerDialog = new CenterDialog(this, dialog_judge, false, new int[]{R.id.tvCancel, R.id.tvDetermine});
                    centerDialog.show();
                    centerDialog.setClickListener(new CenterDialog.OnCenterDialogClickListener() {
                        @Override
                        public void onItemClick(CenterDialog dialog, View view) {
                            switch (view.getId()) {
                                case R.id.tvCancel:
                                    dialog.dismiss();
                                    // Cancel closes both the dialog and the transfer screen.
                                    finish();
                                    break;
                                case R.id.tvDetermine:
                                    // Confirm opens pay-password setup with the PSW_TYPE extra and
                                    // keeps this screen open. The opened flag is not written on
                                    // this path.
                                    Intent intent = new Intent(context, SetPayPasswordActivity.class);
                                    intent.putExtra("PSW_TYPE", "PSW_TYPE_SEETING");
                                    startActivity(intent);
                                    dialog.dismiss();
                                    break;
                            }
                        }
                    });

                } else {
                    // Uses the coin fields set by the picker and the amount from the watcher. The
                    // password dialog appears only if the server accepts this check.
                    checkTransfer(userId, walletType, inputAmount);
                }
                break;
            case R.id.pre_v_back:
                finish();
                break;
        }
    }

    /**
     * 检验输入框是否满足限制条件
     */
    private void validateInput() {
        // 币种为空检查
        if (coinName == null || TextUtils.isEmpty(coinName)) {
            // A missing coin shows the choose-currency tip. Each later branch rewrites tvTips, so
            // a later check may replace or hide it.
            tvTips.setVisibility(View.VISIBLE);
            tvTips.setText(getString(R.string.please_choose_pay_currency));
            amountValid = false;
        }
        // An empty balance or amount only clears balanceEnough and leaves the tip as it is.
        if (available == null || TextUtils.isEmpty(available) || inputAmount == null || TextUtils.isEmpty(inputAmount)){
            //当余额或者输入的金额为空，按钮则不可点击
            balanceEnough = false;
        }else {
            try {
                // Compares the two decimal strings through NumberUtils. With input "12" and
                // available "10", the recharge tip shows, commit is disabled, and the method
                // returns before the estimate and limit checks, leaving amountValid as it was.
                if (NumberUtils.greaterThan(inputAmount,available)) {
                    tvTips.setVisibility(View.VISIBLE);
                    tvTips.setText(getString(R.string.balance_not_enough_need_rechange));
                    balanceEnough = false;
                    updateCommitButton();
                    return;
                } else {
                    tvTips.setVisibility(View.INVISIBLE);
                    balanceEnough = true;
                }
            } catch (NumberFormatException e) {
                // On a parse failure balanceEnough keeps its previous value, and the checks below
                // still run.
                Log.e("okhttp","数据格式化异常");
            }
        }
        // 估值显示
        if(moneyRatio == null || TextUtils.isEmpty(moneyRatio)
                || inputAmount == null || TextUtils.isEmpty(inputAmount)){
            mTvAboutMoney.setText("");
        }else {
            // Shown as "≈" + amount + currencySymbol; if formatAmount returns "70.00" and the
            // symbol is "¥", the text reads "≈70.00¥".
            String formatAmount = CoinAmountUtils.formatAmount(inputAmount,moneyRatio);
            mTvAboutMoney.setText("≈"+formatAmount+currencySymbol);
        }

        //如果输入框的金额小于限制的话，在输入框下有一个提示
        if (coinName == null || TextUtils.isEmpty(coinName) || inputAmount == null || TextUtils.isEmpty(inputAmount)){
            //当币种或输入的金额为空，按钮则不可点击
            amountValid = false;
        }else {
            // getLimitTips checks the amount against coinName's TRANSFER limits in
            // transactionLimit. A non-empty tip marks the amount invalid and replaces any tip set
            // above; an empty one hides tvTips.
            String limitTips = CoinAmountUtils.getLimitTips(context, inputAmount, "TRANSFER", coinName, transactionLimit);
            if (!TextUtils.isEmpty(limitTips)) {
                tvTips.setVisibility(View.VISIBLE);
                tvTips.setText(limitTips);
                amountValid = false;
            } else {
                tvTips.setVisibility(View.INVISIBLE);
                amountValid = true;
            }
        }
        // Reached only when the balance check did not return early.
        updateCommitButton();
    }

    /**
     * Enables commit only when amountValid and balanceEnough are both true, and switches the
     * background between gray and blue to match.
     */
    public void updateCommitButton() {
        if (!amountValid || !balanceEnough) {
            commit.setEnabled(false);
            commit.setBackground(getResources().getDrawable(R.drawable.wallet_gray_bg));
        } else {
            commit.setEnabled(true);
            commit.setBackground(getResources().getDrawable(R.drawable.wallet_blue_bg));
        }
    }

    /**
     * 显示好友信息
     */
    private void showFriendInfo() {
        // 头像
        String headUrl = friendEntity.getHeadUrl();
        ImageLoaderUtils.loadCircleImage(getApplicationContext(),headUrl,headImg);
        // 昵称
        nickName = friendEntity.getName();
        // nickName is kept for the PaymentDetailsActivity extra after a successful transfer.
        nick_name.setText(nickName);
    }

    /**
     * 获取App_Token
     *
     * @param userId 用户id
     */
    private void requestAppToken(String userId) {
        // Third step of a commit, started from the password callback. A code-1 result leads to
        // submitTransfer.
        setProgressBarVisibility(View.VISIBLE);
        // helper collects the subscription. The request runs on Schedulers.io, and results return
        // on the main thread, where the handlers touch views.
        helper.addDisposable(appCache.generateRedPacketToken(userId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onAppTokenResult, this::onAppTokenError));
    }

    /**
     * The raw CommonData goes to a handler typed CommonData<String>, so the token is read as a
     * string.
     */
    private void onAppTokenResult(CommonData data) throws Exception {
        handleAppToken(data);
    }

    private void onAppTokenError(Throwable throwable) throws Exception {
        handleAppTokenError(throwable);
    }

    private void handleAppToken(CommonData<String> data) {
        setProgressBarVisibility(View.GONE);
        // Code 1 carries the token. Any other code shows the server message in the password dialog
        // and stops the chain.
        if (data.getCode() == 1) {
            // The public key string from resources becomes the encryption key in submitTransfer.
            String publicKey = context.getString(R.string.public_key);
            //获取到了token，请求提交转账
            submitTransfer(data.getData(), payPassword, publicKey);
        } else {
            passwordDialog.showLoadingOrTips(false, data.getMsg());
            Logger.debug("获取token失败：" + data.getMsg());
        }
    }

    private void handleAppTokenError(Throwable throwable) {
        setProgressBarVisibility(View.GONE);
        logError(throwable);
        passwordDialog.showLoadingOrTips(false, context.getString(R.string.network_accept_error));
    }

    /**
     * 确认转账前调用接口验证
     */
    private void checkTransfer(String userId, String walletType, String amount) {
        // First step of a commit: the server checks sender, coin code and amount before any
        // password is asked.
        setProgressBarVisibility(View.VISIBLE);
        Map<String, Object> requestMap = new HashMap<>();
        requestMap.put("send_uid", userId);
        requestMap.put("wallet_type", walletType);
        requestMap.put("amount", amount);
        helper.addDisposable(appCache.sendBeforeValidation(JsonRequests.toJsonRequestBody(requestMap))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onCheckTransferResult, this::onCheckTransferError));
    }

    private void onCheckTransferResult(CommonData data) throws Exception {
        handleCheckTransfer(data);
    }

    private void onCheckTransferError(Throwable throwable) throws Exception {
        handleCheckTransferError(throwable);
    }

    private void handleCheckTransfer(CommonData data) {
        setProgressBarVisibility(View.GONE);
        // Only code 1 leads on to the password dialog; any other code shows the server message in
        // tvTips.
        if (data.getCode() == 1) {
            tvTips.setVisibility(View.INVISIBLE);
            Logger.debug("转账前验证：" + data.getData());
            //弹出输入密码的对话框
            passwordDialog = new PasswordInputDialog(this, friendEntity.getNickName(), 1001, coinName, inputAmount, new PasswordInputDialog.PasswordInputCallback() {
                @Override
                public void onPasswordEntered(String password) {
                    // The password is held in a field because submitTransfer runs only after the
                    // asynchronous token request returns.
                    TransferAccountsActivity.this.payPassword = password;
                    TransferAccountsActivity.this.passwordDialog.showLoadingOrTips(true, "");
                    TransferAccountsActivity.this.requestAppToken(userId);
                }

                @Override
                public void onDismiss() {
                    // On dismiss, the soft keyboard is toggled when the input method manager
                    // reports it is active.
                    if (inputMethodManager != null && inputMethodManager.isActive()) {
                        inputMethodManager.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
                    }
                }
            });
            passwordDialog.loadCoinIcon(coinImageUrl);
            passwordDialog.setDismissable(false);
            passwordDialog.show();
        } else {
            Logger.debug("转账前验证前失败:" + data.getMsg());
            tvTips.setVisibility(View.VISIBLE);
            tvTips.setText(data.getMsg());
        }
    }

    private void handleCheckTransferError(Throwable throwable) {
        setProgressBarVisibility(View.GONE);
        // Failures are only logged; no tip is shown and the button keeps its state.
        logError(throwable);
    }

    /**
     * 请求各个钱包类型
     */
    private void requestWalletTypes(String secretKey) {
        setProgressBarVisibility(View.VISIBLE);
        helper.addDisposable(appCache.getCoinInfo(secretKey)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onWalletTypesResult, this::onWalletTypesError));
    }

    private void onWalletTypesResult(CommonData data) throws Exception {
        handleWalletTypes(data);
    }

    private void onWalletTypesError(Throwable throwable) throws Exception {
        handleWalletTypesError(throwable);
    }

    private void handleWalletTypes(CommonData<List<EnumTypeEntity>> data) {
        setProgressBarVisibility(View.GONE);
        if (data.getCode() == 1) {
            // A null or empty list shows the load-failure toast. decimalPlaces then stays at 0,
            // and the watcher stays unattached until a coin is picked.
            walletTypes = data.getData();
            if (walletTypes != null && walletTypes.size() > 0) {
                //设置币种信息
                CoinAmountUtils.setCoinList(walletTypes);
                //输入框小数位
                decimalPlaces = CoinAmountUtils.maxPrecision;
                bindQuotaWatcher();
            } else {
                showToast(getString(R.string.get_wallet_type_limit_faild));
            }
        } else {
            showToast(data.getMsg());
        }
    }

    private void handleWalletTypesError(Throwable throwable) {
        setProgressBarVisibility(View.GONE);
        // Only logged; etQuota gets no watcher until a coin is picked.
        logError(throwable);
    }

    /**
     * 提交转账
     */
    private void submitTransfer(String token, String password, String key) {
        setProgressBarVisibility(View.VISIBLE);
        // The password is MD5-hashed and put with userId into JSON, which is then encrypted with
        // the given key.
        String md5Password = NumberUtils.md5(password);
        Map<String, Object> map = new HashMap<>();
        map.put("userId", userId);
        map.put("pwd", md5Password);
        String requestJson = JsonRequests.toJson(map);
        try {
            //1。获取加密后的字符串
            messageId = UUID.randomUUID().toString();
            String encrypt_data = CryptoUtils.encrypt(requestJson, key);
            //2。传加密后的字符串给提交转账的接口
            Map<String, Object> map2 = new HashMap<>();
            map2.put("send_uid", userId);
            // secret_key is sent empty, as in requestWalletTypes.
            map2.put("secret_key", "");
            map2.put("receive_uid", destId + "");
            map2.put("wallet_type", walletType);
            map2.put("amount", inputAmount);
            map2.put("secretStr", encrypt_data);    //加密后的字符串
            map2.put("appToken", token);    //获取token接口请求到的token
            map2.put("targetMsgId", messageId);    //目标消息id  uuid
            //3.发送网络请求
            helper.addDisposable(appCache.sendPayment(JsonRequests.toJsonRequestBody(map2))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(this::onSubmitResult, this::onSubmitError));
        } catch (Exception e) {
            // An exception here is printed and no payment request is sent.
            e.printStackTrace();
        }
    }

    private void onSubmitResult(CommonData data) throws Exception {
        handleSubmitResult(data);
    }

    private void onSubmitError(Throwable throwable) throws Exception {
        handleSubmitError(throwable);
    }

    private void handleSubmitResult(CommonData<PaymentSendBean> data) {
        setProgressBarVisibility(View.GONE);
        // Code 1 is success. 2005 shows the message and clears the password input, 2013 replaces
        // the dialog with an ErrorDialog, 5001 shows an empty tip and logs, and any other code
        // shows the message in the dialog.
        if (data.getCode() == 1) {
            //1.获得data
            PaymentSendBean data1 = data.getData();
            //获取交易ID
            String PID = data1.getPID();
            //获取时间戳
            String PTIMESTAMP = data1.getPtimestamp();

            //2.将Im消息存入聊天页面
            // 发送消息
            passwordDialog.dismiss();
            if (inputMethodManager != null) {
                inputMethodManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
            }
            // The chat message is built as a map, turned into JSON and parsed by ImMessageUtils,
            // so these keys must match what parseImMessage reads.
            Map<String, Object> data2 = new HashMap<>();
            data2.put("msgId", messageId);
            data2.put("fromId", userId);
            data2.put("fromType", 1);
            data2.put("imageIconUrl", ChatHelper.getCurrentUser().getHeadUrl());
            data2.put("destId", destId + "");
            data2.put("fromName", ChatHelper.getCurrentUser().getNickName());
            TransPackageBean tm = new TransPackageBean();
            tm.setTransId(PID);
            tm.setAmount(inputAmount);
            tm.setMsg(getString(R.string.trans_tip));
            tm.setCurrencyName(coinName);
            tm.setFromId(userId);
            // Content is the Gson JSON of a TransPackageBean holding the transaction id, amount,
            // tip text, coin and sender. It goes with messageType 18 and the server timestamp as
            // sendTime.
            data2.put("content", new Gson().toJson(tm));
            data2.put("messageType", 18);
            data2.put("sendTime", PTIMESTAMP);
            data2.put("status", 1);
            String imJson = JsonRequests.toJson(data2);
            ImMessage imMessage = ImMessageUtils.parseImMessage(imJson);
            int type;
            // A sender equal to the current user gives list type 1 and message type 9, otherwise
            // list type 2 and message type 10. Here fromId comes from userId, which initData read
            // from App.
            if ((imMessage.getFromid() + "").equals(App.getCurrentUserId()))//如果发送者Id为当前用户的话，则为自己发送的消息
            {
                type = 1;
                imMessage.setType(9);
            } else {
                type = 2;
                imMessage.setType(10);
            }
            // Saved locally as sent and read before both events are posted.
            imMessage.setSendState(1);
            imMessage.setRead(true);
            imMessage.save();
            // 通知聊天界面刷新
            EventBus.getDefault().post(imMessage);
            // 更新消息列表界面
            MessageEntivity messageEntivity = ImMessageUtils.toMessageEntivity(imMessage, type);
            // The ImMessage goes to listeners for the chat, and the MessageEntivity built from it,
            // with the same type, goes to listeners for the message list.
            EventBus.getDefault().post(messageEntivity);
            //跳转到交易详情
            Intent intent = new Intent(this, PaymentDetailsActivity.class);
            intent.putExtra("TRANSFER_TYPE", "TRANSFER_SUCCESS");
            intent.putExtra("TYPE_CURRENCY", coinName);
            intent.putExtra("TYPE_AMOUNT", inputAmount);
            intent.putExtra("TYPE_TIME", data1.getPtimestamp());
            intent.putExtra("TYPE_NIKENAME", nickName);
            startActivity(intent);
            // The transfer screen closes after opening the details screen.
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

    private void handleSubmitError(Throwable tr) {
        setProgressBarVisibility(View.GONE);
        logError(tr);
        passwordDialog.showLoadingOrTips(false, context.getString(R.string.network_accept_error));
    }

    /**
     * 获取焦点的时候
     */
    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // Mirrors etQuota's focus into its selected state; focus changes on other views are
        // ignored.
        switch (v.getId()) {
            case R.id.etQuota:
                if (hasFocus) {
                    etQuota.setSelected(true);
                } else {
                    etQuota.setSelected(false);
                }
                break;
        }
    }

    /**
     * 检查钱包是否开通
     */
    private void checkWalletOpened(String userId) {
        // Reached only when the stored opened flag is not set.
        setProgressBarVisibility(View.VISIBLE);
        helper.addDisposable(appCache.checkFirstEntry(userId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onWalletCheckResult, this::onWalletCheckError));
    }

    private void onWalletCheckResult(FirstEntryWallet data) throws Exception {
        handleFirstEntryWallet(data);
    }

    private void onWalletCheckError(Throwable throwable) throws Exception {
        handleWalletCheckError(throwable);
    }

    private void handleWalletCheckError(Throwable throwable) {
        setProgressBarVisibility(View.GONE);
        logError(throwable);
    }

    private void handleFirstEntryWallet(FirstEntryWallet data) {
        setProgressBarVisibility(View.GONE);
        setProgressBarVisibility(View.GONE);
        // Code 1 shows the same wallet-not-opened dialog as the commit path. 2020 stores the
        // opened flag so later openings skip this request, and other codes only log.
        if (data.getCode() == 1) {
            //弹出钱包还没开通的提示框
            View dialog_judge = LayoutInflater.from(this).inflate(R.layout.dialog_judge, null);
            TextView tvContent = dialog_judge.findViewById(R.id.tvContent);
            tvContent.setText(getString(R.string.unopened_wallet_tips));
            CenterDialog centerDialog = new CenterDialog(this, dialog_judge, false, new int[]{R.id.tvCancel, R.id.tvDetermine});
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
                            Intent intent = new Intent(context, SetPayPasswordActivity.class);
                            intent.putExtra("PSW_TYPE", "PSW_TYPE_SEETING");
                            startActivity(intent);
                            dialog.dismiss();
                            break;
                    }
                }
            });
        } else if (data.getCode() == 2020) {
            //已经开通过
            preferences.put("WalletKey_" + App.getCurrentUserId(), true);
        } else {
            logStringResource(-1);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_transfer_accounts;
    }

    /*  ================选择币种==================  */

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled picker keeps the previous coin and amount.
        if (resultCode != RESULT_OK) {
            return;
        }
        if (requestCode == 1001) {    //选择币种；
            String extra = data.getStringExtra("COIN_NAME_ENTITY");
            // The picker returns the coin as a JSON string, which fastjson parses into
            // BalanceListEntity.
            BalanceListEntity balanceListEntity = JSON.parseObject(extra, BalanceListEntity.class);
            //1。币种名称
            coinName = balanceListEntity.getCoinName();//币种名称
            //2。可用余额
            available = balanceListEntity.getAvailable();//可用余额
            //3。人民币符号
            currencySymbol = balanceListEntity.getCurrency();//人民币符号
            //4。币值
            moneyRatio = balanceListEntity.getMoneyRatio();//币值
            //5。币种icon
            coinImageUrl = balanceListEntity.getCoinImageUrl();
            //6。币种代码
            walletType = balanceListEntity.getWallet_type();
            //6。数据展现
            mIvCoinIcon.setVisibility(View.VISIBLE);
            ImageLoaderUtils.loadImage(context, coinImageUrl, mIvCoinIcon);
            tvBalance.setText(available);
            //设置金额
            decimalPlaces = CoinAmountUtils.getPrecision(coinName);
            bindQuotaWatcher();
            //设置最大最小值
            if (walletTypes != null && walletTypes.size() > 0) {
                for (EnumTypeEntity walletType2 : walletTypes) {
                    if (TextUtils.equals(coinName, walletType2.getCoinName())) {
                        transactionLimit.setTransferBtcMin(walletType2.getTransferLimit().getSingle_min_amount());
                        transactionLimit.setTransferBtcMax(walletType2.getTransferLimit().getSingle_max_amount());
                        break;
                    }
                }
            }
            // The current amount is passed through truncateToPrecision for the new coin. setText
            // then fires the watcher, which also runs validateInput.
            inputAmount = CoinAmountUtils.truncateToPrecision(coinName, inputAmount);
            etQuota.setText(inputAmount);
            // Puts the cursor at the end of the new text, or at 0 when there is none.
            etQuota.setSelection(etQuota.getText() != null ? etQuota.getText().length() : 0);
            //设置当前的币种名称
            tvChoiceCurrency.setText(coinName);
            //规则检查
            validateInput();
        }
    }

    @Override
    protected void onDestroy() {
        // Hides the keyboard before the base teardown runs.
        ChatHelper.hideKeyboardInActivity(this);
        super.onDestroy();
    }

}
