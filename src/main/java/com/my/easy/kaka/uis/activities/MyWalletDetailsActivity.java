/*
 * Lists the current user's wallet transactions. initView fetches the history through ApiRepository
 * once. When the response arrives, its entries are appended to data, and a new
 * WalletDetailsAdapter over that list is set on mListView.
 */
package com.my.easy.kaka.uis.activities;

import android.os.Bundle;
import android.widget.ListView;

import butterknife.BindView;

import com.my.easy.kaka.R;
import com.my.easy.kaka.api.ApiRepository;
import com.my.easy.kaka.entities.UserEntivity;
import com.my.easy.kaka.entities.WalletDetailsEntity;
import com.my.easy.kaka.uis.adapters.WalletDetailsAdapter;
import com.my.easy.kaka.utils.ChatHelper;
import com.yuyh.library.nets.exceptions.ApiException;
import com.yuyh.library.nets.subscriber.BaseObserver;
import com.yuyh.library.uis.activitys.BaseSwipeBackActivity;
import com.yuyh.library.utils.toast.ToastUtils;

import java.util.ArrayList;
import java.util.List;

public class MyWalletDetailsActivity extends BaseSwipeBackActivity {
    private ApiRepository walletApi;
    @BindView(R.id.wallet_details_list_view)
    ListView mListView;
    private static final String TAG = "MyWalletDetailsActivity";
    private WalletDetailsAdapter adapter;
    /**
     * Backing list for the adapter. initData creates it empty, and only the history response fills
     * it.
     */
    private List<WalletDetailsEntity> data;

    @Override
    public int getLayoutId() {
        return R.layout.activity_my_wallet_details;
    }

    @Override
    protected String getTitleText() {
        return getResources().getString(R.string.details);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        walletApi = ApiRepository.getInstance();
        initData();
    }

    private void initData() {
        data = new ArrayList<>();
        UserEntivity userEntivity = ChatHelper.getCurrentUser();
            String uid = userEntivity.getId() + "";
            // The result is cast to a raw List and used as WalletDetailsEntity items. On an API
            // error the list stays empty and only a toast is shown.
            walletApi.getWalletHistory(uid).subscribe(new BaseObserver() {
                @Override
                public void onNext(Object result) {
                    showDetails((List) result);
                }

                @Override
                protected void onApiError(ApiException e) {
                    ToastUtils.show(getResources().getString(R.string.net_visit_exception));
                }

                public void showDetails(List<WalletDetailsEntity> walletDetails) {
                    data.addAll(walletDetails);
                    // A fresh adapter is built for the response and replaces whatever adapter the
                    // list view had.
                    adapter = new WalletDetailsAdapter(data,MyWalletDetailsActivity.this);
                    mListView.setAdapter(adapter);
                }
            });
    }
}
