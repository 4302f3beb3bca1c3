/*
 * Shows one mutual-exchange contract, identified by the CONTRACT_ID intent extra, and lets the
 * current user accept it with a pay password. initData either loads the contract directly or first
 * asks the server whether the wallet is opened. The contract's status then decides what happens:
 * status 0 keeps the screen open with a countdown and a balance lookup, while status 1 or -1
 * forwards to MutualExchangeDetailsActivity and finishes. Accepting is a chain of steps: the
 * commit click checks the wallet flag, the balance and the countdown, then the password dialog
 * requests a token and submitExchange sends the encrypted request. Fields filled by
 * populateContract and updateBalances are shared state that these later steps read, and every
 * request runs on the io scheduler, reports on the main thread and is registered with helper.
 */
package com.my.wallet.controller.transfer;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.jaeger.library.StatusBarUtil;
import com.my.easy.kaka.R;
import com.my.easy.kaka.app.App;
import com.my.easy.kaka.state.AppConstants;
import com.my.easy.kaka.uis.dialogs.CenterDialog;
import com.my.easy.kaka.utils.ChatHelper;
import com.my.wallet.api.JsonRequests;
import com.my.wallet.util.CoinAmountUtils;
import com.my.wallet.util.CryptoUtils;
import com.my.wallet.util.DateUtils;
import com.my.wallet.util.EventMessage;
import com.my.wallet.util.NumberUtils;
import com.my.wallet.util.SpUtils;
import com.my.wallet.controller.SetPayPasswordActivity;
import com.my.wallet.controller.base.BaseActivity;
import com.my.wallet.entity.BalanceListEntity;
import com.my.wallet.entity.CommonData;
import com.my.wallet.entity.FirstEntryWallet;
import com.my.wallet.entity.MutualMsgEntity;
import com.my.wallet.entity.WalletAvailableEntity;
import com.my.wallet.entity.WithdrawResultEntity;
import com.my.wallet.views.dialog.PasswordInputDialog;
import com.my.wallet.views.dialog.ErrorDialog;
import com.yuyh.library.utils.ImageLoaderUtils;
import com.yuyh.library.utils.log.Logger;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.net.URLEncoder;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;

public class MutualExchangeReceiveActivity extends BaseActivity {

    @BindView(R.id.pre_v_back)
    LinearLayout mPreVBack;
    @BindView(R.id.pre_tvTitle)
    TextView mPreTvTitle;
    @BindView(R.id.headImg)
    ImageView mHeadImg;
    @BindView(R.id.nickName)
    TextView mNickName;
    @BindView(R.id.ivCurrency1)
    ImageView ivCurrency1;
    @BindView(R.id.tvPaymentCurrency)
    TextView mTvPaymentCurrency;
    @BindView(R.id.tvAmount)
    TextView mTvAmount;
    @BindView(R.id.tvApproximate1)
    TextView tvApproximate1;
    @BindView(R.id.ivCurrency2)
    ImageView ivCurrency2;
    @BindView(R.id.tvCxchangeCurrency)
    TextView mTvCxchangeCurrency;
    @BindView(R.id.tvExchangeAmount)
    TextView mTvExchangeAmount;
    @BindView(R.id.tvApproximate2)
    TextView tvApproximate2;
    @BindView(R.id.tvInsufficientTips)
    TextView mTvInsufficientTips;
    @BindView(R.id.tvTime)
    TextView mTvTime;
    @BindView(R.id.commit)
    Button mCommit;
    @BindView(R.id.LayoutContent)
    LinearLayout LayoutContent;
    @BindView(R.id.tvBalance)
    TextView mTvBalance;

    /**
     * Assigned in setupViews; populateContract, updateBalances' callers and the countdown
     * callbacks all read it.
     */
    private Context mContext;
    /**
     * Last contract loaded. populateContract and startCountdown read it, and handleSubmitData
     * reads its target message id after a successful exchange.
     */
    private MutualMsgEntity contractEntity;
    /**
     * Raw id from the intent, parsed with Long.parseLong on every load, so a missing or
     * non-numeric extra makes that parse throw.
     */
    private String mId;
    /**
     * Filled from the contract's t-prefixed getters; updateBalances matches balance entries
     * against this type to find the spendable balance.
     */
    private String payWalletType;
    /**
     * Filled from the contract's f-prefixed getters; updateBalances uses it only for the
     * approximate value of the received amount.
     */
    private String receiveWalletType;
    private String payCoinName;
    private String payAmount;
    /**
     * Status read in populateContract; its switch picks between staying on this screen and
     * forwarding to the details screen.
     */
    private int contractStatus;
    private String receiveAmount;
    /**
     * availableBalance stays null until a balance entry matches payWalletType, and the commit
     * click skips its balance check while it is null.
     */
    private String availableBalance, pid, billNo;
    private String payCoinUrl;
    private PasswordInputDialog passwordDialog;
    private String payPassword;
    /**
     * Set false only when the countdown completes; startCountdown sets it back to true whenever
     * the remaining seconds are not negative.
     */
    private boolean canCommit = true;
    private SpUtils spUtils;
    private String token;
    /**
     * Taken once per commit click and passed to both the token request and the submit, so both
     * calls carry the same value.
     */
    private String timestamp;
    /**
     * Set in onStop so that onStart reloads the contract after the screen comes back; the first
     * onStart skips the reload because initData already started one.
     */
    private boolean needsRefresh = false;
    /**
     * Handle to the running countdown, kept so a reload can dispose it before a new timer starts.
     */
    private Disposable countdown;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_mutual_exchange_receive;
    }

    @Override
    protected void initData() {
        // Wallet-opened flags live in this preference store, keyed per user as "WalletKey_" plus
        // the user id.
        spUtils = new SpUtils(context, "judgmentFirstEntry");
        Intent intent = getIntent();
        if (intent != null) {
            mId = intent.getStringExtra("CONTRACT_ID");
            Logger.debug("lee :" + mId);

            // A missing flag reads as false, so a user with no stored flag goes through
            // checkFirstEntry, which loads the contract itself afterwards.
            boolean walletOpened = (boolean) spUtils.get("WalletKey_" + App.getCurrentUserId(), false);
            if (!walletOpened) {//未开通
                checkFirstEntry(ChatHelper.getUserId());
            } else {
                loadContractDetail(Long.parseLong(mId));
            }
        }
    }

    @Override
    protected void setupViews() {
        mPreTvTitle.setText(R.string.mutual_exchange);
        mContext = this;

    }

    @Override
    protected void onStart() {
        super.onStart();
        if (needsRefresh) {
            // Clears the old countdown text so it is not shown while the new contract data is
            // loading.
            mTvTime.setText("");
            loadContractDetail(Long.parseLong(mId));
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        needsRefresh = true;
    }


    @OnClick({R.id.pre_v_back, R.id.commit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.pre_v_back:
                finish();
                break;
            case R.id.commit:
                // Read again at click time because handleFirstEntry can store the flag after the
                // screen opened.
                boolean walletOpened = (boolean) spUtils.get("WalletKey_" + App.getCurrentUserId(), false);
                if (!walletOpened) {//未开通
                    LayoutInflater layoutInflater = LayoutInflater.from(this);
                    View inflate = layoutInflater.inflate(R.layout.dialog_judge, null);
                    TextView tvContent = inflate.findViewById(R.id.tvContent);
                    tvContent.setText(getString(R.string.unopened_wallet_tips));
                    // Same two-button dialog as in handleFirstEntry: cancel dismisses and closes
                    // this screen, confirm opens SetPayPasswordActivity and only dismisses the
                    // dialog.
                    final CenterDialog centerDialog = new CenterDialog(this, inflate, false, new int[]{R.id.tvCancel, R.id.tvDetermine});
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
                    return;
                }
                // Compares only when both strings are present; if balances have not loaded yet the
                // check is skipped. Example: payAmount "5" and availableBalance "3" make
                // greaterThan true, so a toast is shown and the click stops here.
                if (payAmount != null && !TextUtils.isEmpty(payAmount) && availableBalance != null && !TextUtils.isEmpty(availableBalance)) {
                    boolean greaterThan = NumberUtils.greaterThan(payAmount, availableBalance);
                    if (greaterThan) {
                        showToast(payCoinName + " " + mContext.getString(R.string.balance_not_enough_need_rechange));
                        return;
                    }
                }
                // A second guard after the countdown ends, besides the button being disabled in
                // onComplete; it shows the timeout dialog instead of the password prompt.
                if (!canCommit) {
                    final CenterDialog centerDialog = new CenterDialog(mContext, R.layout.dialog_out_mutual_time, new int[]{R.id.ivClose});
                    centerDialog.show();
                    centerDialog.setClickListener(new CenterDialog.OnCenterDialogClickListener() {
                        @Override
                        public void onItemClick(CenterDialog dialog, View view) {
                            dialog.dismiss();
                        }
                    });
                    return;
                }
                // Stored in a field before the dialog opens, so the callback and the later
                // submitExchange use the same timestamp.
                timestamp = DateUtils.getCurrentTimestamp();
                // On password entry the password is kept in payPassword, the dialog switches to
                // its loading state and the token request starts; dismissing the dialog does
                // nothing.
                passwordDialog = new PasswordInputDialog(mContext, "", 1005, payCoinName, payAmount, new PasswordInputDialog.PasswordInputCallback() {
                    @Override
                    public void onPasswordEntered(String password) {
                        payPassword = password;
                        passwordDialog.showLoadingOrTips(true, "");
                        requestExchangeToken(App.getCurrentUserId(), timestamp);
                    }

                    @Override
                    public void onDismiss() {

                    }
                });
                passwordDialog.loadCoinIcon(payCoinUrl);
                passwordDialog.setDismissable(false);
                passwordDialog.show();

                break;
        }

    }

    private void loadContractDetail(long id) {

        // Each result path hides the progress again: the error and non-1 paths here, and the
        // status branches in populateContract.
        setProgressBarVisibility(View.VISIBLE);
        helper.addDisposable(appCache.getContractById(id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(data -> onContractResult(data), error -> onContractFailure(error)));
    }

    /**
     * The subscribe lambdas delegate here so the raw CommonData reaches the typed handler.
     */
    private void onContractResult(CommonData data) throws Exception {
        handleContractData(data);
    }

    private void onContractFailure(Throwable error) throws Exception {
        handleContractError(error);
    }

    private void handleContractData(CommonData<MutualMsgEntity> commonData) {
        // Code 1 is the only path that stores the contract and fills the views; any other code
        // hides progress and logs.
        if (commonData.getCode() == 1) {
            contractEntity = commonData.getData();
            populateContract();
        } else {
            setProgressBarVisibility(View.GONE);
            logStringResource(-1);
        }
    }

    private void handleContractError(Throwable error) {
        setProgressBarVisibility(View.GONE);
        logError(error);
    }


    private void populateContract() {
        // The pay side comes from the contract's t-prefixed fields and the receive side from its
        // f-prefixed fields.
        payWalletType = contractEntity.getTwalletType();
        payCoinName = contractEntity.getTcoinName();
        pid = contractEntity.getPid();
        billNo = contractEntity.getBillNo();
        payAmount = contractEntity.getTamount();
        contractStatus = contractEntity.getPstatus();
        String nickName = contractEntity.getNickName();
        String alias = contractEntity.getName();
        // Display name falls back from nickname to name, and then to the user string followed by
        // AppConstants.phone.
        if (nickName != null && !TextUtils.isEmpty(nickName)) {
            mNickName.setText(nickName);
        } else if (alias != null && !TextUtils.isEmpty(alias)) {
            mNickName.setText(alias);
        } else {
            mNickName.setText(mContext.getString(R.string.user) + AppConstants.phone);
        }
        String headUrl = contractEntity.getHeadUrl();
        if (headUrl != null && !TextUtils.isEmpty(headUrl)) {
            ImageLoaderUtils.loadCircleImage(mContext, contractEntity.getHeadUrl(), mHeadImg);
        }
        mTvPaymentCurrency.setText(payCoinName);
        mTvAmount.setText(payAmount);
        receiveWalletType = contractEntity.getFwalletType();
        mTvCxchangeCurrency.setText(contractEntity.getFcoinName());
        receiveAmount = contractEntity.getFamount();
        mTvExchangeAmount.setText(receiveAmount);
        payCoinUrl = contractEntity.getTcoinURL();
        if (payCoinUrl != null && !TextUtils.isEmpty(payCoinUrl)) {
            ImageLoaderUtils.loadImage(mContext, payCoinUrl, ivCurrency1);
        }
        String fcoinURL = contractEntity.getFcoinURL();
        if (fcoinURL != null && !TextUtils.isEmpty(fcoinURL)) {
            ImageLoaderUtils.loadImage(mContext, fcoinURL, ivCurrency2);
        }
        // Status 0 keeps this screen; 1 and -1 post an EventMessage with the target message id
        // (1013 and 1014 respectively), open the details screen with the contract and finish.
        // Other values only fill the views.
        switch (contractStatus) {
            case 0://待受理
                setProgressBarVisibility(View.GONE);
                StatusBarUtil.setColor(this, getResources().getColor(R.color.theme_blue1), 0);
                LayoutContent.setVisibility(View.VISIBLE);
                mCommit.setText(mContext.getString(R.string.commit_mutual_exchange));
                mCommit.setBackground(mContext.getResources().getDrawable(R.drawable.new_bg_circle_btn));
                mCommit.setEnabled(true);
                // The countdown starts before the balance request, so the timer runs whatever that
                // request returns.
                startCountdown();
                loadBalances(App.getCurrentUserId(), "", "0");
                break;
            case 1://已受理
                setProgressBarVisibility(View.GONE);

                EventMessage event = new EventMessage(1013, contractEntity.getTargetMsgId());
                EventBus.getDefault().post(event);
                Intent intent = new Intent(this, MutualExchangeDetailsActivity.class);
                intent.putExtra("CONTRACT_DETAILS", contractEntity);
                startActivity(intent);
                finish();
                break;
            case -1:
                setProgressBarVisibility(View.GONE);
                EventMessage event2 = new EventMessage(1014, contractEntity.getTargetMsgId());
                EventBus.getDefault().post(event2);
                Intent intent2 = new Intent(this, MutualExchangeDetailsActivity.class);
                intent2.putExtra("CONTRACT_DETAILS", contractEntity);
                startActivity(intent2);
                finish();
                break;
        }
    }

    /**
     * 获取钱包可用余额
     */
    private void loadBalances(String uid, String secret_key, String wallet_type) {

        // Built into a JSON request body by JsonRequests; the result goes to updateBalances.
        Map<String, Object> map = new HashMap<>();
        map.put("uid", uid);
        map.put("secret_key", secret_key);
        map.put("wallet_type", wallet_type);

        helper.addDisposable(appCache.getWalletBalance(JsonRequests.toJsonRequestBody(map))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(data -> onBalancesResult(data), error -> onBalancesFailure(error)));


    }

    private void onBalancesResult(CommonData data) throws Exception {
        updateBalances(data);
    }

    private void onBalancesFailure(Throwable error) throws Exception {
        handleBalancesError(error);
    }

    private void handleBalancesError(Throwable error) {
        setProgressBarVisibility(View.GONE);
        logError(error);
    }

    @SuppressLint("SetTextI18n")
    private void updateBalances(CommonData<WalletAvailableEntity> commonData) {
        // Progress is hidden before the code check, so both success and failure codes clear it.
        setProgressBarVisibility(View.GONE);
        if (commonData.getCode() == 1) {
            WalletAvailableEntity walletAvailableEntity;
            if (commonData != null && (walletAvailableEntity = commonData.getData()) != null) {
                if (walletAvailableEntity != null && walletAvailableEntity.getBalanceList().size() > 0) {
                    List<BalanceListEntity> walletEntities = walletAvailableEntity.getBalanceList();
                    // Every entry is visited. An entry matching payWalletType gives the available
                    // balance, the insufficiency tip and the approximate value of payAmount; an
                    // entry matching receiveWalletType gives the approximate value of
                    // receiveAmount. Because of the else-if, when both types are equal only the
                    // pay branch runs.
                    for (int i = 0; i < walletEntities.size(); i++) {
                        BalanceListEntity walletEntity = walletEntities.get(i);
                        if (payWalletType.equals(walletEntity.getWallet_type())) {
                            availableBalance = walletEntity.getAvailable();
                            mTvBalance.setText(availableBalance);
                            // When available is below payAmount, the tip text is set; for example
                            // available "1" against payAmount "2" gives false and shows the tip.
                            boolean greaterThanOrEqual = NumberUtils.greaterThanOrEqual(availableBalance, payAmount);
                            if (!greaterThanOrEqual) {
                                mTvInsufficientTips.setText(payCoinName + " " +getString(R.string.balance_not_enough_need_rechange));
                            }

                            String moneyRatio = walletEntity.getMoneyRatio();
                            String currency = walletEntity.getCurrency();
                            // Shown as "≈" plus payAmount formatted with this entry's moneyRatio,
                            // followed by the entry's currency.
                            tvApproximate1.setText("≈"+ CoinAmountUtils.formatAmount(payAmount, moneyRatio) + currency);
                        }else if (receiveWalletType.equals(walletEntity.getWallet_type())){
                            String moneyRatio = walletEntity.getMoneyRatio();
                            String currency = walletEntity.getCurrency();
                            tvApproximate2.setText("≈"+CoinAmountUtils.formatAmount(receiveAmount, moneyRatio) + currency);

                        }
                    }
                }
            }
        } else {
            showToast(getString(R.string.get_balance_faild));
        }


    }

    /**
     * 交易详情，输入支付密码后交易互转
     */

    private void requestExchangeToken(String uid, String timestamp) {

        // Requests a token for this user and timestamp; handleTokenData continues with
        // submitExchange on success.
        setProgressBarVisibility(View.VISIBLE);
        helper.addDisposable(appCache.generateTokenByUid(uid, timestamp)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(data -> onTokenResult(data), error -> onTokenFailure(error)));
    }

    private void onTokenResult(CommonData data) throws Exception {
        handleTokenData(data);
    }

    private void onTokenFailure(Throwable error) throws Exception {
        handleTokenError(error);
    }

    private void handleTokenData(CommonData commonData) {
        // Any code other than 1 yields a null token, so a failed code and empty data both take the
        // else branch.
        token = commonData.getCode() == 1 ? (String) commonData.getData() : null;
        if (token != null && !TextUtils.isEmpty(token)) {
            Log.e("okhttp", "token received");
            submitExchange(App.getCurrentUserId(), payPassword, timestamp, token, pid, billNo);
        } else {
            setProgressBarVisibility(View.GONE);
            logStringResource(-1);
            // Resets the dialog from loading so the user can try again.
            passwordDialog.showLoadingOrTips(false, "");
        }

    }

    private void handleTokenError(Throwable error) {
        setProgressBarVisibility(View.GONE);
        logError(error);
        // Shows the network error string inside the dialog instead of closing it.
        passwordDialog.showLoadingOrTips(false, context.getString(R.string.network_accept_error));
    }

    /**
     * 输入支付密码，提交互转交易
     */
    private void submitExchange(String uid, String pwd, String timestamp, String token_client, String pid, String bill_no) {

        Map<String, Object> map = new HashMap<>();
        map.put("uid", uid);
        // The password is passed through NumberUtils.md5 before being put into the map.
        map.put("pwd", NumberUtils.md5(pwd));
        map.put("timestamp", timestamp);
        map.put("token_client", token_client);
        map.put("pid", pid);
        map.put("bill_no", bill_no);

        try {
            // The map is serialised with fastjson, URL-encoded as UTF-8, then encrypted by
            // CryptoUtils with the public_key string resource; the result is the single argument
            // of executeContract.
            String json = URLEncoder.encode(JSON.toJSONString(map), "UTF-8");
            String encodeMap = CryptoUtils.encrypt(json, context.getString(R.string.public_key));
            helper.addDisposable(appCache.executeContract(encodeMap)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(data -> onSubmitResult(data), error -> onSubmitFailure(error)));
        } catch (Exception e) {
            // If encoding or encryption throws, the stack trace is printed and no request is made.
            e.printStackTrace();
        }
    }

    private void onSubmitResult(CommonData data) throws Exception {
        handleSubmitData(data);
    }

    private void onSubmitFailure(Throwable error) throws Exception {
        handleSubmitError(error);
    }

    private void handleSubmitError(Throwable error) {
        setProgressBarVisibility(View.GONE);
        logError(error);
        // Keeps the dialog open with the network error text so the password can be entered again.
        passwordDialog.showLoadingOrTips(false, context.getString(R.string.network_accept_error));
    }

    private void handleSubmitData(CommonData<WithdrawResultEntity> commonData) {
        setProgressBarVisibility(View.GONE);
        Log.e("okhttp", "code:" + commonData.getCode());
        // Code 1: toast, post EventMessage 1013 with the target message id, dismiss the dialog and
        // finish. Code 2005 shows the server message and clears the input for another try; 2013
        // closes the dialog and shows an ErrorDialog; 5001 resets the dialog and logs; any other
        // code shows the server message.
        if (commonData.getCode() == 1) {
            showToast(getString(R.string.amount_exchange_success));
            EventMessage event = new EventMessage(1013, contractEntity.getTargetMsgId());
            EventBus.getDefault().post(event);
            passwordDialog.dismiss();
            finish();
        } else if (commonData.getCode() == 2005) {
            passwordDialog.showLoadingOrTips(false, commonData.getMsg());
            passwordDialog.clearInput();
        } else if (commonData.getCode() == 2013) {
            passwordDialog.dismiss();
            new ErrorDialog(this, commonData.getMsg());
        } else if (commonData.getCode() == 5001) {
            passwordDialog.showLoadingOrTips(false, "");
            logStringResource(-1);
        } else {
            passwordDialog.showLoadingOrTips(false, commonData.getMsg());
        }
    }

    /**
     * 格式化时间显示格式
     */
    private String formatTwoDigits(long time) {
        // Pads values below 10 with a leading zero, e.g. 7 gives "07" and 12 gives "12".
        return (time < 10) ? "0" + time : "" + time;
    }

    private void startCountdown() {
        final long residueSec = contractEntity.getResidueSec();
        Logger.debug("leeming time:" + residueSec);
        // Disposes the previous timer so a reload from onStart does not leave two timers writing
        // to mTvTime.
        if (countdown != null) {
            countdown.dispose();
        }
        // For negative remaining seconds no timer starts and canCommit keeps its previous value.
        if (residueSec >= 0) {
            canCommit = true;

            // interval emits 0, 1, 2 and so on, the first at once and then each second; take keeps
            // residueSec + 1 items and map turns each into residueSec minus it. Example:
            // residueSec 3 emits 3, 2, 1, 0 and then completes; residueSec 0 emits 0 and completes
            // at once.
            Observable.interval(0, 1, TimeUnit.SECONDS)
                    .take((int) (residueSec + 1))
                    .map(new Function<Long, Long>() {
                        @Override
                        public Long apply(Long increaseTime) throws Exception {
                            return residueSec - increaseTime;
                        }
                    })
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<Long>() {
                        @Override
                        public void onSubscribe(Disposable d) {
                            // Kept in the field for the next startCountdown and in helper with the
                            // other requests.
                            countdown = d;
                            helper.addDisposable(d);
                        }

                        @Override
                        public void onNext(Long aLong) {
                            long time = aLong;
                            // Splits the seconds into hours, minutes and seconds. Example: 3725
                            // gives h 1, m 2, s 5, shown as "01:02:05"; 125 gives h 0, so only
                            // "02:05" is shown.
                            long h = ((time / 60 / 60) % 60);
                            long m = ((time / 60) % 60);
                            long s = (time % 60);
                            if (h != 0) {
                                mTvTime.setText(mContext.getString(R.string.surplus) + ":  " + formatTwoDigits(h) + ":" + formatTwoDigits(m) + ":" + formatTwoDigits(s));
                            } else {
                                mTvTime.setText(mContext.getString(R.string.surplus) + ":  " + formatTwoDigits(m) + ":" + formatTwoDigits(s));
                            }

                        }

                        @Override
                        public void onError(Throwable e) {

                        }

                        @Override
                        public void onComplete() {
                            // Runs after the value 0 is shown: further commits are blocked, and
                            // the button is relabelled, dimmed and disabled.
                            canCommit = false;
                            mTvTime.setText(mContext.getString(R.string.mutual_faild_out_of_ten_minute));
                            mCommit.setText(mContext.getString(R.string.mutual_out_time));
                            mCommit.setAlpha(0.5f);
                            mCommit.setEnabled(false);
                        }
                    });
        }
    }

    /**
     * 检查钱包是否开通
     */
    private void checkFirstEntry(String user_id) {

        // Reached only when the local wallet flag is false; its success handler loads the
        // contract.
        setProgressBarVisibility(View.VISIBLE);
        helper.addDisposable(appCache.checkFirstEntry(user_id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(data -> onFirstEntryResult(data), error -> onFirstEntryFailure(error)));
    }

    private void onFirstEntryResult(FirstEntryWallet data) throws Exception {
        handleFirstEntry(data);
    }

    private void onFirstEntryFailure(Throwable error) throws Exception {

        handleFirstEntryError(error);
    }

    private void handleFirstEntryError(Throwable error) {

        setProgressBarVisibility(View.GONE);
        logError(error);
    }

    private void handleFirstEntry(FirstEntryWallet firstEntryWallet) {
        // The contract is loaded whatever code comes back, before any dialog is shown.
        loadContractDetail(Long.parseLong(mId));
        // Code 1 shows the same open-wallet dialog as the commit click.
        if (firstEntryWallet.getCode() == 1) {//未开通
            LayoutInflater layoutInflater = LayoutInflater.from(this);
            View inflate = layoutInflater.inflate(R.layout.dialog_judge, null);
            TextView tvContent = inflate.findViewById(R.id.tvContent);
            tvContent.setText(getString(R.string.unopened_wallet_tips));
            final CenterDialog centerDialog = new CenterDialog(this, inflate, false, new int[]{R.id.tvCancel, R.id.tvDetermine});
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
        } else if (firstEntryWallet.getCode() == 2020) {
            // Code 2020 stores the per-user flag as true, so later visits and commit clicks skip
            // the server check.
            spUtils.put("WalletKey_" + App.getCurrentUserId(), true);
        } else {
            logStringResource(-1);

        }
    }

}
