/*
 * Lets the user send a one-to-one red packet to a chat friend in a chosen coin. On start it reads
 * the sender and recipient, checks whether the wallet password is set (from a cached preference or
 * a server call), and loads the coin list that sets amount precision and limits. Picking a coin in
 * ChoiceCoinActivity fills the balance, ratio and limit fields. Every amount edit reruns
 * validateInput, which enables the commit button only when amountValid and balanceEnough are both
 * true. Commit opens a password dialog, then a token request, then an encrypted send request; on
 * success a chat message is built, saved and posted on EventBus before the payment details screen
 * opens.
 */
package com.my.wallet.controller.redenvelope;

import android.app.Activity;
import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.blankj.utilcode.util.KeyboardUtils;
import com.google.gson.Gson;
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
import com.my.wallet.entity.RedPackageBean;
import com.my.wallet.entity.SendRedPacketBean;
import com.my.wallet.entity.TransactionLimit;
import com.my.wallet.util.CoinAmountUtils;
import com.my.wallet.util.CryptoUtils;
import com.my.wallet.util.DeviceUtils;
import com.my.wallet.util.NumberUtils;
import com.my.wallet.util.SpUtils;
import com.my.wallet.views.DecimalTextWatcher;
import com.my.wallet.views.MaxLengthWatcher;
import com.my.wallet.views.dialog.ErrorDialog;
import com.my.wallet.views.dialog.PasswordInputDialog;
import com.yuyh.library.utils.ImageLoaderUtils;
import com.yuyh.library.utils.log.Logger;

import org.greenrobot.eventbus.EventBus;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.net.URLEncoder;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/** 发送普通红包
 */
public class SendOrdinaryRedPacketActivity extends BaseActivity implements View.OnFocusChangeListener {
    @BindView(R.id.backView)
    View backView;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.ivRightBar)
    ImageView ivRightBar;
    @BindView(R.id.tvChoiceCurrency)
    EditText tvChoiceCurrency;//选择币种
    @BindView(R.id.tvBalance)
    TextView tvBalance;
    @BindView(R.id.etQuota)
    EditText etQuota;
    @BindView(R.id.mEtGreetings)
    EditText mEtGreetings;//留言
    @BindView(R.id.commit)
    Button commit;
    @BindView(R.id.mTvChartNum)
    TextView mTvChartNum;//红包留言剩余可输入字数
    @BindView(R.id.mTvAboutMoney)
    TextView mTvAboutMoney;//换算后的参考价值
    @BindView(R.id.mIvCoinIcon)
    ImageView mIvCoinIcon;
    @BindView(R.id.mTvCurrencyName)
    TextView mTvCurrencyName;
    @BindView(R.id.llCurrency)
    LinearLayout llCurrency;
    @BindView(R.id.ivBack)
    View ivBack;
    @BindView(R.id.tvBackTips)
    TextView tvBackTips;
    @BindView(R.id.tvTips)
    TextView tvTips;

    /**
     * Created anew on each commit tap. The token and send handlers report into it, so they rely on
     * commit having run first.
     */
    private PasswordInputDialog passwordDialog;
    /**
     * Holds the minimum and maximum single-packet amounts for the chosen coin. It starts empty, is
     * filled in onActivityResult, and is read by CoinAmountUtils.getLimitTips during validation.
     */
    private TransactionLimit transactionLimit;
    private String userId;
    /**
     * Recipient ID from the "destid" extra, or -1 when the extra is absent; it is sent as tuserID.
     */
    private long destUserId;
    /**
     * Copied from the chosen coin entry and sent both in the send request and inside the chat
     * message content.
     */
    private String walletType;//钱包类型
    private ImFriendEntivity destFriend;
    /**
     * Kept from the password dialog until the asynchronous token call returns, because
     * sendRedPacket needs it only after the token arrives.
     */
    private String payPassword;
    private String coinName;
    private String coinImageUrl;
    /**
     * The balance, amount and ratio stay as strings and are compared or scaled through NumberUtils
     * and CoinAmountUtils rather than parsed here.
     */
    private String availableBalance;
    /**
     * Trimmed text of etQuota. It is an empty string when the field is blank and null before any
     * edit or coin pick.
     */
    private String amount;
    private String currency;
    private String moneyRatio;
    /**
     * The commit button is enabled only while both flags are true; each is recomputed in
     * validateInput.
     */
    private boolean amountValid;
    private boolean balanceEnough;
    private DecimalTextWatcher amountWatcher;
    /**
     * Set to CoinAmountUtils.maxPrecision once the coin list loads, then replaced by the chosen
     * coin's own precision after a pick.
     */
    private int decimalDigits;   //当前币种的保留小数位数
    private List<EnumTypeEntity> walletTypes;
    /**
     * Its "WalletKey_<userId>" entry caches that the wallet password is set, so the server check
     * and the set-password prompt are skipped once it is true.
     */
    private SpUtils prefs;
    /**
     * Generated for each send and used both as targetMsgId in the request and as msgId of the
     * local chat message, which ties the two together.
     */
    private String messageId;

    @Override
    protected void initData() {
        userId = App.getCurrentUserId();
        destUserId = getIntent().getLongExtra("destid", -1L);
        // The lookup takes the ID as a string; the friend's nickname later becomes the password
        // dialog title.
        destFriend = ChatHelper.findCurrentFriendById("" + destUserId);
        transactionLimit = new TransactionLimit();
        prefs = new SpUtils(context, "judgmentFirstEntry");//存储钱包状态
    }

    @Override
    protected void setupViews() {
        title.setText(context.getString(R.string.send_red_envelop));//发送红包
        ivBack.setVisibility(View.GONE);
        tvBackTips.setText(context.getString(R.string.cancel));//取消
        tvTips.setVisibility(View.GONE);
        // Both flags start false here, so the button starts disabled with the gray background.
        updateCommitButton();
        KeyboardUtils.fixAndroidBug5497(this);
        KeyboardUtils.fixSoftInputLeaks(this);
        // The amount watcher is only created here; it is attached to etQuota in bindAmountWatcher
        // once a precision is known.
        setupTextWatchers();

        // The server is asked only when the cached flag is missing or false; handleFirstEntry
        // stores true on code 2020, so later visits skip this call.
        if (!(Boolean) prefs.get("WalletKey_" + App.getCurrentUserId(), false)) {
            requestFirstEntry(App.getCurrentUserId());
        }
        // Loads the coin list with an empty user ID; the result sets decimalDigits and attaches
        // the amount watcher.
        requestWalletTypes("");
    }

    private void setupTextWatchers() {
        // 留言文本变化监听，最大字数限制
        MaxLengthWatcher maxLengthWatcher = new MaxLengthWatcher(context, mEtGreetings, mTvChartNum);
        maxLengthWatcher.setEnterKeyEnabled(true);
        mEtGreetings.addTextChangedListener(maxLengthWatcher);

        // 金额文本变化监听
        amountWatcher = new DecimalTextWatcher(etQuota, new DecimalTextWatcher.TextChangeCallback() {
            @Override
            public void onAfterTextChanged(Editable editable) {
                // Whitespace-only input counts as empty: amount becomes "" and amountValid false,
                // so commit stays disabled after validation.
                if (editable != null && !TextUtils.isEmpty(editable.toString().trim())) {
                    amount = etQuota.getText().toString().trim();
                } else {
                    amount = "";
                    amountValid = false;    //输入金额无效，设置不可点击
                }
                // Runs on every text change, including the setText done after a coin pick.
                validateInput();
            }
            @Override
            public void onValidTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }
            @Override
            public void onBeforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }
        });
    }// end setupTextWatchers

    /**
     * Applies the current decimalDigits to the shared watcher, then registers it and the focus
     * listener on etQuota. It is called after the coin list loads and again after each coin pick.
     */
    private void bindAmountWatcher() {
        etQuota.setOnFocusChangeListener(this);
        amountWatcher.setDigits(decimalDigits);
        etQuota.addTextChangedListener(amountWatcher);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_send_ordinary_redpacket;
    }

    @OnClick({R.id.pre_v_back, R.id.llCurrency, R.id.commit, R.id.tvChoiceCurrency})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.llCurrency:
            case R.id.tvChoiceCurrency:
                Intent intent = new Intent(context, ChoiceCoinActivity.class);
                // Request code 1001 is the one onActivityResult matches to read the chosen coin.
                startActivityForResult(intent, 1001);
                break;
            case R.id.commit:
                tvTips.setVisibility(View.GONE);
                // Checks only the cached preference. If the flag is not cached as true, the same
                // set-password dialog as in handleFirstEntry appears and the return stops the
                // send.
                if (!(Boolean) prefs.get("WalletKey_" + App.getCurrentUserId(), false)) {
                    // 弹出弹框，提示用户去设置钱包密码

                    View view1 = LayoutInflater.from(this).inflate(R.layout.dialog_judge, null);
                    TextView tvContent = view1.findViewById(R.id.tvContent);
                    tvContent.setText(getString(R.string.unopened_wallet_tips));
                    CenterDialog centerDialog = new CenterDialog(this, view1, false, new int[]{R.id.tvCancel, R.id.tvDetermine});
                    centerDialog.show();
                    centerDialog.setClickListener(new CenterDialog.OnCenterDialogClickListener() {
                        @Override
                        public void onItemClick(CenterDialog dialog, View view) {
                            switch (view.getId()) {
                                case R.id.tvCancel:
                                    dialog.dismiss();
                                    // Cancel closes this screen as well as the dialog.
                                    finish();
                                    break;
                                case R.id.tvDetermine:

                                    // Opens password setup and leaves this screen open.
                                    Intent intent = new Intent(context, SetPayPasswordActivity.class);
                                    intent.putExtra("PSW_TYPE", "PSW_TYPE_SEETING");
                                    startActivity(intent);
                                    dialog.dismiss();
                                    break;
                            }
                        }
                    });
                    return;
                }

                // Uses the friend found in initData; the dialog shows this nickname with the coin
                // name and amount.
                String title = destFriend.getNickName();
                passwordDialog = new PasswordInputDialog(this, title, 1003
                        , coinName, amount, new PasswordInputDialog.PasswordInputCallback() {
                    @Override
                    public void onPasswordEntered(String password) {
                        // The dialog stays open in its loading state, so the token and send
                        // handlers can later show errors or clear input in it.
                        payPassword = password;
                        passwordDialog.showLoadingOrTips(true, "");
                        requestToken(userId);   // 请求token
                    }

                    @Override
                    public void onDismiss() {
                    }
                });
                passwordDialog.loadCoinIcon(coinImageUrl);
                passwordDialog.setDismissable(false);
                passwordDialog.getPasswordView().requestFocus();
                passwordDialog.show();
                KeyboardUtils.showSoftInput(this);
                break;
            case R.id.pre_v_back:
                finish();
                break;
        }
    }

    /**
     * Runs in order: coin chosen, amount versus balance, reference value, amount versus limits.
     * All of them share tvTips, so a later message or GONE replaces an earlier one. Example:
     * balance "0.5" and amount "0.8" give greaterThan true, show the top-up tip, set balanceEnough
     * false, disable commit and return before the limit check, leaving amountValid as it was.
     */
    private void validateInput() {
        //验证选择币种
        if(coinName == null || TextUtils.isEmpty(coinName) ){
            tvTips.setVisibility(View.VISIBLE);
            tvTips.setText(getString(R.string.please_choose_exchange_currency));//"请选择兑换币种"
            amountValid = false;
        }
        //验证余额
        if (availableBalance == null || TextUtils.isEmpty(availableBalance) || amount == null||TextUtils.isEmpty(amount)) {
            balanceEnough = false;
        } else {
            try {
                if (NumberUtils.greaterThan(amount, availableBalance)) {
                    tvTips.setVisibility(View.VISIBLE);
                    tvTips.setText(getString(R.string.balance_not_enough_need_rechange));//"余额不足，请充值"
                    balanceEnough = false;
                    updateCommitButton();
                    return;
                }
                tvTips.setVisibility(View.GONE);
                balanceEnough = true;
            } catch (NumberFormatException e) {
                Log.e("okhttp", "数据格式化异常");
            }
        }

        //页面显示参考价值
        if (moneyRatio == null || TextUtils.isEmpty(moneyRatio) || amount == null || TextUtils.isEmpty(amount)) {
            mTvAboutMoney.setText("");
        } else {
            String money = CoinAmountUtils.formatAmount(amount, moneyRatio);
            mTvAboutMoney.setText("≈" + money + currency);
        }

        //验证金额大小
        if(coinName == null || TextUtils.isEmpty(coinName)
                || amount ==null || TextUtils.isEmpty(amount)){
            amountValid = false;
        }else {
            // "REDPACKAGE" selects red-packet limits. A non-empty tip means the amount falls
            // outside the range in transactionLimit for this coin.
            String tips =CoinAmountUtils.getLimitTips(context, amount, "REDPACKAGE", coinName, transactionLimit);
            if (!TextUtils.isEmpty(tips)) {
                tvTips.setVisibility(View.VISIBLE);
                tvTips.setText(tips);
                amountValid = false;
            } else {
                tvTips.setVisibility(View.GONE);
                amountValid = true;
            }
        }
        // Reached on every path except the balance shortfall, which updates the button itself
        // before returning.
        updateCommitButton();
    }//end validateInput

    /**
     * 金额合规、余额充足，则可以发送，按钮高亮
     */
    public void updateCommitButton() {

        // Both conditions are required; a valid amount with too little balance still leaves the
        // button gray and disabled.
        if (amountValid && balanceEnough ) {
            commit.setEnabled(true);
            commit.setBackground(getResources().getDrawable(R.drawable.wallet_blue_bg));
        } else {
            commit.setEnabled(false);
            commit.setBackground(getResources().getDrawable(R.drawable.wallet_gray_bg));
        }
    }

    /**
     * 读取token
     */
    private void requestToken(String fuserID) {
        setProgressBarVisibility(View.VISIBLE);
        // The progress bar shown here is hidden again by handleTokenResult or handleTokenFailure;
        // the subscription is registered with helper, and results arrive on the main thread.
        helper.addDisposable(appCache.generateRedPacketToken(fuserID)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onTokenSuccess, this::onTokenError));
    }

    /**
     * Passes the raw CommonData to the typed handler, which reads its data as the token string.
     */
    private void onTokenSuccess(CommonData commonData) throws Exception {
        handleTokenResult(commonData);
    }

    private void onTokenError(Throwable throwable) throws Exception {
        handleTokenFailure(throwable);
    }

    /**
     * 获取token返回结果
     */
    private void handleTokenResult(CommonData<String> result) {

        // Code 1 continues to the send with the token, the stored password and the public_key
        // string resource as the encryption key. Any other code shows the server message in the
        // password dialog and stops.
        switch (result.getCode()) {
            case 1:
                setProgressBarVisibility(View.GONE);
                String token = result.getData();
                String key = context.getString(R.string.public_key);
                // 获取token成功 继续发送红包
                sendRedPacket(token, payPassword, key);
                break;
            default:
                // 获取token失败
                setProgressBarVisibility(View.GONE);
                Logger.debug("获取token失败：" + result.getMsg());
                logStringResource(-1);
                passwordDialog.showLoadingOrTips(false, result.getMsg());
                break;
        }
    }

    private void handleTokenFailure(Throwable e) {
        setProgressBarVisibility(View.GONE);
        logError(e);
        // A network failure shows a generic error in the dialog, which remains open.
        passwordDialog.showLoadingOrTips(false, context.getString(R.string.network_accept_error));
    }

    /**
     * 读取token成功后 发送普通红包
     */
    private void sendRedPacket(String token, String payPassword, String key) {
        setProgressBarVisibility(View.VISIBLE);
        // Only the MD5 digest of the password goes into the request.
        String md5 = NumberUtils.md5(payPassword);

        //获取设备唯一ID
        String imei = DeviceUtils.getImei(context);
        // When no IMEI is available, the device model is sent as the imsi value instead.
        if(imei == null || imei.equals("")){
            imei = DeviceUtils.getModel();
        }

        // A new ID for each attempt, so a retry after an error code sends a different targetMsgId.
        messageId = UUID.randomUUID().toString();//生成红包消息ID，java产生UUID的的格式为8-4-4-4-12
        Long userID = Long.parseLong(userId);
        String message = mEtGreetings.getText().toString().trim();

        //通过Map集合构建json
        Map<String, Object> map = new HashMap<>();
        map.put("appToken", token);
        map.put("fuserID", userID);
        map.put("pwd", md5);
        map.put("imsiType", "1");
        map.put("imsi", imei);
        map.put("tuserID", destUserId);
        map.put("walletType", walletType);
        map.put("totalAmount", amount);
        map.put("avgAmount", amount);
        map.put("groupID", 0);
        map.put("redGroupType", 0);
        map.put("redCount", 1);
        map.put("targetMsgId", messageId);
        // An empty greeting is replaced by a default string resource; handleSendResult applies the
        // same fallback, so the request and the chat message match.
        map.put("redMessage", TextUtils.isEmpty(message) ? getString(R.string.ordinary_red_packet_messagemr) : message);
        try {
            //构建post请求的json(需要密文传输)
            String json = CryptoUtils.encrypt(JsonRequests.toJson(map), key);
            String enc = URLEncoder.encode(json, "UTF-8");//URL编码
            // 发送普通红包
            helper.addDisposable(appCache.sendRedPacket(enc)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(this::onSendSuccess, this::onSendError));
        } catch (Exception e) {
            // An encryption or encoding exception is only printed, and no send request is made.
            e.printStackTrace();
        }
    }

    private void onSendSuccess(CommonData commonData) throws Exception {
        handleSendResult(commonData);
    }

    private void onSendError(Throwable throwable) throws Exception {
        handleSendFailure(throwable);
    }

    /**
     * 发送普通红包结果
     */
    private void handleSendResult(CommonData<SendRedPacketBean> result) {
        setProgressBarVisibility(View.GONE);
        switch (result.getCode()) {
            // On success the chat message is built locally from the server's packet ID, user IDs
            // and send time, not from local fields.
            case 1://发送红包成功
                SendRedPacketBean bean = result.getData();
                passwordDialog.dismiss();
                String pid = bean.getPID();
                String fuserId = bean.getFuserID();
                String tuserId = bean.getTuserID();

                long pSendTime = bean.getPsendTime();
                // 发送消息 构造消息
                Map<String, Object> map = new HashMap<>();
                // Reuses the ID sent as targetMsgId, linking the chat message to the packet
                // request.
                map.put("msgId", messageId);
                map.put("fromId", fuserId);
                map.put("fromType", 1);
                map.put("imageIconUrl", ChatHelper.getCurrentUser().getHeadUrl());
                map.put("destId", tuserId);
                map.put("fromName", ChatHelper.getCurrentUser().getNickName());
                String s = mEtGreetings.getText().toString().trim();

                Gson gson = new Gson();
                RedPackageBean redPackageBean = new RedPackageBean();
                redPackageBean.setRedPacketId(pid);
                redPackageBean.setMsg(TextUtils.isEmpty(s) ? getString(R.string.ordinary_red_packet_messagemr) : s);
                redPackageBean.setWallet_type(walletType);

                // The content is the Gson JSON of the packet ID, the greeting and the wallet type.
                String content = gson.toJson(redPackageBean);
                map.put("content", content);
                map.put("messageType", 17);
                map.put("sendTime", pSendTime);
                map.put("status", 1);

                // The map goes to JSON and is then parsed back into an ImMessage, so the message
                // passes through the same parsing that ImMessageUtils uses.
                ImMessage imMessage = ImMessageUtils.parseImMessage(JsonRequests.toJson(map));
                String idFrom = "";
                // Builds a string form of the sender ID so it can be compared with the current
                // user ID string.
                idFrom = idFrom + imMessage.getFromid();
                int nameTag;
                // The sender comes from the server's fuserID, which is normally the current user,
                // giving type 7 and nameTag 1; otherwise type 6 and nameTag 2 are used.
                if (idFrom.equals(App.getCurrentUserId())) {
                    // 自己发的消息
                    imMessage.setType(7);
                    nameTag = 1;
                } else {
                    // 好友发的消息
                    imMessage.setType(6);
                    nameTag = 2;
                }
                // Marked as sent and read, saved, and then posted on EventBus both as the
                // ImMessage and as the MessageEntivity built from it.
                imMessage.setSendState(1);
                imMessage.setRead(true);
                imMessage.save();
                EventBus.getDefault().post(imMessage);
                MessageEntivity messageEntivity = ImMessageUtils.toMessageEntivity(imMessage, nameTag);
                EventBus.getDefault().post(messageEntivity);

                // 发送完成 跳转支付详情页面
                Intent intent = new Intent(this, PaymentDetailsActivity.class);
                intent.putExtra("TRANSFER_TYPE", "hAIR_RED_ENVELOPES_SUCCESS");
                intent.putExtra("TYPE_CURRENCY", coinName);
                intent.putExtra("TYPE_AMOUNT", amount);
                intent.putExtra("TYPE_TIME", bean.getPsendTime());
                startActivity(intent);
                finish();
                break;
            // Code 2005 keeps the dialog open with the server message and clears the entered
            // password. Code 2013 closes the dialog and shows the message in an ErrorDialog. Code
            // 5001 shows no message text.
            case 2005:
                passwordDialog.showLoadingOrTips(false, result.getMsg());
                passwordDialog.clearInput();
                break;
            case 2013:
                passwordDialog.dismiss();
                new ErrorDialog(this, result.getMsg());
                break;
            case 5001:
                passwordDialog.showLoadingOrTips(false, "");
                logStringResource(-1);
                break;
            default:
                passwordDialog.showLoadingOrTips(false, result.getMsg());
                break;
        }
    }

    private void handleSendFailure(Throwable e) {
        setProgressBarVisibility(View.GONE);
        logError(e);
        passwordDialog.showLoadingOrTips(false, context.getString(R.string.network_accept_error));
    }

    /**
     * 获取发送红包币种类型
     */
    private void requestWalletTypes(String fuserID) {
        // The progress bar is hidden in both handleWalletTypes and handleWalletTypesFailure.
        setProgressBarVisibility(View.VISIBLE);
        helper.addDisposable(appCache.getCoinInfo(fuserID)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onWalletTypesSuccess, this::onWalletTypesError));
    }

    private void onWalletTypesSuccess(CommonData data) throws Exception {
        handleWalletTypes(data);
    }

    private void onWalletTypesError(Throwable throwable) throws Exception {
        handleWalletTypesFailure(throwable);
    }

    /**
     * On code 1 with a non-empty list, the list goes into CoinAmountUtils and is also kept here
     * for the limit lookup after a coin pick. The precision starts at the widest value across all
     * coins until a coin is chosen.
     */
    private void handleWalletTypes(CommonData<List<EnumTypeEntity>> result) {
        setProgressBarVisibility(View.GONE);
        switch (result.getCode()) {
            case 1:
                walletTypes = result.getData();
                // With a null or empty list only a toast appears, and the amount watcher is not
                // attached here.
                if (walletTypes == null || walletTypes.size() <= 0) {
                    showToast(getString(R.string.get_wallet_type_limit_faild));//获取钱包类型及限额配置失败
                } else {
                    //保存币种配置到CoinAmountUtils中
                    CoinAmountUtils.setCoinList(walletTypes);
                    decimalDigits = CoinAmountUtils.maxPrecision;
                    bindAmountWatcher();
                }
                break;
            default:
                showToast(result.getMsg());
                break;
        }
    }

    /**
     * A failure is only logged; the user sees no message.
     */
    private void handleWalletTypesFailure(Throwable e) {
        setProgressBarVisibility(View.GONE);
        logError(e);
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        // The selected state of etQuota follows its focus, and other views are ignored.
        switch (view.getId()) {
            case R.id.etQuota:
                if (hasFocus) {
                    etQuota.setSelected(true);
                } else {
                    etQuota.setSelected(false);
                }
                break;
            default:
                break;
        }
    }

    private void requestFirstEntry(String userId) {

        setProgressBarVisibility(View.VISIBLE);
        // Result codes are handled in handleFirstEntry, and errors are only logged.
        helper.addDisposable(appCache.checkFirstEntry(userId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onFirstEntryResult, this::onFirstEntryError));
    }

    private void onFirstEntryResult(FirstEntryWallet logoutResponse) throws Exception {
        handleFirstEntry(logoutResponse);
    }

    private void onFirstEntryError(Throwable throwable) throws Exception {
        handleFirstEntryFailure(throwable);
    }

    private void handleFirstEntryFailure(Throwable e) {
        setProgressBarVisibility(View.GONE);
        logError(e);
    }

    /**
     * 处理钱包开通状态的结果
     */
    private void handleFirstEntry(FirstEntryWallet result) {
        setProgressBarVisibility(View.GONE);
        // Code 1 shows the same set-password prompt as the commit path. Code 2020 caches the flag
        // so later checks skip the server. Any other code is only logged.
        switch (result.getCode()) {
            case 1:
                // 弹出弹框，提示用户去设置钱包密码
                View view = LayoutInflater.from(this).inflate(R.layout.dialog_judge, null);
                TextView tvContent = view.findViewById(R.id.tvContent);
                tvContent.setText(getString(R.string.unopened_wallet_tips));
                CenterDialog centerDialog = new CenterDialog(this, view, false, new int[]{R.id.tvCancel, R.id.tvDetermine});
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
                break;
            case 2020://已设置钱包密码
                prefs.put("WalletKey_" + App.getCurrentUserId(), true);
                break;
            default:
                logStringResource(-1);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK with request 1001 is handled; the "COIN_NAME_ENTITY" extra holds JSON
        // that fastjson parses into a BalanceListEntity.
        switch (resultCode) {
            case Activity.RESULT_OK:
                switch (requestCode) {
                    case 1001:
                        //选择兑换币种
                        BalanceListEntity entity = JSON.parseObject(data.getStringExtra("COIN_NAME_ENTITY"), BalanceListEntity.class);
                        coinName = entity.getCoinName();//选择的币种名称
                        availableBalance = entity.getAvailable();//可用余额
                        currency = entity.getCurrency();//估值币种
                        moneyRatio = entity.getMoneyRatio();//币价比率
                        coinImageUrl = entity.getCoinImageUrl();//币标

                        walletType = entity.getWallet_type();//钱包类型
                        ImageLoaderUtils.loadImage(context, coinImageUrl, mIvCoinIcon);
                        tvBalance.setText(availableBalance);
                        // The chosen coin's precision replaces the list-wide maximum before the
                        // watcher is applied again.
                        decimalDigits = CoinAmountUtils.getPrecision(coinName);
                        bindAmountWatcher();

                        //设置所选币种的红包限额
                        if (walletTypes != null && walletTypes.size() > 0) {
                            for (EnumTypeEntity type : walletTypes) {
                                if (TextUtils.equals(coinName, type.getCoinName())) {
                                    transactionLimit.setRedBtcMin(type.getRedPacketLimit().getSingle_min_amount());
                                    transactionLimit.setRedBtcMax(type.getRedPacketLimit().getSingle_max_amount());
                                    break;
                                }
                            }
                        }

                        //重置金额文本
                        amount = CoinAmountUtils.truncateToPrecision(coinName, amount);
                        etQuota.setText(amount);
                        // Moves the cursor to the end of the rewritten text, or to 0 when there is
                        // none.
                        etQuota.setSelection(etQuota.getText() != null ? etQuota.getText().length() : 0);
                        tvChoiceCurrency.setText(coinName);
                        mTvCurrencyName.setText(coinName);
                        tvChoiceCurrency.setHint("");
                        // Revalidates against the new balance, ratio and limits, so the button and
                        // tips reflect the new coin.
                        validateInput();
                        break;
                    default:
                        break;
                }
                break;
        }
    }

    @Override
    protected void onDestroy() {
        // 关闭当前打开的键盘
        ChatHelper.hideKeyboardInActivity(this);
        super.onDestroy();
    }
}
