/*
 * Coin picker that lists the user's wallet coins from appCache.getWalletBalance. When a row is
 * tapped, it returns that entry as fastjson text under "COIN_NAME_ENTITY" with RESULT_OK and
 * closes. The caller decides through the "NOT_AVALIABLE_CAN_CLICK" extra whether paused or closed
 * coins may be picked; initData reads it before setupViews hands it to the adapter with the list.
 * Unlike the wallet screen, every returned entry is passed on, with no status filtering here.
 */
package com.my.wallet.controller;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.my.easy.kaka.R;
import com.my.easy.kaka.uis.widgets.pulltorefresh.WrapContentLinearLayoutManager;
import com.my.easy.kaka.utils.ChatHelper;
import com.my.wallet.adapter.ChoiceCoinAdapter;
import com.my.wallet.adapter.OnItemClickListener;
import com.my.wallet.api.JsonRequests;
import com.my.wallet.controller.base.BaseActivity;
import com.my.wallet.entity.BalanceListEntity;
import com.my.wallet.entity.CommonData;
import com.my.wallet.entity.WalletAvailableEntity;
import com.yuyh.library.utils.toast.ToastUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 币种列表
 */
public class ChoiceCoinActivity extends BaseActivity {
    @BindView(R.id.pre_tv_title)
    TextView mPreTvTitle;
    @BindView(R.id.pre_v_back)
    LinearLayout mPreVBack;
    @BindView(R.id.recy_choice_coin)
    RecyclerView mRecyChoiceCoin;
    private ChoiceCoinAdapter coinAdapter;
    private List<BalanceListEntity> balanceList;
    private boolean notAvailableCanClick=false; //默认为false，即暂停或关闭状态下的币种不能被点击

    @Override
    protected void initData() {
        Intent intent=getIntent();
        if(intent!=null) {
            // A missing extra or a missing intent leaves the flag false.
            notAvailableCanClick=intent.getBooleanExtra("NOT_AVALIABLE_CAN_CLICK", false);
        }
    }

    @Override
    protected void setupViews() {
        mPreTvTitle.setText(getString(R.string.choose_currencies));
        coinAdapter = new ChoiceCoinAdapter(context);
        WrapContentLinearLayoutManager linearLayoutManager = new WrapContentLinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
        mRecyChoiceCoin.setLayoutManager(linearLayoutManager);
        mRecyChoiceCoin.setAdapter(coinAdapter);
        // The request is sent before the click listener is set. That is harmless because the reply
        // is delivered on the main thread only after setupViews returns.
        requestBalances(ChatHelper.getUserId(),"","0");
        coinAdapter.setListener(new OnItemClickListener<BalanceListEntity>() {
            @Override
            public void onItemClick(int position, BalanceListEntity data, View view) {
                String json=JSON.toJSONString(data);
                // An empty Intent carries only the chosen entry back to the activity that started
                // this one for a result.
                Intent intent=new Intent();
                intent.putExtra("COIN_NAME_ENTITY", json);
                setResult(RESULT_OK, intent);
                ChoiceCoinActivity.this.finish();
            }
        });
    }

    /**
     * 获取币种信息
     */
    private void requestBalances(String uid, String key, String coinType) {
        // The spinner is hidden again by whichever of the success or error paths runs.
        setProgressBarVisibility(View.VISIBLE);
        final Map<String, Object> params = new HashMap<>();
        params.put("uid", uid);
        params.put("secret_key", key);
        params.put("wallet_type", coinType);
        helper.addDisposable(appCache.getWalletBalance(JsonRequests.toJsonRequestBody(params))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onBalancesSuccess, this::onBalancesFailure));
    }

    private void onBalancesSuccess(CommonData data) throws Exception {
        handleBalances(data);
    }

    private void onBalancesFailure(Throwable throwable) throws Exception {
        showLoadError(throwable);
    }

    private void showLoadError(Throwable throwable) {
        setProgressBarVisibility(View.GONE);
        logError(throwable);
    }

    private void handleBalances(CommonData<WalletAvailableEntity> data) {
        setProgressBarVisibility(View.GONE);
        // Code 1 is success; other codes only show the get_balance_faild toast, leaving the list
        // empty on first load.
        if (data.getCode() == 1) {
            if (data != null) {
                WalletAvailableEntity walletAvaliableEntity = data.getData();
                //检测钱包是否有可用的币种资产
                if (walletAvaliableEntity != null && walletAvaliableEntity.getBalanceList().size() > 0) {
                    balanceList = walletAvaliableEntity.getBalanceList();
                    // The whole reply list goes to the adapter together with the click flag, which
                    // governs whether paused or closed rows can be picked.
                    coinAdapter.updateList(balanceList,notAvailableCanClick);
                } else {
                    ToastUtils.show(getString(R.string.not_have_type_need_charge));
                }
            }
        } else {
            ToastUtils.show(getString(R.string.get_balance_faild));
        }
    }

    /**
     * The generated binding routes back-row clicks here through a debouncing listener.
     */
    @OnClick(R.id.pre_v_back)
    public void onViewClicked() {
        finish();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_choice_coin;
    }
}
