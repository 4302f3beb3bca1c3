/*
 * Lets the user switch each wallet coin on or off. It starts from the balance list passed as
 * "BALANCE_DATA", then loads all coin types with appCache.getCoinInfo and appends any type not yet
 * present as a closed ("2") row. Tapping a row's status icon sends the opposite status with
 * appCache.updateWalletListStatus. Only a success reply flips the row's status and icon and posts
 * EventMessage 1003 so the wallet screen reloads. mPosition and statusIcon carry the tapped row
 * from the click to the reply handler.
 */
package com.my.wallet.controller;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.my.easy.kaka.R;
import com.my.easy.kaka.uis.widgets.pulltorefresh.WrapContentLinearLayoutManager;
import com.my.easy.kaka.utils.ChatHelper;
import com.my.wallet.adapter.CoinControlAdapter;
import com.my.wallet.adapter.OnItemClickListener;
import com.my.wallet.controller.base.BaseActivity;
import com.my.wallet.entity.BalanceListEntity;
import com.my.wallet.entity.CommonData;
import com.my.wallet.entity.EnumTypeEntity;
import com.my.wallet.util.EventMessage;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 币种控制
 */
public class CoinControlActivity extends BaseActivity {

    @BindView(R.id.pre_v_back)
    View backView;
    @BindView(R.id.pre_tv_title)
    TextView title;
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;

    private CoinControlAdapter coinAdapter;

    /**
     * Given to the adapter by setList, and toggleItemStatus indexes it with the clicked row
     * position, so the two orders must agree.
     */
    private List<BalanceListEntity> balanceList;
    /**
     * Together with mPosition and statusIcon, this holds the last tapped row. A second tap before
     * the first reply replaces them, so each request restores its own row before its reply is handled.
     */
    private String selectedStatus;
    private int mPosition;
    /**
     * Per-type scratch flag in handleCoinTypes: true once a balance row with the same coin name is
     * found.
     */
    private boolean isShow = false;

    private ImageView statusIcon;
    private boolean dataChanged;

    @Override
    protected void initData() {
        Intent intent = getIntent();
        if (intent != null) {
            String data = intent.getStringExtra("BALANCE_DATA");
            // fastjson's parseArray returns null for a missing extra, which the check below
            // replaces with an empty list.
            balanceList = JSON.parseArray(data, BalanceListEntity.class);
        }
        // 没有传入余额数据时使用空列表
        if (balanceList == null) {
            balanceList = new ArrayList<>();
        }
    }

    @Override
    protected void setupViews() {
        title.setText(context.getString(R.string.add_coin));
        coinAdapter = new CoinControlAdapter(context);
        WrapContentLinearLayoutManager mWrapContentLinearLayoutManager = new WrapContentLinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
        mRecyclerView.setLayoutManager(mWrapContentLinearLayoutManager);
        mRecyclerView.setAdapter(coinAdapter);
        // Rows passed in are shown immediately, before the coin-type request completes.
        coinAdapter.setList(balanceList);
        coinAdapter.setListener(new OnItemClickListener<BalanceListEntity>() {
            @Override
            public void onItemClick(int position, BalanceListEntity data, View view) {
                // The listener is expected to pass the status ImageView as the view; the cast
                // fails otherwise.
                statusIcon = (ImageView) view;
                mPosition = position;
                selectedStatus = data.getStatus();

                // Only statuses 1 and 2 send a request. Status 0 or any other number does nothing,
                // and non-numeric text throws.
                switch (Integer.parseInt(selectedStatus)) {
                    case 1:  //变更为"关闭"
                        changeCoinStatus(ChatHelper.getUserId(), data.getWallet_type(), "2");
                    break;
                    case 2:  //变更为"打开"
                        changeCoinStatus(ChatHelper.getUserId(), data.getWallet_type(), "1");
                    break;
                }
            }
        });

        backView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CoinControlActivity.this.finish();
            }
        });
        loadCoinTypes();
    }

    /**
     * 加载币种类型
     */
    private void loadCoinTypes() {
        // The spinner shown here is hidden in both the success and error handlers.
        setProgressBarVisibility(View.VISIBLE);
        helper.addDisposable(appCache.getCoinInfo("")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onCoinTypesSuccess, this::onCoinTypesFailure));
    }

    private void onCoinTypesSuccess(CommonData data) throws Exception {
        handleCoinTypes(data);
    }

    private void onCoinTypesFailure(Throwable throwable) throws Exception {
        showCoinTypesError(throwable);
    }

    private void handleCoinTypes(CommonData<List<EnumTypeEntity>> data) {
        setProgressBarVisibility(View.GONE);
        if (data.getCode() == 1) {
            List<EnumTypeEntity> list = data.getData();
            if (list != null && list.size() > 0) {
                for (EnumTypeEntity coinTypeEntity : list) {
                    // Example: the balances hold BTC, and the types arrive as BTC, ETH, ETH. BTC
                    // matches and is skipped, and the first ETH is appended with status "2". The
                    // second ETH then matches that new row, so no duplicate is added. Types with
                    // an empty name are never appended.
                    isShow = false;
                    String coinName = coinTypeEntity.getCoinName();
                    String coinImag = coinTypeEntity.getCoinImg();
                    String coinType = coinTypeEntity.getCoinType();
                    for (BalanceListEntity entity : balanceList) {
                        if (!TextUtils.isEmpty(entity.getCoinName())&&entity.getCoinName().equals(coinTypeEntity.getCoinName())) {
                            isShow = true;
                        }
                    }
                    if (!isShow&&!TextUtils.isEmpty(coinTypeEntity.getCoinName())) {
                        BalanceListEntity balanceListEntity = new BalanceListEntity();
                        balanceListEntity.setStatus("2");
                        balanceListEntity.setCoinName(coinName);
                        balanceListEntity.setCoinImageUrl(coinImag);
                        balanceListEntity.setWallet_type(coinType);
                        balanceList.add(balanceListEntity);
                    }
                }
                // The adapter is given the list again when the type list is non-empty.
                coinAdapter.setList(balanceList);
            }
        } else {
            // A failure code shows the server's message and keeps the passed-in rows as they were.
            showToast(data.getMsg());
        }
    }

    private void showCoinTypesError(Throwable throwable) {
        setProgressBarVisibility(View.GONE);
        logError(throwable);
    }

    /**
     * 改变元素item改变status的图标
     */
    private void toggleItemStatus() {
        // Uses the row restored by the request callback. Statuses 1 and 2 swap, showing the guan
        // icon for 2 and the kai icon for 1, and any other status is left alone.
        BalanceListEntity mBalanceListEntity = balanceList.get(mPosition);
        switch (Integer.parseInt(mBalanceListEntity.getStatus())) {
            case 1:
                statusIcon.setImageDrawable(context.getResources().getDrawable(R.mipmap.guan));
                mBalanceListEntity.setStatus("2");
            break;
            case 2:
                statusIcon.setImageDrawable(context.getResources().getDrawable(R.mipmap.kai));
                mBalanceListEntity.setStatus("1");
            break;
        }
    }

    /**
     * 改变币种状态(开启或关闭)
     */
    private void changeCoinStatus(String uid, String walletType, String status) {
        setProgressBarVisibility(View.VISIBLE);
        final int requestPosition = mPosition;
        final ImageView requestIcon = statusIcon;
        helper.addDisposable(appCache.updateWalletListStatus(uid, walletType, status)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(data -> {
                    mPosition = requestPosition;
                    statusIcon = requestIcon;
                    onStatusChangeSuccess(data);
                }, this::onStatusChangeFailure));
    }

    private void onStatusChangeSuccess(CommonData data) throws Exception {
        handleStatusChange(data);
    }

    private void onStatusChangeFailure(Throwable throwable) throws Exception {
        showStatusChangeError(throwable);
    }

    /**
     * A thrown error only hides the spinner and logs it; the row keeps its old status and icon.
     */
    private void showStatusChangeError(Throwable throwable) {
        setProgressBarVisibility(View.GONE);
        logError(throwable);
    }

    private void handleStatusChange(CommonData<BalanceListEntity> data) {
        setProgressBarVisibility(View.GONE);
        dataChanged = true;
        // Code 1 means the server applied the change, and the event is posted before the local
        // flip. Any other code shows add_wallet_fail without touching the row.
        if (data.getCode() == 1) {
            EventMessage message = new EventMessage(1003);
            EventBus.getDefault().post(message);

            toggleItemStatus();
        } else {
            showToast(getString(R.string.add_wallet_fail));
        }
    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_coin_control;
    }
}
