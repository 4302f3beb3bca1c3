/*
 * Shows the sender's view of one mutual exchange contract, whose id arrives as the CONTRACT_ID
 * extra. initData loads the contract from appCache, and showContractInfo fills both currency rows
 * and then branches on the contract status. Statuses -1 and 1 post an EventBus message and hand
 * over to MutualExchangeDetailsActivity. Status 0 reveals the content, starts a per-second
 * countdown and requests the user's wallet balances, which are matched against the wallet types
 * saved from the contract. Returning after onStop reloads the contract and restarts this flow.
 */
package com.my.wallet.controller.transfer;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.jaeger.library.StatusBarUtil;
import com.my.easy.kaka.R;
import com.my.easy.kaka.app.App;
import com.my.wallet.api.JsonRequests;
import com.my.wallet.controller.base.BaseActivity;
import com.my.wallet.entity.BalanceListEntity;
import com.my.wallet.entity.CommonData;
import com.my.wallet.entity.MutualMsgEntity;
import com.my.wallet.entity.WalletAvailableEntity;
import com.my.wallet.util.CoinAmountUtils;
import com.my.wallet.util.EventMessage;
import com.yuyh.library.utils.ImageLoaderUtils;
import com.yuyh.library.utils.log.Logger;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;

public class MutualExchangeSendStatusActivity extends BaseActivity {


  @BindView(R.id.pre_tv_title)
  TextView mPreTvTitle;
  @BindView(R.id.pre_v_back)
  LinearLayout mPreVBack;

  @BindView(R.id.head_img)
  ImageView mHeadImg;
  @BindView(R.id.nick_name)
  TextView mNickName;
  @BindView(R.id.LayoutContent)
  LinearLayout LayoutContent;
  @BindView(R.id.ivCurrency1)
  ImageView ivCurrency1;
  @BindView(R.id.tvPaymentCurrency)
  TextView mTvPaymentCurrency;
  @BindView(R.id.tvAmount)
  TextView tvAmount;
  @BindView(R.id.tvApproximate1)
  TextView tvApproximate1;
  @BindView(R.id.tvBalance)
  TextView mTvBalance;
  @BindView(R.id.tvInsufficientTips)
  TextView mTvInsufficientTips;
  @BindView(R.id.ivCurrency2)
  ImageView ivCurrency2;
  @BindView(R.id.tvCxchangeCurrency)
  TextView mTvCxchangeCurrency;
  @BindView(R.id.tvExchangeAmount)
  TextView mTvExchangeAmount;
  @BindView(R.id.tvApproximate2)
  TextView tvApproximate2;
  @BindView(R.id.tvTime)
  TextView mTvTime;

  /**
   * Becomes true at the first onStop, so onStart reloads only when the screen comes back; the
   * first load comes from initData.
   */
  private boolean hasResumed = false;
  private boolean countdownRunning;
  /**
   * Holds the running timer so a reload can dispose it before startCountdown creates another one.
   */
  private Disposable countdownDisposable;
  private Context mContext;
  /**
   * Contract id as received. It is parsed with Long.parseLong at each load, so a missing or
   * non-numeric extra throws NumberFormatException.
   */
  private String id;
  private int contractStatus;
  private MutualMsgEntity contractMsg;

  @Override
  protected void initData() {
    Intent intent = getIntent();
    if (intent != null) {
      id = intent.getStringExtra("CONTRACT_ID");
      Log.e("okhttp", "id:" + id);
      loadDetail(Long.parseLong(id));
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
    if (hasResumed) {
      // Clears the previous countdown text so a stale time is not shown while the contract is
      // fetched again.
      mTvTime.setText("");
      loadDetail(Long.parseLong(id));
    }
  }

  @Override
  protected void onStop() {
    super.onStop();
    hasResumed = true;
  }

  @OnClick({R.id.pre_v_back})
  public void onViewClicked(View view) {

    // Only the back bar is wired to this method, so every other id falls through.
    switch (view.getId()) {
      case R.id.pre_v_back:
        finish();
        break;
      default:

        break;
    }
  }

  /**
   * 加载详情页数据
   */
  private void loadDetail(long contractId) {
    // The progress bar stays visible until a handler or a status branch hides it.
    setProgressBarVisibility(View.VISIBLE);
    // Subscribed on IO and observed on the main thread so the handlers can touch views; the
    // disposable goes to helper with the other subscriptions.
    helper.addDisposable(
        appCache.getContractById(contractId)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(this::onDetailLoaded, this::onDetailFailed)
    );
  }

  private void onDetailLoaded(CommonData data) throws Exception {
    handleDetailResult(data);
  }

  private void onDetailFailed(Throwable throwable) throws Exception {
    handleDetailError(throwable);
  }

  private void handleDetailResult(CommonData<MutualMsgEntity> result) {
    // Code 1 is treated as success. Any other code hides the progress bar and logs, leaving the
    // content hidden.
    if (result.getCode() == 1) {
      contractMsg = result.getData();
      showContractInfo();
    } else {
      setProgressBarVisibility(View.GONE);
      logStringResource(-1);
    }
  }

  private void handleDetailError(Throwable throwable) {
    setProgressBarVisibility(View.GONE);
    logError(throwable);
  }

  private void showContractInfo() {
    Log.e("initInfo", "initInfo:" + contractMsg.toString());
    //接收者信息
    String friendheadurl = getIntent().getStringExtra("friendheadurl");
    // The friend's name and avatar come from the launching intent, not from the contract; an
    // absent or empty extra leaves the layout's defaults.
    String friendname = getIntent().getStringExtra("friendname");
    if (friendname != null && !TextUtils.isEmpty(friendname)) {
      mNickName.setText(friendname);
    }
    if (friendheadurl != null && !TextUtils.isEmpty(friendheadurl)) {
      ImageLoaderUtils.loadCircleImage(mContext, friendheadurl, mHeadImg);
    }

    String fcoinURL = contractMsg.getFcoinURL();
    if (fcoinURL != null && !TextUtils.isEmpty(fcoinURL)) {
      ImageLoaderUtils.loadCircleImage(mContext, fcoinURL, ivCurrency1);
    }
    // The wallet types and amounts are kept in fields because showBalance, which runs later, needs
    // them to match and convert balances.
    sendWalletType = contractMsg.getFwalletType();
    mTvPaymentCurrency.setText(contractMsg.getFcoinName());//币种
    sendAmount = contractMsg.getFamount();
    tvAmount.setText(sendAmount);//金额

    String tcoinURL = contractMsg.getTcoinURL();
    if (tcoinURL != null && !TextUtils.isEmpty(tcoinURL)) {
      ImageLoaderUtils.loadImage(mContext, tcoinURL, ivCurrency2);
    }
    receiveWalletType = contractMsg.getTwalletType();
    mTvCxchangeCurrency.setText(contractMsg.getTcoinName());//币种
    receiveAmount = contractMsg.getTamount();
    mTvExchangeAmount.setText(receiveAmount);//金额

    //根据交易状态确定页面显示样式
    contractStatus = contractMsg.getPstatus();
    // Statuses -1 and 1 both hide the progress bar and post an EventMessage with the contract's
    // target message id, using 1014 for -1 and 1013 for 1. Both then open the details screen with
    // the contract and finish. Other statuses besides 0 change nothing here.
    switch (contractStatus) {
      case -1:
        setProgressBarVisibility(View.GONE);
        //页面跳转到Details页面
        EventMessage messageEvent = new EventMessage(1014, contractMsg.getTargetMsgId());
        EventBus.getDefault().post(messageEvent);
        Intent intent = new Intent(MutualExchangeSendStatusActivity.this, MutualExchangeDetailsActivity.class);
        intent.putExtra("CONTRACT_DETAILS", contractMsg);
        startActivity(intent);
        finish();
        break;
      case 0:
        //隐藏进度条,显示Layout
        setProgressBarVisibility(View.GONE);
        StatusBarUtil.setColor(MutualExchangeSendStatusActivity.this,
            getResources().getColor(R.color.theme_blue1), 0);
        LayoutContent.setVisibility(View.VISIBLE);
        startCountdown();
        // The request uses the current user, an empty secret_key and wallet_type "0"; showBalance
        // then filters the returned list by the saved wallet types.
        loadBalance(App.getCurrentUserId(), "", "0");//获取余额
        break;
      case 1:
        setProgressBarVisibility(View.GONE);
        //页面跳转到Details页面
        EventMessage event = new EventMessage(1013, contractMsg.getTargetMsgId());
        EventBus.getDefault().post(event);
        Intent intent2 = new Intent(MutualExchangeSendStatusActivity.this, MutualExchangeDetailsActivity.class);
        intent2.putExtra("CONTRACT_DETAILS", contractMsg);
        startActivity(intent2);
        finish();
        break;
      default:
        break;
    }
  }

  /**
   * 加载我的账户余额
   */
  private void loadBalance(String userId, String random, String walletType) {
    // Builds the request body as a map and converts it to JSON; the keys are the field names the
    // balance endpoint receives.
    Map<String, Object> body = new HashMap<>();
    body.put("uid", userId);
    body.put("secret_key", random);
    body.put("wallet_type", walletType);
    helper.addDisposable(
        appCache.getWalletBalance(JsonRequests.toJsonRequestBody(body))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(this::onBalanceLoaded, this::onBalanceFailed)
    );
  }

  private void onBalanceLoaded(CommonData data) throws Exception {
    showBalance(data);
  }

  private void onBalanceFailed(Throwable throwable) throws Exception {
    handleBalanceError(throwable);
  }

  private void handleBalanceError(Throwable throwable) {
    setProgressBarVisibility(View.GONE);
    logError(throwable);
  }

  /**
   * Filled by showContractInfo before loadBalance starts. availableBalance holds the send wallet's
   * available amount once showBalance has matched it.
   */
  private String availableBalance, sendWalletType, sendAmount, receiveWalletType, receiveAmount;

  @SuppressLint("SetTextI18n")
  private void showBalance(CommonData<WalletAvailableEntity> result) {
    // The progress bar is hidden whether or not the reply succeeded.
    setProgressBarVisibility(View.GONE);
    if (result.getCode() == 1) {
      if (result != null) {
        WalletAvailableEntity dataListEntity = result.getData();
        // A null data object or an empty list leaves the balance and approximate lines as they
        // were.
        if (dataListEntity != null && dataListEntity.getBalanceList().size() > 0) {
          List<BalanceListEntity> list = dataListEntity.getBalanceList();
          for (int i = 0; i < list.size(); i++) {
            BalanceListEntity entity = list.get(i);
            // An entry matching the send wallet type fills the balance and the first approximate
            // line, and one matching the receive type fills the second. If both types were equal,
            // only the first branch would ever run.
            if (sendWalletType.equals(entity.getWallet_type())) {
              availableBalance = entity.getAvailable();
              mTvBalance.setText(availableBalance);
              String moneyRatio = entity.getMoneyRatio();//汇率
              String currency = entity.getCurrency();
              // The text is "≈" followed by formatAmount of the amount and that entry's
              // moneyRatio, then the currency string from the same entry.
              tvApproximate1.setText("\u2248" + CoinAmountUtils.formatAmount(sendAmount, moneyRatio) + currency);
            } else if (receiveWalletType.equals(entity.getWallet_type())) {
              String moneyRatio = entity.getMoneyRatio();//汇率
              String currency = entity.getCurrency();
              tvApproximate2.setText("\u2248" + CoinAmountUtils.formatAmount(receiveAmount, moneyRatio) + currency);
            }
          }
        }
      }
    } else {
      // Any code other than 1 only shows a toast; the balance views keep their layout text.
      showToast(getString(R.string.get_balance_faild));
    }
  }

  @Override
  protected int getLayoutId() {
    return R.layout.activity_mutual_exchange_send_status;
  }

  /**
   * Pads to two characters for the clock text, so 7 becomes "07" and 42 stays "42".
   */
  private String twoDigits(long num) {
    return (num < 10) ? "0" + num : "" + num;
  }

  private void startCountdown() {
    // Disposing the previous timer first keeps a reload from running two countdowns that write to
    // the same TextView.
    if (countdownDisposable != null) {
      countdownDisposable.dispose();
      countdownRunning = false;
    }
    long residueMsec = contractMsg.getResidueSec();//剩余秒数
    Logger.debug("zhujian time:" + residueMsec);
    // Zero or negative remaining time starts no timer, leaving the time text as it is.
    if (residueMsec <= 0) {
      return;
    }
    final long residueSec = residueMsec;
    countdownRunning = true;
    // interval emits 0, 1, 2 and so on, starting immediately, and take keeps residueSec + 1 of
    // them, so after the map the screen shows residueSec down to 0. For 3 seconds it shows 3, 2,
    // 1, 0 and then completes.
    Observable.interval(0, 1, TimeUnit.SECONDS)
        .take((int) (residueSec + 1))
        .map(new Function<Long, Long>() {
          @Override
          public Long apply(Long count) throws Exception {
            return residueSec - count;
          }
        })
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(new Observer<Long>() {

          @Override
          public void onSubscribe(Disposable d) {
            // Saved so the next startCountdown can cancel it, and also handed to helper so it is
            // disposed with the activity's other subscriptions.
            countdownDisposable = d;
            helper.addDisposable(d);
          }

          @Override
          public void onNext(Long count) {
            showRemaining(count);
          }

          /**
           * 时分秒显示
           * @param remaining
           */
          public void showRemaining(Long remaining) {
            //获取小时、分、秒
            long hours = (remaining / 60 / 60 % 60);
            long minute = (remaining / 60 % 60);
            long second = (remaining % 60);
            // For 3725 seconds, hours is 1, minutes 2 and seconds 5, shown as 01:02:05. For 125
            // seconds hours is 0, so only 02:05 is shown.
            if (hours != 0) {
              mTvTime.setText(mContext.getString(R.string.surplus) + ":  "
                  + twoDigits(hours) + ":" + twoDigits(minute) + ":" + twoDigits(second));
            } else {
              mTvTime.setText(mContext.getString(R.string.surplus) + ":  "
                  + twoDigits(minute) + ":" + twoDigits(second));
            }
          }

          @Override
          public void onComplete() {
            // Runs right after the 0 tick, so the final 00 text is replaced at once by the expiry
            // message.
            countdownRunning = false;
            mTvTime.setText(mContext.getString(R.string.mutual_faild_out_of_ten_minute));
          }

          // An error ends the timer without changing the text.
          @Override
          public void onError(Throwable throwable) {

          }
        });
  }

}
