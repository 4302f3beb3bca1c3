/*
 * Runs a coin withdrawal screen. It reads the coin name, wallet type, icon and available balance
 * from the launching Intent, then fetches the coin list to learn this coin's single-transaction
 * minimum and maximum, decimal precision and icon, and only after that attaches the amount
 * watcher. Three flags, addressValid, balanceEnough and limitValid, are kept up to date by the
 * address and amount watchers, and together they decide whether the submit button is enabled.
 * Submitting runs a fixed chain of server calls: pre-validation, security status, SMS or
 * SMS-plus-Google code check, password entry, transaction token, and finally the withdrawal. Each
 * call runs on the io scheduler, is handled on the main thread, and is registered through
 * helper.addDisposable.
 */
package com.my.wallet.controller;

import android.Manifest;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.my.easy.kaka.R;
import com.my.easy.kaka.app.App;
import com.my.easy.kaka.state.AppConstants;
import com.my.easy.kaka.uis.activities.CommonScanActivity;
import com.my.easy.kaka.uis.dialogs.FullScreenDialog;
import com.my.easy.kaka.utils.ChatHelper;
import com.my.wallet.api.JsonRequests;
import com.my.wallet.util.CoinAmountUtils;
import com.my.wallet.util.CryptoUtils;
import com.my.wallet.util.EventMessage;
import com.my.wallet.util.NumberUtils;
import com.my.wallet.controller.base.BaseActivity;
import com.my.wallet.entity.CommonData;
import com.my.wallet.entity.EnumTypeEntity;
import com.my.wallet.entity.GoogleAuthStatusEnty;
import com.my.wallet.entity.TransactionLimit;
import com.my.wallet.entity.WithdrawResultEntity;
import com.my.wallet.views.DecimalTextWatcher;
import com.my.wallet.views.dialog.ErrorDialog;
import com.my.wallet.views.dialog.GoogleAuthDialog;
import com.my.wallet.views.dialog.PasswordInputDialog;
import com.my.wallet.views.dialog.WalletTypeDialog;
import com.yuyh.library.utils.ImageLoaderUtils;

import org.greenrobot.eventbus.EventBus;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 提币
 */

public class BlockWithDrawActivity extends BaseActivity implements View.OnFocusChangeListener {

    @BindView(R.id.ivBack)
    View ivBack;

    @BindView(R.id.backView)
    View backView;

    @BindView(R.id.tvArriveName)
    TextView tvArriveName;

    @BindView(R.id.tvAddressTips)
    TextView tvAddressTips;

    /**
     * Receiving address; its text watcher sets addressValid and receiveAddress on every change.
     */
    @BindView(R.id.etAcceptAddress)
    EditText etAcceptAddress;

    @BindView(R.id.ivScan)
    ImageView ivScan;

    /**
     * Amount input; it is validated only once moneyWatcher is attached by bindMoneyWatcher, after
     * the coin list arrives.
     */
    @BindView(R.id.etMoneyNumber)
    EditText etMoneyNumber;

    /**
     * Amount after the service charge; it is cleared whenever the entered amount is empty,
     * unparsable, over the balance or outside the limits.
     */
    @BindView(R.id.mTvAccountAmount)
    TextView mTvAccountAmount;

    /**
     * Submit button; only refreshSubmitButton changes its enabled state and background.
     */
    @BindView(R.id.tvCashWithdrawal)
    TextView tvCashWithdrawal;

    @BindView(R.id.tvBalance)
    TextView tvBalance;

    @BindView(R.id.tvCurrency)
    TextView tvCurrency;

    @BindView(R.id.title)
    TextView title;

    @BindView(R.id.ivRightBar)
    ImageView ivRightBar;

    @BindView(R.id.mIvIconBtc)
    ImageView mIvIconBtc;

    /**
     * Shared tip line for balance, limit and pre-validation messages; the latest message written
     * replaces the earlier one.
     */
    @BindView(R.id.tvCashWithdrawalTips)
    TextView tvCashWithdrawalTips;

    @BindView(R.id.tvBackTips)
    TextView tvBackTips;

    /**
     * Service charge returned by the fee request, followed by the coin name.
     */
    @BindView(R.id.tvServiceCharge)
    TextView tvServiceCharge;



    /**
     * Raw text returned by the scanner; it is copied into the address field when non-empty.
     */
    private String scanResult;

    /**
     * Password typed in the password dialog, held until the token response arrives so it can be
     * hashed and packed there.
     */
    private String password;

    /**
     * Token from requestToken; it is sent as appToken with the withdrawal and is reset to empty
     * when that request fails.
     */
    private String authToken;

    /**
     * Token returned by the SMS or SMS-plus-Google verification step; it is packed into the
     * encrypted secret, so verification must succeed before the password step.
     */
    private String token;

    /**
     * Set from the security status response and read when the user confirms the verification
     * dialog, to decide whether a Google code is required.
     */
    boolean googleAuthEnabled;

    /**
     * Wallet type from the Intent extra "type", sent as wallet_type to validation and withdrawal
     * and as currencyType to the fee request.
     */
    private String wallet_type;

    /**
     * Coin name from the Intent; it is matched against each entry of the coin list to pick limits
     * and precision, and is shown as the unit.
     */
    private String coinName;

    /**
     * Balance string from the Intent extra "btc_avaliable"; every typed amount is compared against
     * it.
     */
    private String availableBalance;

    private Context mContext;

    /**
     * Filled with the minimum and maximum by handleCoinTypes and read by
     * CoinAmountUtils.getLimitTips on every amount change.
     */
    private TransactionLimit transactionLimit;

    /**
     * True only when the limit check produced no tip for the current amount.
     */
    private boolean limitValid;

    /**
     * True only after the latest non-zero amount was found not greater than availableBalance.
     */
    private boolean balanceEnough;

    /**
     * True only while the trimmed address text is non-empty.
     */
    private boolean addressValid;

    private String receiveAddress;

    /**
     * Last trimmed amount text; the fee, validation, dialog, success event and withdrawal all use
     * it.
     */
    private String withdrawAmount;

    /**
     * Coin icon from the coin list, shown in the password dialog.
     */
    private String coinImg;

    private DecimalTextWatcher moneyWatcher;

    /**
     * Zero until a matching coin list entry is parsed.
     */
    private int coinPrecision;  //币种的小数位数

    /**
     * Recreated on each security status response; the send-code and confirm handlers act on the
     * current instance.
     */
    private GoogleAuthDialog googleAuthDialog;

    /**
     * Recreated each time verification succeeds; the token and withdrawal handlers report progress
     * and errors through it.
     */
    private PasswordInputDialog passwordDialog;

    private String btcIcon;

    /**
     * Fee text from the last successful fee response, used to compute the amount after the fee.
     */
    private String serviceCharge;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_block_withdraw;
    }

    @Override
    protected void initData() {
        // The values below are read once; if the Intent is null they all stay null.
        mContext = this;

        Intent intent = getIntent();
        if (intent != null) {
            availableBalance = intent.getStringExtra("btc_avaliable");
            btcIcon = intent.getStringExtra("btc_icon");
            coinName = intent.getStringExtra("name");
            wallet_type = intent.getStringExtra("type");
        }
    }


    @Override
    protected void setupViews() {

        // Created empty here so the coin list handler has an object to fill before any limit check
        // runs.
        transactionLimit = new TransactionLimit();

        title.setText(context.getString(R.string.block_withdraw));
        tvBalance.setText(availableBalance + " " + coinName);
        tvCurrency.setText(coinName);
        ImageLoaderUtils.loadImage(mContext, btcIcon, mIvIconBtc);
        tvAddressTips.setVisibility(View.GONE);
        tvCashWithdrawalTips.setVisibility(View.GONE);


        // Its response supplies the limits, precision and icon, and then attaches the amount
        // watcher; until then typing an amount changes no flag, so the button stays disabled.
        requestCoinTypes("");

        // Only builds the watcher, with a precision of zero; bindMoneyWatcher sets the real digit
        // count before attaching it.
        initMoneyWatcher();



        tvArriveName.setText(coinName);

        //返回
        backView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });


        // Both inputs share onFocusChange, which tells them apart by view id.
        etMoneyNumber.setOnFocusChangeListener(this);
        etAcceptAddress.setOnFocusChangeListener(this);



        //扫描
        ivScan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {//判断SDK版本是否是23或者23以上，是则申请相机权限
                    requestCameraPermission();
                } else {
                    // Below API 23 the camera permission is granted at install, so the scanner
                    // opens directly; request code 1025 must match the check in onActivityResult.
                    launchActivityForResultWithExtras(CommonScanActivity.class, 1025, null);
                }
            }
        });



        //提现按钮
        tvCashWithdrawal.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The three flags are checked again even though the button is disabled when any is
                // false; verifyWithdraw uses the trimmed address and amount last stored by the
                // watchers.
                if (addressValid && balanceEnough && limitValid) {
                    verifyWithdraw(ChatHelper.getUserId(), withdrawAmount, wallet_type, receiveAddress);
                }

            }
        });


        //接受钱包地址
        etAcceptAddress.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Example: an address of only spaces trims to empty, so the tip appears,
                // addressValid becomes false and the button turns gray.
                if (editable != null && !TextUtils.isEmpty(editable.toString().trim())) {
                    receiveAddress = editable.toString().trim();
                    tvAddressTips.setVisibility(View.GONE);
                    addressValid = true;
                } else {
                    tvAddressTips.setText(R.string.please_input_get_address);
                    tvAddressTips.setVisibility(View.VISIBLE);
                    addressValid = false;
                }
                refreshSubmitButton();
            }
        });
    }

    /**
     * 初始化金额watcher
     */
    private void initMoneyWatcher() {

        // Of the three callbacks, only the after-change one does any work: it checks the balance
        // first, then the limits, and requests the fee only when both pass.
        moneyWatcher = new DecimalTextWatcher(etMoneyNumber, coinPrecision, new DecimalTextWatcher.TextChangeCallback() {

            @Override
            public void onBeforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onValidTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void onAfterTextChanged(Editable s) {


                if (s != null && !TextUtils.isEmpty(s.toString().trim())) { //输入框中有输入数字

                    withdrawAmount = s.toString().trim();

                    try {
                        // Throws NumberFormatException for text that is not a plain decimal,
                        // handled by the catch below.
                        BigDecimal rechargeAccountBD = new BigDecimal(withdrawAmount);
                        BigDecimal zero = BigDecimal.ZERO;
                        // BigDecimal.equals also compares scale: "0" equals ZERO and skips the
                        // balance comparison, while "0.00" has scale 2, is not equal, and goes on
                        // to the comparison.
                        if (!rechargeAccountBD.equals(zero)) {          // 输入不为0

                            boolean isBalanceWithdraw = NumberUtils.greaterThan(withdrawAmount, availableBalance);

                            if (isBalanceWithdraw) {                    // 提币数量 > 余额，余额不足

                                tvCashWithdrawalTips.setVisibility(View.VISIBLE);
                                tvCashWithdrawalTips.setText(R.string.balance_not_enough_need_rechange);
                                mTvAccountAmount.setText("");
                                balanceEnough = false;
                                refreshSubmitButton();
                                // Returning here skips the limit check and the fee request, so the
                                // balance message stays in the tip line.
                                return;
                            } else {                                    // 提币数量不大于余额，余额足够

                                tvCashWithdrawalTips.setVisibility(View.GONE);
                                balanceEnough = true;
                                refreshSubmitButton();
                            }
                        }

                    } catch (NumberFormatException e) {
                        // A parse failure only clears the amount after fee and logs; execution
                        // then falls through to the limit check.
                        mTvAccountAmount.setText("");
                        Log.e("okhttp", "TextChanged:数据格式化异常");
                    }
                    //检查是否超过限制
                    String tip = CoinAmountUtils.getLimitTips(context, withdrawAmount, "WITHDRAW", coinName, transactionLimit);
                    // A non-empty tip from getLimitTips marks the amount invalid and is shown in
                    // the same tip line; an empty tip hides the line.
                    if (!TextUtils.isEmpty(tip)) {
                        tvCashWithdrawalTips.setVisibility(View.VISIBLE);
                        tvCashWithdrawalTips.setText(tip);
                        limitValid = false;
                        mTvAccountAmount.setText("");
                        refreshSubmitButton();
                    } else {
                        tvCashWithdrawalTips.setVisibility(View.GONE);
                        limitValid = true;
                        refreshSubmitButton();
                        // limitValid was just set true, so the fee is requested exactly when the
                        // balance check also passed; each accepted keystroke sends one fee
                        // request.
                        if (balanceEnough && limitValid) {
                            requestServiceCharge(ChatHelper.getUserId(), wallet_type,  withdrawAmount);
                        }
                    }
                } else {

                    // Clearing the field resets both amount flags, so the button is disabled until
                    // a valid amount is typed again.
                    mTvAccountAmount.setText("");
                    tvCashWithdrawalTips.setVisibility(View.GONE);
                    balanceEnough = false;
                    limitValid = false;
                    refreshSubmitButton();

                }
            }
        });

    }

    /**
     * 设置金额watcher
     */
    private void bindMoneyWatcher() {
        // The digit count comes from the coin list and must be set before the watcher starts
        // filtering input.
        moneyWatcher.setDigits(coinPrecision);
        etMoneyNumber.addTextChangedListener(moneyWatcher);
    }




    /**
     * Called after every flag change, so the button always reflects the current state of
     * addressValid, balanceEnough and limitValid together.
     */
    private void refreshSubmitButton() {
        if (addressValid && balanceEnough && limitValid) {
            tvCashWithdrawal.setBackground(getResources().getDrawable(R.drawable.wallet_blue_bg));
            tvCashWithdrawal.setEnabled(true);
        } else {
            tvCashWithdrawal.setBackground(getResources().getDrawable(R.drawable.wallet_gray_bg));
            tvCashWithdrawal.setEnabled(false);
        }
    }


    /**
     * 请求摄像头授权
     */
    @TargetApi(23)
    protected void requestCameraPermission() {
        // The scanner opens only if the camera is already granted; otherwise CAMERA is requested
        // with code 127 and nothing is launched in this call.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {//判断SDK版本是否是23或者23以上
            ArrayList<String> permissions = new ArrayList<>();
            if (checkPermission(permissions, Manifest.permission.CAMERA)) {
                launchActivityForResultWithExtras(CommonScanActivity.class, 1025, null);
            }
            if (permissions.size() > 0) {
                requestPermissions(permissions.toArray(new String[permissions.size()]), 127);
            }
        }
    }

    /**
     * 检查是否已授予权限，未授予则加入列表
     */
    @TargetApi(23)
    private boolean checkPermission(ArrayList<String> permissions, String permission) {
        // Returns true when granted; when not, it adds the permission to the caller's list, so the
        // list ends up holding only what still needs asking.
        if (checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) { // 用户没有授予该权限，加入待申请列表
            permissions.add(permission);
            return false;
        } else {
            return true;
        }
    }


    @Override
    public void onFocusChange(View view, boolean b) {
        // b is true when the view gains focus; the selected state mirrors focus.
        switch (view.getId()) {

            case R.id.etAcceptAddress:
                if (b) {      //获得焦点
                    etAcceptAddress.setSelected(true);

                } else {      //失去焦点
                    etAcceptAddress.setSelected(false);
                    // On losing focus the trimmed text is copied into receiveAddress, and the
                    // address tip is hidden if the text is non-empty.
                    receiveAddress = etAcceptAddress.getText().toString().trim();
                    if (receiveAddress != null && !TextUtils.isEmpty(receiveAddress)) {
                        tvAddressTips.setVisibility(View.GONE);
                    }
                }
                break;

            case R.id.etMoneyNumber:
                if (b) {      //获得焦点
                    etMoneyNumber.setSelected(true);

                } else {      //失去焦点
                    etMoneyNumber.setSelected(false);

                }
                break;

        }
    }

    /**
     * 提交提币
     *
     * @param send_uid
     * @param secret_key
     * @param secretStr
     * @param wallet_type
     * @param amount
     * @param receive_address
     * @param appToken
     */
    private void submitWithdraw(String send_uid, String secret_key, String secretStr, String wallet_type, String amount, String receive_address, String appToken) {
        // The progress bar is hidden again by handleWithdrawResponse or showWithdrawError.
        setProgressBarVisibility(View.VISIBLE);

        Map<String, Object> params = new HashMap<String, Object>();
        params.put("send_uid", send_uid);
        // The only caller passes an empty secret_key; the password travels in secretStr.
        params.put("secret_key", secret_key);
        params.put("receive_address", receive_address);
        params.put("amount", amount);
        params.put("wallet_type", wallet_type);
        // Encrypted JSON of user id, hashed password and verification token, built in
        // handleTokenResponse.
        params.put("secretStr", secretStr);
        params.put("appToken", appToken);

        Disposable d = appCache.withdraw(JsonRequests.toJsonRequestBody(params))
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(whut -> handleWithdrawData(whut),
                        bug -> onWithdrawError(bug));
        helper.addDisposable(d);
    }


    private void handleWithdrawData(CommonData response) throws Exception {
        // Thin adapter so the subscribe lambda can pass the raw CommonData to the typed handler.
        handleWithdrawResponse(response);
    }

    private void onWithdrawError(Throwable error) throws Exception {
        showWithdrawError(error);
    }

    private void showWithdrawError(Throwable error) {
        setProgressBarVisibility(View.GONE);
        // The password dialog stays open and shows a network error in place of its loading state.
        logError(error);
        passwordDialog.showLoadingOrTips(false, context.getString(R.string.network_accept_error));
    }

    private void handleWithdrawResponse(CommonData<WithdrawResultEntity> response) {
        setProgressBarVisibility(View.GONE);

        // On code 1 the dialog closes, a 1001 event with the amount is posted on EventBus, and the
        // detail screen opens with the response data serialized to JSON by fastjson.
        if (response.getCode() == 1) {
            passwordDialog.dismiss();
            //通知提币成功
            EventMessage eventMessage = new EventMessage(1001, withdrawAmount);
            EventBus.getDefault().post(eventMessage);

            //进入交易细节页面
            Intent intent = new Intent(mContext, BTCBillDetailActivity.class);
            intent.putExtra("TYPE", "TYPE_WITHDRAW");
            intent.putExtra("BTC_WITHDRAW_SUCCESS", JSON.toJSONString(response.getData()));
            intent.putExtra("iconName", coinName);
            startActivity(intent);


            // Finishing removes this screen, so back navigation from the detail screen does not
            // return to the filled form.
            finish();

        } else if (response.getCode() == 2005) {  //密码错误

            // The dialog stays open with its input cleared; a new entry runs requestToken again
            // with the same verification token.
            passwordDialog.showLoadingOrTips(false, response.getMsg());
            passwordDialog.clearInput();

        } else if (response.getCode() == 2013) {
            // Code 2013 closes the password dialog and shows the server message in an ErrorDialog.
            passwordDialog.dismiss();
            new ErrorDialog(this, response.getMsg());
        } else if (response.getCode() == 5001) {

            // Code 5001 closes the dialog and only logs.
            passwordDialog.dismiss();
            logStringResource(-1);

        } else {
            // Any other code keeps the dialog open and shows the server message in it.
            passwordDialog.showLoadingOrTips(false, response.getMsg());
        }

    }


    /**
     * 获取手续费
     *
     * @param userId
     * @param currencyType
     * @param currencyNum
     */
    private void requestServiceCharge(String userId, String currencyType, String currencyNum) {

        // Unlike the other requests, this one does not show the progress bar.
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("currencyType", currencyType);
        params.put("currencyNum", currencyNum);
        params.put("userId", userId);

        Disposable d = appCache.getWithdrawalFee(JsonRequests.toJsonRequestBody(params))
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(data -> handleServiceChargeData(data),
                        bug -> onServiceChargeError(bug));
        helper.addDisposable(d);
    }

    private void handleServiceChargeData(CommonData response) throws Exception {
        handleServiceChargeResponse(response);
    }

    private void onServiceChargeError(Throwable error) throws Exception {
        handleServiceChargeError(error);
    }

    private void handleServiceChargeError(Throwable error) {

        // A failure is only logged; the fee and amount-after-fee texts keep whatever they last
        // showed.
        logError(error);

    }

    private void handleServiceChargeResponse(CommonData<String> response) {

        // On code 1 the data is the fee as a string; the displayed received amount is
        // NumberUtils.subtract2 of the current amount and that fee.
        if (response.getCode() == 1) {

            serviceCharge = response.getData();
            tvServiceCharge.setText(serviceCharge + " " + coinName);
            mTvAccountAmount.setText(NumberUtils.subtract2(withdrawAmount, serviceCharge));


        } else {
            showToast(getString(R.string.get_service_charge_faild));
        }

    }


    /**
     * 获取交易验证密码的Token
     *
     * @param userId
     */
    private void requestToken(final Long userId) {
        // Hidden in the failure branches of the token handlers; on success it stays visible
        // through submitWithdraw.
        setProgressBarVisibility(View.VISIBLE);

        Disposable d = appCache.generateRedPacketToken("" + userId)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(whut -> handleTokenData(whut),
                        bug -> onTokenError(bug));
        helper.addDisposable(d);
    }


    private void handleTokenData(CommonData response) throws Exception {
        handleTokenResponse(response);
    }

    private void onTokenError(Throwable error) throws Exception {
        handleTokenError(error);
    }

    private void handleTokenResponse(CommonData response) {

        if (response.getCode() == 1) {
            // The token is stored so it can be sent as appToken with the withdrawal.
            authToken = (String) response.getData();
            Log.d("okhttp", "获取token成功");
            // The key text comes from a string resource and is passed to CryptoUtils.encrypt.
            String public_key = context.getString(R.string.public_key);

            String md5Pwd = NumberUtils.md5(password);

            // Without a hash nothing is submitted and the method returns.
            if (md5Pwd == null || TextUtils.isEmpty(md5Pwd)) {
                return;
            }

            try {
                //准备转账的参数
                Map<String, Object> params = new HashMap<>();
                params.put("userId", ChatHelper.getUserId());
                params.put("pwd", md5Pwd);
                params.put("token", token);


                String shit = JSON.toJSONString(params);
                String epwd = CryptoUtils.encrypt(shit, public_key);

                submitWithdraw(ChatHelper.getUserId(), "", epwd, wallet_type, withdrawAmount, receiveAddress, authToken);

            } catch (Exception e) {
                // Any failure while building or encrypting the payload is only printed, and no
                // withdrawal is sent.
                e.printStackTrace();
            }

        } else {
            // The stale token is cleared and the server message is shown in the still-open
            // password dialog.
            authToken = "";
            setProgressBarVisibility(View.GONE);
            passwordDialog.showLoadingOrTips(false, response.getMsg());
            logStringResource(-1);
        }
    }

    private void handleTokenError(Throwable error) {
        setProgressBarVisibility(View.GONE);
        logError(error);
        passwordDialog.showLoadingOrTips(false, context.getString(R.string.network_accept_error));
    }

    /**
     * 提币校验
     *
     * @param userId
     * @param amount
     * @param walletType
     * @param receiveAddress
     */
    private void verifyWithdraw(String userId, String amount, final String walletType, String receiveAddress) {

        // Server-side pre-check of the amount, wallet type and address before any security step;
        // only code 1 moves on to loadGoogleAuthStatus.
        setProgressBarVisibility(View.VISIBLE);


        Map<String, Object> params = new HashMap<String, Object>();
        params.put("send_uid", userId);
        params.put("amount", amount);
        params.put("wallet_type", walletType);
        params.put("receive_address", receiveAddress);

        Disposable d = appCache.withdrawBeforeValidation(JsonRequests.toJsonRequestBody(params))
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(whut -> handleVerifyData(whut),
                        bug -> onVerifyError(bug));
        helper.addDisposable(d);
    }

    private void handleVerifyData(CommonData response) throws Exception {
        handleVerifyResponse(response);
    }

    private void onVerifyError(Throwable error) throws Exception {
        handleVerifyError(error);
    }

    private void handleVerifyError(Throwable error) {

        // A network failure only logs and hides the progress bar; no message is shown.
        logError(error);

        setProgressBarVisibility(View.GONE);

    }

    private void handleVerifyResponse(CommonData response) {

        setProgressBarVisibility(View.GONE);
        if (response.getCode() == 1) {  //验证成功
            Log.d("okhttp", "提币验证成功:");

            // Both tip lines are hidden before the security step starts.
            tvCashWithdrawalTips.setVisibility(View.GONE);
            tvAddressTips.setVisibility(View.GONE);
            loadGoogleAuthStatus(ChatHelper.getUserId());

        } else if (response.getCode() == 2022 || response.getCode() == 2030) {
            // Codes 2022 and 2030 show the server message under the address field.
            tvAddressTips.setVisibility(View.VISIBLE);
            tvAddressTips.setText(response.getMsg());
        } else if (response.getCode() == 2027) {

            // For code 2027 the dialog's button closes this screen.
            new WalletTypeDialog(mContext, response.getMsg(), false, new WalletTypeDialog.OnTypeDevelopListener() {
                @Override
                public void onDevelopClick() {
                    finish();
                }
            });
        } else {

            // Any other failure shows the server message under the amount field.
            String msg = response.getMsg();
            Log.d("okhttp", "提币验证失败:" + msg);
            tvCashWithdrawalTips.setText(msg);
            tvCashWithdrawalTips.setVisibility(View.VISIBLE);
        }

    }


    private void showPasswordDialog() {

        // A new dialog is built on each successful verification, with the coin name and amount; it
        // cannot be dismissed by the user and is closed by the withdrawal handler.
        passwordDialog = new PasswordInputDialog(BlockWithDrawActivity.this, "", 1002, coinName, withdrawAmount, new PasswordInputDialog
                .PasswordInputCallback() {

            @Override
            public void onDismiss() {

            }

            @Override
            public void onPasswordEntered(String password) {
                // Stored so handleTokenResponse can hash it after the token arrives.
                BlockWithDrawActivity.this.password = password;
                passwordDialog.showLoadingOrTips(true, "");
                // Long.parseLong throws NumberFormatException if the current user id is not
                // numeric.
                requestToken(Long.parseLong(App.getCurrentUserId()));

            }
        });
        passwordDialog.setDismissable(false);
        passwordDialog.loadCoinIcon(coinImg);
        passwordDialog.show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only results for request 1025 that come back with result code 256 are used; the scanned
        // text is read from the "money" extra.
        if ((resultCode == 256) && (requestCode == 1025)) {
            scanResult = data.getStringExtra("money");

            if (scanResult != null && !TextUtils.isEmpty(scanResult)) {
                // setText fires the address watcher, which stores receiveAddress, sets
                // addressValid and refreshes the button.
                etAcceptAddress.setText(scanResult);
                etAcceptAddress.setSelection(scanResult.length());
                tvAddressTips.setVisibility(View.GONE);
            } else {
                // An empty scan leaves the address field unchanged.
                showToast(getString(R.string.scan_empty));
            }
        }
    }


    /**
     * 获取后台接口币种类型
     *
     * @param systemId
     */
    private void requestCoinTypes(String systemId) {
        setProgressBarVisibility(View.VISIBLE);

        Disposable d = appCache.getCoinInfo(systemId)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(data -> handleCoinTypesData(data),
                        bug -> onCoinTypesError(bug));

        helper.addDisposable(d);
    }

    private void handleCoinTypesData(CommonData response) throws Exception {
        handleCoinTypes(response);
    }

    private void onCoinTypesError(Throwable error) throws Exception {

        handleCoinTypesError(error);
    }

    /**
     * On code 1 the list is scanned for entries whose name equals this.coinName; the loop variable
     * shadows the field, hence the explicit this.
     */
    private void handleCoinTypes(CommonData<List<EnumTypeEntity>> response) {
        setProgressBarVisibility(View.GONE);
        if (response.getCode() == 1) {

            List<EnumTypeEntity> data = response.getData();
            if (data != null && data.size() > 0) {

                for (EnumTypeEntity entity : data) {
                    String coinName = entity.getCoinName();
                    if (TextUtils.equals(this.coinName, coinName)) {

                        // Only the single-transaction minimum and maximum are copied; getLimitTips
                        // reads them from transactionLimit.
                        transactionLimit.setWithDrawBtcMin(entity.getWithDrawLimit().getSingle_min_amount());
                        transactionLimit.setWithDrawBtcMax(entity.getWithDrawLimit().getSingle_max_amount());
                        coinImg = entity.getCoinImg();
                        // Integer.parseInt throws NumberFormatException if the precision text is
                        // not an integer.
                        coinPrecision = Integer.parseInt(entity.getCoinPrecision());

                        // Attaches the amount watcher; it runs once for each matching entry.
                        bindMoneyWatcher();

                    }
                }

            } else {
                // With an empty list no watcher is attached, so amounts are never validated and
                // the button stays disabled.
                showToast(getString(R.string.get_wallet_type_limit_faild));
            }
        } else {
            showToast(response.getMsg());
        }
    }

    private void handleCoinTypesError(Throwable error) {

        // A network failure leaves the watcher unattached, so amounts are never validated.
        setProgressBarVisibility(View.GONE);
        logError(error);
    }


    /**
     * 获取谷歌安全验证状态
     *
     * @param userId
     */
    private void loadGoogleAuthStatus(String userId) {
        // Called only after successful pre-validation; its result decides which codes the
        // verification dialog asks for.
        setProgressBarVisibility(View.VISIBLE);

        Disposable d = appCache.checkFirstEntryGoogleAuth(userId)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(data -> handleGoogleAuthData(data),
                        bug -> onGoogleAuthError(bug));

        helper.addDisposable(d);
    }

    private void handleGoogleAuthData(CommonData response) throws Exception {
        handleGoogleAuthStatus(response);
    }

    private void onGoogleAuthError(Throwable error) throws Exception {
        handleGoogleAuthError(error);
    }

    private void handleGoogleAuthError(Throwable error) {
        setProgressBarVisibility(View.GONE);
        logError(error);
    }

    /**
     * 根据是否启用谷歌验证码，弹出对应的验证弹窗
     *
     * @param response
     */
    private void handleGoogleAuthStatus(CommonData<GoogleAuthStatusEnty> response) {
        // A new dialog is built for the phone number in AppConstants; code 1 takes the SMS-only
        // path, and otherwise googleStatus decides.
        setProgressBarVisibility(View.GONE);
        googleAuthDialog = new GoogleAuthDialog(mContext, AppConstants.phone, true);

        if (response.getCode() == 1) {

            //未启用谷歌验证，输入手机验证码进行下一步
            googleAuthDialog.setInputStyle(1);

            //显示手机验证码弹窗
            googleAuthDialog.showDialog();
            googleAuthDialog.setDialogListener(new GoogleAuthDialog.GoogleAuthDialogListener() {
                @Override
                public void onSendCode(FullScreenDialog dialog, View view, int userType) {

                    //发送手机验证码
                    BlockWithDrawActivity.this.sendAuthCode(AppConstants.countryEnglish, AppConstants.phone);
                }

                @Override
                public void onConfirm(FullScreenDialog dialog, View view) {


                    //验证手机验证码
                    String authCode = googleAuthDialog.getSmsCode();

                    // The server check runs only with a non-empty SMS code; otherwise a toast asks
                    // for it.
                    if (authCode == null || TextUtils.isEmpty(authCode)) {

                        showToast(BlockWithDrawActivity.this.getString(R.string.auth_code2));
                    } else {

                        BlockWithDrawActivity.this.requestAuthCode(AppConstants.countryEnglish, AppConstants.phone, ChatHelper.getUserId(), authCode);

                    }
                }
            });
        } else {

            // Outside code 1, the data's googleStatus decides: "1" requires both the SMS and the
            // Google code, and anything else requires the SMS code only.
            String googleStatus = response.getData().getGoogleStatus();
            if (TextUtils.equals(googleStatus, "1")) {                         //已启用谷歌验证码

                googleAuthEnabled = true;

            } else {                                                                //未启用谷歌验证码，只输入手机验证码

                // This sets the same SMS-only input style as the code 1 branch.
                googleAuthEnabled = false;
                googleAuthDialog.setInputStyle(1);

            }
            //显示验证弹窗
            googleAuthDialog.showDialog();
            googleAuthDialog.setDialogListener(new GoogleAuthDialog.GoogleAuthDialogListener() {
                @Override
                public void onSendCode(FullScreenDialog dialog, View view, int userType) {

                    //发送手机验证码
                    BlockWithDrawActivity.this.sendAuthCode(AppConstants.countryEnglish, AppConstants.phone);

                }

                @Override
                public void onConfirm(FullScreenDialog dialog, View view) {

                    //验证安全验证码
                    String authCode = googleAuthDialog.getSmsCode();
                    // The flag is read when the user confirms, so it reflects the latest status
                    // response.
                    if (googleAuthEnabled) {

                        String googleAuthCode = googleAuthDialog.getGoogleCode();

                        // Both codes must be non-empty; the SMS code is checked first, so a toast
                        // names only the first missing code, and the submit passes 1 as its final
                        // argument.
                        if (authCode == null || TextUtils.isEmpty(authCode) || googleAuthCode == null || TextUtils.isEmpty(googleAuthCode)) {
                            if (authCode == null || TextUtils.isEmpty(authCode)) {
                                showToast(BlockWithDrawActivity.this.getString(R.string.auth_code2));
                            } else if (googleAuthCode == null || TextUtils.isEmpty(googleAuthCode)) {
                                showToast(BlockWithDrawActivity.this.getString(R.string.please_input_google_auth_code));
                            }
                        } else {

                            //验证安全验证码
                            BlockWithDrawActivity.this.submitGoogleAuth(AppConstants.countryEnglish, AppConstants.phone, ChatHelper.getUserId(), authCode, googleAuthCode, 1);

                        }

                    } else {

                        // Without Google verification this path matches the code 1 branch: only
                        // the SMS code is checked by requestAuthCode.
                        if (authCode == null || TextUtils.isEmpty(authCode)) {
                            showToast(BlockWithDrawActivity.this.getString(R.string.auth_code2));
                        } else {

                            BlockWithDrawActivity.this.requestAuthCode(AppConstants.countryEnglish, AppConstants.phone, ChatHelper.getUserId(), authCode);
                        }
                    }
                }
            });
        }
    }


    /**
     * 发送手机验证码
     *
     * @param areaCode
     * @param phone
     */
    private void sendAuthCode(String areaCode, String phone) {
        // The resend state of the dialog depends on this result: success starts the countdown, and
        // failure re-enables the send button.
        setProgressBarVisibility(View.VISIBLE);

        Disposable d = appCache.getValidateNum(areaCode, phone)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(data -> handleSendCodeData(data),
                        bug -> onSendCodeError(bug));

        helper.addDisposable(d);
    }

    private void handleSendCodeData(CommonData response) throws Exception {
        handleSendCodeResponse(response);
    }

    private void onSendCodeError(Throwable error) throws Exception {
        handleSendCodeError(error);
    }

    private void handleSendCodeError(Throwable error) {

        setProgressBarVisibility(View.GONE);
        logError(error);
        // Re-enabling the send button lets the user request a new code after a network failure.
        googleAuthDialog.resetSendButton();
    }

    /**
     * 发送手机验证码数据处理
     *
     * @param response
     */
    private void handleSendCodeResponse(CommonData response) {
        setProgressBarVisibility(View.GONE);
        // On code 1 the server message is shown and the countdown starts; any other code resets
        // the send button.
        if (response.getCode() == 1) {

            showToast(response.getMsg());
            googleAuthDialog.startCountDown();

        } else {
            googleAuthDialog.resetSendButton();
            showToast(response.getMsg());
        }
    }


    /**
     * 提交谷歌验证
     *
     * @param areaCode
     * @param phone
     * @param userId
     * @param authCode
     * @param googleAuthCode
     * @param googleAuth
     */
    private void submitGoogleAuth(String areaCode, String phone, String userId, String authCode, String googleAuthCode, int googleAuth) {
        // Verifies the SMS and Google codes in one request; on success the same token and password
        // steps follow as for SMS-only verification.
        setProgressBarVisibility(View.VISIBLE);

        Disposable d = appCache.verifyPhoneAndGoogleCode(areaCode, phone, userId, authCode, googleAuthCode, googleAuth)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(data -> handleSubmitGoogleAuthData(data),
                        bug -> onSubmitGoogleAuthError(bug));

        helper.addDisposable(d);
    }

    private void handleSubmitGoogleAuthData(CommonData response) throws Exception {
        handleSubmitGoogleAuthResponse(response);
    }

    private void onSubmitGoogleAuthError(Throwable error) throws Exception {
        handleSubmitGoogleAuthError(error);
    }

    private void handleSubmitGoogleAuthError(Throwable error) {

        setProgressBarVisibility(View.GONE);
        logError(error);
    }

    /**
     * 提交谷歌验证数据处理
     *
     * @param response
     */
    private void handleSubmitGoogleAuthResponse(CommonData<GoogleAuthStatusEnty> response) {

        setProgressBarVisibility(View.GONE);
        if (response.getCode() == 1) {

            // The token is saved before the password dialog opens, because handleTokenResponse
            // packs it into the encrypted secret.
            token = response.getData().getToken();

            googleAuthDialog.closeDialog();
            showPasswordDialog();

        } else {
            // On failure the verification dialog stays open so the codes can be corrected.
            showToast(response.getMsg());
        }

    }


    /**
     * 请求验证验证码
     *
     * @param areaCode
     * @param phone
     * @param userId
     * @param authCode
     */
    private void requestAuthCode(String areaCode, String phone, String userId, String authCode) {
        // Verifies the SMS code only; success leads to the password dialog through
        // handleAuthCodeResponse.
        setProgressBarVisibility(View.VISIBLE);


        Disposable d = appCache.verifySecurityPhone(areaCode, phone, userId, authCode)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(data -> handleAuthCodeData(data),
                        bug -> onAuthCodeError(bug));

        helper.addDisposable(d);
    }

    private void handleAuthCodeData(CommonData response) throws Exception {
        handleAuthCodeResponse(response);
    }

    private void onAuthCodeError(Throwable error) throws Exception {
        handleAuthCodeError(error);
    }

    private void handleAuthCodeError(Throwable error) {

        setProgressBarVisibility(View.GONE);
        logError(error);
    }

    /**
     * 验证验证码数据处理
     *
     * @param response
     */
    private void handleAuthCodeResponse(CommonData<GoogleAuthStatusEnty> response) {
        setProgressBarVisibility(View.GONE);
        // Success stores the verification token, closes the code dialog and opens the password
        // dialog; failure leaves the code dialog open with a toast.
        if (response.getCode() == 1) {

            token = response.getData().getToken();
            googleAuthDialog.closeDialog();
            showPasswordDialog();
        } else {
            showToast(response.getMsg());
        }
    }



}
