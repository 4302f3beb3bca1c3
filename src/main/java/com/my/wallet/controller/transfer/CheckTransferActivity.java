/*
 * Shows one transfer's details and lets the user confirm it. initData reads the transfer id from
 * the intent, and setupViews requests the detail when that id is present. showTransferDetail
 * stores the detail in transferDetail and fills amount, currency, icon, texts and times according
 * to the returned status. Tapping the confirm view chains two requests: fetchAppToken gets a token
 * for the current user, then submitConfirmTransfer sends an encrypted payload built from that
 * token and the stored detail, and handleConfirmResult closes the screen on success. All three
 * requests run on the io scheduler, deliver on the main thread and are registered through
 * helper.addDisposable.
 */
package com.my.wallet.controller.transfer;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.my.easy.kaka.R;
import com.my.easy.kaka.utils.ChatHelper;
import com.my.wallet.util.CryptoUtils;
import com.my.wallet.util.DateUtils;
import com.my.wallet.util.EventMessage;
import com.my.wallet.controller.base.BaseActivity;
import com.my.wallet.entity.CommonData;
import com.my.wallet.entity.GoogleAuthStatusEnty;
import com.my.wallet.entity.TransferDetail;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class CheckTransferActivity extends BaseActivity {
    @BindView(R.id.pre_v_back)
    View backView;
    @BindView(R.id.iv_back)
    View ivBack;
    @BindView(R.id.tv_tips)
    TextView tvBackTips;
    @BindView(R.id.pre_tv_title)
    TextView title;
    @BindView(R.id.right)
    ImageView ivRightBar;
    @BindView(R.id.iv_statu_icon)
    ImageView mIvStatuIcon;
    @BindView(R.id.tv_wait_transfer)
    TextView mTvWaitTransfer;
    @BindView(R.id.tvMoney)
    TextView mTvMoney;
    @BindView(R.id.tvCurrency)
    TextView mTvCurrency;
    @BindView(R.id.tv_warn_up)
    TextView mTvWarnUp;
    @BindView(R.id.tv_confirm_transfer)
    TextView mTvConfirmTransfer;
    @BindView(R.id.tv_warn_down)
    TextView mTvWarnDown;
    @BindView(R.id.tv_transfer_confirm_time)
    TextView mTvTransferConfirmTime;
    @BindView(R.id.tv_transfer_create_time)
    TextView mTvTransferCreateTime;

    /**
     * Starts as the empty string, but initData overwrites it with the intent extra, which is null
     * when the extra is absent; setupViews checks for both cases.
     */
    private String transferId = "";
    private int type = 0;
    /**
     * Set only when the detail request returns code 1. submitConfirmTransfer and
     * handleConfirmResult read its ids, so the confirm chain assumes the detail was loaded first.
     */
    private TransferDetail transferDetail;
    /**
     * Set by handleAppTokenResult, to the server's token on success or to an empty string on
     * failure, and read only by submitConfirmTransfer.
     */
    private String appToken;

    @Override
    protected void initData() {
        type = getIntent().getIntExtra("type", 0);
        transferId = getIntent().getStringExtra("transferId");
    }

    @Override
    protected void setupViews() {
        title.setText(context.getString(R.string.transfer_detail));
        // Long.parseLong expects a decimal id, so "1024" becomes 1024L. With no id, nothing is
        // loaded and the views keep their layout state.
        if (transferId != null && !TextUtils.isEmpty(transferId)) {
            loadTransferDetail(Long.parseLong(transferId));
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_check_transfer;
    }

    private void loadTransferDetail(long transferId) {
        // The progress bar stays visible until showTransferDetail or handleTransferDetailError
        // hides it.
        setProgressBarVisibility(View.VISIBLE);
        helper.addDisposable(appCache.getSendInfo(transferId)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(commonData -> onTransferDetailLoaded(commonData),
                        throwable -> onTransferDetailError(throwable)));
    }

    /**
     * These wrappers declare throws Exception to match RxJava's Consumer signature, so they can be
     * passed to subscribe; the real work happens in the methods they call.
     */
    private void onTransferDetailLoaded(CommonData commonData) throws Exception {
        showTransferDetail(commonData);
    }

    private void onTransferDetailError(Throwable throwable) throws Exception {
        handleTransferDetailError(throwable);
    }

    private void handleTransferDetailError(Throwable throwable) {
        setProgressBarVisibility(View.GONE);
        logError(throwable);
    }

    private void showTransferDetail(CommonData<TransferDetail> commonData) {
        setProgressBarVisibility(View.GONE);
        // Code 1 is the only success value checked. Any other code leaves the detail views
        // unchanged and just logs the server message.
        if (commonData.getCode() == 1) {
            transferDetail = commonData.getData();
            mTvMoney.setText(transferDetail.getAmount());
            mTvCurrency.setText(transferDetail.getCoinName());
            // A status other than 0, 1, 3 or -1 matches no case, so only the amount and currency
            // set above are shown.
            switch (transferDetail.getStatus()) {
                case 0://等待接收
                    mIvStatuIcon.setImageDrawable(getResources().getDrawable(R.mipmap.icon_daiqueren_big));
                    mTvTransferConfirmTime.setVisibility(View.INVISIBLE);
                    // Times arrive as strings holding a numeric timestamp and are parsed to long
                    // before DateUtils formats them to minutes.
                    String createTime = DateUtils.formatTimestampMinutes(Long.parseLong(transferDetail.getFsendTime()));
                    mTvTransferCreateTime.setText(context.getString(R.string.tv_transfer_time, createTime));
                    // TextUtils.equals treats two nulls as equal. Comparing the current user's id
                    // from ChatHelper with the sender id decides which texts apply.
                    if (TextUtils.equals(ChatHelper.getUserId(), transferDetail.getFuserID())) {//自己发起的转账
                        mTvWaitTransfer.setText(context.getString(R.string.wait_confirm_transfer,transferDetail.getTuserName()));
                        mTvWarnUp.setText(R.string.transfer_time_out_return_to_you);
                        mTvConfirmTransfer.setVisibility(View.INVISIBLE);
                        mTvWarnDown.setVisibility(View.INVISIBLE);
                    } else {//对方发起的转账
                        // This is the only handled branch that leaves mTvConfirmTransfer visible,
                        // so the confirm action is offered only to the receiver of a still-waiting
                        // transfer.
                        mTvWaitTransfer.setText(R.string.wait_confirm_transfer_opposite);
                        mTvWarnUp.setVisibility(View.INVISIBLE);
                        mTvWarnDown.setText(R.string.transfer_time_out_return_to_opposite);
                    }
                    break;
                case 1://已领取
                    // Posts event code 1011 with the transfer's target message id to EventBus
                    // subscribers. handleConfirmResult posts the same event after a successful
                    // confirmation.
                    EventMessage aMessage = new EventMessage(1011, transferDetail.getTargetMsgId());
                    EventBus.getDefault().post(aMessage);
                    mIvStatuIcon.setImageDrawable(getResources().getDrawable(R.mipmap.icon_duigou_big));
                    mTvConfirmTransfer.setVisibility(View.INVISIBLE);
                    mTvWarnUp.setVisibility(View.INVISIBLE);
                    mTvWarnDown.setVisibility(View.INVISIBLE);
                    if (TextUtils.equals(ChatHelper.getUserId(), transferDetail.getFuserID()) ) {//自己发起的转账
                        mTvWaitTransfer.setText(context.getString(R.string.transfer_success));
                    } else {//对方发起的转账
                        mTvWaitTransfer.setText(context.getString(R.string.collection_success));
                    }
                    // In this branch the end time goes into the create-time view under the
                    // collection label, and the send time goes into the confirm-time view under
                    // the transfer label, the reverse of what the view names suggest.
                    String createTime1 = DateUtils.formatTimestampMinutes(Long.parseLong(transferDetail.getFendTime()));
                    mTvTransferCreateTime.setText(context.getString(R.string.collection_time) + createTime1);
                    String confirmTime1 = DateUtils.formatTimestampMinutes(Long.parseLong(transferDetail.getFsendTime()));
                    mTvTransferConfirmTime.setText(context.getString(R.string.transfer_time)+confirmTime1);

                    break;
                case 3://已退回
                    // Posts event code 1012 with the target message id, a different code from the
                    // 1011 posted for a received transfer.
                    EventMessage messsage = new EventMessage(1012, transferDetail.getTargetMsgId());
                    EventBus.getDefault().post(messsage);
                    mIvStatuIcon.setImageDrawable(getResources().getDrawable(R.mipmap.icon_sixiao_big));
                    mTvWaitTransfer.setText(context.getString(R.string.transfer_time_out));
                    mTvWarnDown.setVisibility(View.INVISIBLE);
                    mTvConfirmTransfer.setVisibility(View.INVISIBLE);
                    String createTime2 = DateUtils.formatTimestampMinutes(Long.parseLong(transferDetail.getFsendTime()));
                    mTvTransferCreateTime.setText(context.getString(R.string.transfer_time) + createTime2);
                    String confirmTime2 = DateUtils.formatTimestampMinutes(Long.parseLong(transferDetail.getFendTime()));
                    mTvTransferConfirmTime.setText(context.getString(R.string.reback_time)+confirmTime2);
                    if (TextUtils.equals(ChatHelper.getUserId(), transferDetail.getFuserID())){//自己发起的转账
                        mTvWarnUp.setText(R.string.had_return_wallet);
                    }else{//对方发起的转账
                        mTvWarnUp.setVisibility(View.INVISIBLE);
                    }

                    break;
                case -1://已失效
                    mIvStatuIcon.setImageDrawable(getResources().getDrawable(R.mipmap.icon_sixiao_big));
                    mTvWaitTransfer.setText(context.getString(R.string.transfer_invalid));
                    // Status -1 hides the amount, the currency and both time views, leaving only
                    // the icon and the invalid-transfer text.
                    mTvMoney.setVisibility(View.INVISIBLE);
                    mTvCurrency.setVisibility(View.INVISIBLE);
                    mTvWarnUp.setVisibility(View.INVISIBLE);
                    mTvWarnDown.setVisibility(View.INVISIBLE);
                    mTvConfirmTransfer.setVisibility(View.INVISIBLE);
                    mTvTransferCreateTime.setVisibility(View.INVISIBLE);
                    mTvTransferConfirmTime.setVisibility(View.INVISIBLE);

                    break;

            }
        } else {
            logMessage(commonData.getMsg());
        }
    }
    //获取转账时的应用标识
    private void fetchAppToken(Long uID) {
        setProgressBarVisibility(View.VISIBLE);
        // uID is a boxed Long built from the user id string and turned back into text here, so
        // "42" is sent as "42".
        helper.addDisposable(appCache.generateRedPacketToken("" + uID)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(commonData -> onAppTokenLoaded(commonData),
                        throwable -> onAppTokenError(throwable)));
    }

    private void onAppTokenLoaded(CommonData commonData) throws Exception {
        handleAppTokenResult(commonData);
    }

    private void onAppTokenError(Throwable throwable) throws Exception {
        handleAppTokenError(throwable);
    }

    private void handleAppTokenResult(CommonData commonData) {
        // On success the data is taken as a String token and the payment request starts at once,
        // with the progress bar still visible. On failure the progress bar is hidden and no
        // payment is sent.
        if (commonData.getCode() == 1) {
            appToken = (String) commonData.getData();
            submitConfirmTransfer();
        } else {
            appToken = "";
            setProgressBarVisibility(View.GONE);
            logStringResource(-1);
        }
    }

    private void handleAppTokenError(Throwable throwable) {
        setProgressBarVisibility(View.GONE);
        logError(throwable);
    }


    private void submitConfirmTransfer() {
        // Holds the final payload. If encoding or encryption throws, the stack trace is printed
        // and the request below is still sent with this initial value.
        String decodeData = "";
        setProgressBarVisibility(View.VISIBLE);
        Map<String, Object> data = new HashMap<>();
        data.put("appToken", appToken);
        data.put("PID", transferDetail.getPID());
        data.put("FUID", transferDetail.getFuserID());
        data.put("TUID", transferDetail.getTuserID());
        data.put("recMsg", "");
        try {
            // The public key is read from string resources on every submission.
            String PublicKey = context.getString(R.string.public_key);
            // 参数经URL编码后用公钥加密，再整体URL编码
            decodeData = CryptoUtils.encrypt(URLEncoder.encode(JSON.toJSONString(data), "UTF-8"), PublicKey);
            decodeData = URLEncoder.encode(decodeData, "UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
        }
        String finalDecodeData = decodeData;
        helper.addDisposable(appCache.confirmPayment(finalDecodeData)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onConfirmSubmitted, this::onConfirmError));

    }

    private void onConfirmSubmitted(CommonData comm) throws Exception {
        handleConfirmResult(comm);
    }

    private void onConfirmError(Throwable throwable) throws Exception {
        handleConfirmError(throwable);
    }

    private void handleConfirmError(Throwable throwable) {
        setProgressBarVisibility(View.GONE);
        logError(throwable);
    }

    private void handleConfirmResult(CommonData<GoogleAuthStatusEnty> commonData) {
        setProgressBarVisibility(View.GONE);
        // Success posts the same 1011 event as a received transfer, shows a toast and closes the
        // screen. Any other code only shows the server message, so the screen stays open for
        // another attempt.
        if (commonData.getCode() == 1) {
            EventMessage aMessage = new EventMessage(1011, transferDetail.getTargetMsgId());
            EventBus.getDefault().post(aMessage);
            showToast(getString(R.string.collection_success));
            finish();
        } else {
            showToast(commonData.getMsg());
        }
    }

    @OnClick({R.id.pre_v_back, R.id.tv_confirm_transfer})
    public void onViewClicked(View view) {
        // CheckTransferActivity_ViewBinding wires only the back view and the confirm view to this
        // method, so only those two ids reach this switch.
        switch (view.getId()) {
            case R.id.pre_v_back:
                finish();
                break;
            case R.id.tv_confirm_transfer://进行转账确认
                // The current user id is parsed to a long before the token request. Confirming
                // relies on transferDetail having been loaded, since submitConfirmTransfer reads
                // it.
                fetchAppToken(Long.parseLong(ChatHelper.getUserId()));
                break;
            default:
                break;
        }
    }
}
