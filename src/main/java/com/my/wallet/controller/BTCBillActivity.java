/*
 * Shows a paged list of wallet bills of types 1 and 2, with pull-to-refresh and load-more, and
 * opens the detail screen for a tapped bill. Both gestures go to loadBills, which asks for page 1
 * or the page in pageCount and passes the query to requestBills. requestBills sends it on an IO
 * thread and delivers the reply on the main thread to showBills or handleBillsError. The flags
 * refreshing, loadingFirstPage and noMoreData, together with pageCount, are shared state.
 * onRefresh and onLoadMore set them before each request, and the result handlers read them to
 * decide which indicator to stop, whether to replace or append rows, and whether to roll the page
 * back.
 */
package com.my.wallet.controller;

import android.content.Intent;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.aspsine.irecyclerview.IRecyclerView;
import com.aspsine.irecyclerview.OnRefreshListener;
import com.aspsine.irecyclerview.OnLoadMoreListener;
import com.aspsine.views.footer.LoadMoreFooterView;
import com.aspsine.views.header.LoadingSupperHeaderView;
import com.my.easy.kaka.R;
import com.my.easy.kaka.utils.ChatHelper;
import com.my.wallet.adapter.BTCBillAdapter;
import com.my.wallet.adapter.OnItemClickListener;
import com.my.wallet.api.JsonRequests;
import com.my.wallet.controller.base.BaseActivity;
import com.my.wallet.entity.BillEntity;
import com.my.wallet.entity.BillItemEntity;
import com.my.wallet.entity.CommonData;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BTCBillActivity extends BaseActivity implements OnRefreshListener, OnLoadMoreListener {

    @BindView(R.id.pre_tv_title)
    TextView mPreTvTitle;
    @BindView(R.id.pre_v_back)
    LinearLayout mPreVBack;
    @BindView(R.id.iRecyclerView)
    IRecyclerView mIRecyclerView;
    private BTCBillAdapter billAdapter;

    /**
     * Read from the DETAIL_TYPE extra in initData and sent as wallet_type with every page request;
     * a missing extra leaves it null.
     */
    private String walletType;

    private boolean refreshing; // 下拉刷新标示：true -> 下拉刷新，false -> 加载更多
    private boolean loadingFirstPage; // 第一页加载标示：true -> 加载第一页(刷新), false -> 非第一页
    private boolean noMoreData; // 无更多数据标示
    /**
     * Footer view taken from the IRecyclerView in setupViews; onRefresh and the result handlers
     * all call setStatus on it, so it has to be assigned before any of them runs.
     */
    private LoadMoreFooterView loadMoreFooter;
    /**
     * Reset to 1 by onRefresh, the page it loads; onLoadMore adds one before each load-more and
     * sends it as current_page, and a failed load-more takes it back. The first page is always
     * requested as "1".
     */
    private int pageCount = 0;
    /**
     * All rows loaded since the last refresh; showBills clears it on a refresh, appends each page
     * to it, then hands the whole list to the adapter again.
     */
    private List<BillItemEntity> billList = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_btc_bill;
    }

    @Override
    protected void initData() {
        walletType = getIntent().getStringExtra("DETAIL_TYPE");
    }

    @Override
    protected void setupViews() {

        mPreTvTitle.setText(getString(R.string.details));
        mPreVBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        billAdapter = new BTCBillAdapter(context);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this); // ListView样式
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mIRecyclerView.setLayoutManager(linearLayoutManager);
        mIRecyclerView.setIAdapter(billAdapter);
        // 加载更多的样式
        loadMoreFooter = (LoadMoreFooterView) mIRecyclerView.getLoadMoreFooterView();
        mIRecyclerView.setOnRefreshListener(this);
        mIRecyclerView.setOnLoadMoreListener(BTCBillActivity.this);
        mIRecyclerView.setLoadMoreEnabled(true);
        mIRecyclerView.setRefreshEnabled(true);
        // 下拉刷新
        LoadingSupperHeaderView loadingSupperHeaderView = new LoadingSupperHeaderView(context, null, 0);
        mIRecyclerView.setRefreshHeaderView(loadingSupperHeaderView);

        // Both flags are set before the delayed start, so the first result is handled as a
        // first-page refresh: the list is cleared and the header spinner stopped.
        loadingFirstPage = true; // 刷新加载第一页
        refreshing = true; // 记录当前为下拉刷新状态

        // 延时300毫秒，刷新数据
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // Runs 300 ms after setup on the main thread; it switches the list into its
                // refreshing state instead of calling loadBills directly.
                mIRecyclerView.setRefreshing(true);
            }
        }, 300);

        billAdapter.setOnItemClickListener(new OnItemClickListener<BillItemEntity>() {
            @Override
            public void onItemClick(int position, BillItemEntity data, View view) {
                // 跳转到账单详情页面
                String billItemJson = JSON.toJSONString(data);
                // The item is serialized to JSON and paired with TYPE_BTCBILL;
                // BTCBillDetailActivity switches on that TYPE and parses BILLITEMENTITY back into
                // a BillItemEntity.
                Intent intent = new Intent(context, BTCBillDetailActivity.class);
                intent.putExtra("BILLITEMENTITY", billItemJson);
                intent.putExtra("TYPE", "TYPE_BTCBILL");
                startActivity(intent);
            }
        });
    }

    /**
     * Builds the query for one page. The first page is always "1" and later pages use pageCount;
     * the page size of 20 matches the short-page test in showBills. When noMoreData is set, a
     * load-more sends nothing, so neither result handler runs for it.
     */
    private void loadBills(boolean isFirstData) {

        if (isFirstData) {
            String userId = ChatHelper.getUserId();
            String secret = "";
            String createTimeStart = "";
            String createTimeEnd = "";
            String type = "1,2";
            String status = "";
            String currentPage = "1";
            String pageSize = "20";

            requestBills(userId, secret, createTimeStart, createTimeEnd, type, status, currentPage, pageSize);
        } else {
            if (!noMoreData) {
                String userId = ChatHelper.getUserId();
                String secret = "";
                String createTimeStart = "";
                String createTimeEnd = "";
                String type = "1,2";
                String status = "";
                String currentPage = pageCount + "";
                String pageSize = "20";

                requestBills(userId, secret, createTimeStart, createTimeEnd, type, status, currentPage, pageSize);
            }
        }
    }

    /**
     * Shows the matching indicator and starts the request: the header spinner for a refresh, or
     * the footer's LOADING state for a load-more. The parameters, with walletType added from the
     * field, are serialized as a JSON body. The subscription runs on an IO thread, reports on the
     * main thread, and is registered through helper.addDisposable.
     */
    private void requestBills(String userId, String secret, String createTimeStart, String createTimeEnd, String type, String status, String currentPage, String pageSize) {
        if (refreshing) {
            mIRecyclerView.setRefreshing(true);
        }
        if (!loadingFirstPage) {
            loadMoreFooter.setStatus(LoadMoreFooterView.Status.LOADING);
        }

        Map<String, Object> params = new HashMap<>();
        params.put("uid", userId);
        params.put("secret_key", secret);
        params.put("create_time_start", createTimeStart);
        params.put("create_time_end", createTimeEnd);
        params.put("type", type);
        params.put("status", status);
        params.put("current_page", currentPage);
        params.put("page_size", pageSize);
        params.put("wallet_type", walletType);

        helper.addDisposable(appCache.getTransactionList(JsonRequests.toJsonRequestBody(params))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onBillsLoaded, this::onBillsFailed));
    }

    private void onBillsLoaded(CommonData<BillEntity> commonData) throws Exception {
        showBills(commonData);
    }

    private void onBillsFailed(Throwable throwable) throws Exception {
        handleBillsError(throwable);
    }

    /**
     * Undoes the visible effects of a failed request. A failed load-more takes pageCount back by
     * one, so the next onLoadMore asks for the same page: with pageCount 2, onLoadMore sends 3,
     * the failure returns it to 2, and the retry sends 3 again.
     */
    private void handleBillsError(Throwable throwable) {
        setProgressBarVisibility(View.GONE);
        Log.e("okhttp", "error:mIsRefresh:" + loadingFirstPage);
        if (refreshing) {
            mIRecyclerView.setRefreshing(false);
            showToast(getString(R.string.refresh_failed));
        }
        if (!loadingFirstPage) {
            pageCount = pageCount - 1;
            loadMoreFooter.setStatus(LoadMoreFooterView.Status.GONE);
            showToast(getString(R.string.load_more_failed));
        }
    }

    /**
     * Handles a reply; code 1 is the only success case. On a refresh the old rows are cleared
     * before anything else, so the first page replaces the list rather than adding to it.
     */
    private void showBills(CommonData<BillEntity> commonData) {
        setProgressBarVisibility(View.GONE);

        if (refreshing) {
            billList.clear();
            mIRecyclerView.setRefreshing(false);
        }
        if (!loadingFirstPage) {
            loadMoreFooter.setStatus(LoadMoreFooterView.Status.GONE);
        }
        int code = commonData.getCode();
        if (code == 1) {
            BillEntity billEntity = commonData.getData();
            if (billEntity != null) {
                List<BillItemEntity> itemEntities = billEntity.getItemEntityList();

                // size is only logged; the branches below test itemEntities directly.
                int size = itemEntities == null ? 0 : itemEntities.size();
                com.yuyh.library.utils.log.Logger.debug("Success:size:" + size + ",mIsRefresh:" + loadingFirstPage);
                // 下拉刷新
                if (loadingFirstPage) {
                    if (itemEntities != null && itemEntities.size() > 0) {
                        // 分页个数小于设定值
                        if (itemEntities.size() < Integer.parseInt("20")) {
                            // A first page shorter than 20 rows means nothing follows: for
                            // example, 12 rows sets noMoreData, and later load-mores send no
                            // request.
                            noMoreData = true;
                            loadMoreFooter.setStatus(LoadMoreFooterView.Status.GONE);
                        }
                    } else {
                        // 没有数据
                        showToast(getString(R.string.no_data));
                        loadMoreFooter.setStatus(LoadMoreFooterView.Status.GONE);
                    }
                } else {
                    // On a later page, a null list falls to the else branch and keeps paging on;
                    // only a non-null page under 20 rows, such as 5, ends paging.
                    if (itemEntities != null && itemEntities.size() < Integer.parseInt("20")) {
                        noMoreData = true;
                        loadMoreFooter.setStatus(LoadMoreFooterView.Status.GONE);
                    } else {
                        noMoreData = false;
                        loadMoreFooter.setStatus(LoadMoreFooterView.Status.GONE);
                    }
                }

                if (itemEntities != null) {
                    billList.addAll(itemEntities);
                }
                // The adapter always receives the full accumulated list, not just the new page.
                billAdapter.setList(billList);
            }
        } else {
            // A non-success code on a load-more rolls the page back the same way a network failure
            // does, but shows no toast.
            if (!loadingFirstPage) {
                pageCount = pageCount - 1;
            }
            logStringResource(-1);
        }
    }

    /**
     * Called by IRecyclerView on pull-down. pageCount becomes 1, so the next onLoadMore asks for
     * page 2, and noMoreData is cleared so paging starts over.
     */
    @Override
    public void onRefresh() {
        // 下拉刷新
        refreshing = true;
        loadingFirstPage = true;
        pageCount = 1;
        loadMoreFooter.setStatus(LoadMoreFooterView.Status.GONE);
        noMoreData = false;
        loadBills(true);
    }

    /**
     * Called by IRecyclerView for the next page. pageCount is raised before loadBills reads it, so
     * it names the page being requested.
     */
    @Override
    public void onLoadMore() {
        // 加载更多
        refreshing = false;
        pageCount = pageCount + 1;
        loadingFirstPage = false;
        loadBills(false);
    }
}
