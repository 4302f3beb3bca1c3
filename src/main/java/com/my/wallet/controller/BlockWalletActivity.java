/*
 * Shows the user's wallet coins, listing only entries whose status is 0 or 1. Balances are loaded
 * from appCache.getWalletBalance off the main thread. setupViews wires the navigation (back, a
 * menu icon to WalletCentreActivity, a row tap to WalletDetailActivity, the add row to
 * CoinControlActivity) and then issues the first request. The activity listens on EventBus from
 * initData until onDestroy, and events 1001 to 1003 trigger a fresh request, so changes made on
 * other screens are reloaded here.
 */
package com.my.wallet.controller;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.my.easy.kaka.R;
import com.my.easy.kaka.uis.widgets.pulltorefresh.WrapContentLinearLayoutManager;
import com.my.easy.kaka.utils.ChatHelper;
import com.my.wallet.adapter.OnItemClickListener;
import com.my.wallet.adapter.WalletAdapter;
import com.my.wallet.api.JsonRequests;
import com.my.wallet.controller.base.BaseActivity;
import com.my.wallet.entity.BalanceListEntity;
import com.my.wallet.entity.CommonData;
import com.my.wallet.entity.WalletAvailableEntity;
import com.my.wallet.util.EventMessage;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 我的钱包
 */
public class BlockWalletActivity extends BaseActivity {

    /**
     * Full, unfiltered list from the last successful reply. It stays null until one arrives, and
     * that null is what the add row serializes if it is tapped earlier.
     */
    private List<BalanceListEntity> balanceList;
    private WalletAdapter   walletAdapter;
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
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.tv_add)
    LinearLayout mTvAdd;

    /**
     * One list instance, cleared and refilled on each reply and then handed to the adapter again.
     */
    private List<BalanceListEntity> availableList=new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_block_wallet;
    }



    @Override
    protected void initData() {
        // Registering here is paired with the unregister in onDestroy; without it onReceiveMsg
        // never receives reload events.
        EventBus.getDefault().register(this);


    }

    @Override
    protected void setupViews() {
        title.setText(getString(R.string.fragment_set_my_wall));
        ivRightBar.setVisibility(View.VISIBLE);
        ivRightBar.setImageResource(R.mipmap.icon_gengduo);
        backView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BlockWalletActivity.this.finish();
            }
        });
        ivRightBar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(context, WalletCentreActivity.class));
            }
        });
        walletAdapter = new WalletAdapter(context);
        WrapContentLinearLayoutManager mWrapContentLinearLayoutManager = new WrapContentLinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(mWrapContentLinearLayoutManager);
        recyclerView.setAdapter(walletAdapter);
        walletAdapter.setItemClickListener(new OnItemClickListener<BalanceListEntity>() {
            @Override
            public void onItemClick(int position, BalanceListEntity data, View view) {
                // The tapped entity goes to the detail screen as a fastjson string under the key
                // "entity".
                String json = JSON.toJSONString(data);
                Intent intent=new Intent(context, WalletDetailActivity.class);
                intent.putExtra("entity",json);
                startActivity(intent);
            }
        });

        //币种选择
        mTvAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, CoinControlActivity.class);
                // Sends the unfiltered balanceList, so the coin-control screen also sees coins
                // whose status is neither 0 nor 1.
                intent.putExtra("BALANCE_DATA", JSON.toJSONString(balanceList));
                startActivity(intent);
            }
        });
        // Initial load with an empty secret key and wallet type "0", the same arguments the event
        // handler reuses.
        requestBalances(ChatHelper.getUserId(),"","0");
    }


    /**
     * 获取基本信息
     */
    private void requestBalances(String uid, String key, String type) {
        setProgressBarVisibility(View.VISIBLE);
        final Map<String, Object> params = new HashMap<>();
        params.put("uid", uid);
        params.put("secret_key", key);
        params.put("wallet_type", type);
        // The request runs on the io scheduler and both callbacks run on the main thread, where
        // the views are touched. The subscription is registered with helper.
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

        // A code of 1 means success; any other code shows the get_balance_faild toast and leaves
        // the list as it was.
        if (data.getCode() == 1) {
            if (data != null) {
                WalletAvailableEntity walletAvaliableEntity = data.getData();
                //检测钱包是否有可用的币种资产
                if (walletAvaliableEntity != null && walletAvaliableEntity.getBalanceList().size() > 0) {
                    balanceList = walletAvaliableEntity.getBalanceList();
                    //校正list集合中status=1或status=0的数据

                    if(availableList!=null) availableList.clear();

                    for (BalanceListEntity data1:balanceList) {
                        // Status is parsed as an integer, so a non-numeric status throws here. For
                        // statuses "1", "2", "0", the first and third rows are kept and the second
                        // is dropped.
                        int status = Integer.parseInt(data1.getStatus());
                        switch (status) {
                            case 0:
                            case 1:
                                availableList.add(data1);
                                break;
                        }
                    }

                    walletAdapter.setList(availableList);
                } else {
                    showToast(getString(R.string.not_have_type_need_charge));
                }
            }
        } else {
            showToast(getString(R.string.get_balance_faild));
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveMsg(EventMessage message) {
        // Event 1003 is the one CoinControlActivity posts after a status change succeeds; all
        // three codes reload the same way.
        switch (message.event) {
            /**
             * 刷新币种列表
             */
            case 1001:
            case 1002:
            case 1003:
                requestBalances(ChatHelper.getUserId(),"","0");
            break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
