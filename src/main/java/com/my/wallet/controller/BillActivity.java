/*
 * Shows a user's wallet transactions as a paged list that can be filtered by transaction type and
 * by calendar month. Setup first fetches the list of bill types, and that request's handlers
 * switch the list into refreshing. Later loads start from pull-to-refresh, load-more, a type
 * choice or a month choice. Every path goes through loadBills and requestBills, which send one
 * page request and deliver the result to handleBillResponse or handleBillError on the main thread.
 * Four pieces of state are shared and must be set before each call: mIsRefresh, mShowRefresh,
 * pageCount and mNoMoreData, along with the time range and type filter.
 */
package com.my.wallet.controller;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.aspsine.irecyclerview.IRecyclerView;
import com.aspsine.irecyclerview.OnLoadMoreListener;
import com.aspsine.irecyclerview.OnRefreshListener;
import com.aspsine.views.footer.LoadMoreFooterView;
import com.aspsine.views.header.LoadingSupperHeaderView;
import com.my.easy.kaka.R;
import com.my.easy.kaka.uis.adapters.BottomWalletTypeAdapter;
import com.my.easy.kaka.uis.dialogs.FullScreenDialog;
import com.my.easy.kaka.uis.timepickerview.OnLayoutListener;
import com.my.easy.kaka.uis.timepickerview.OnTimeSelectListener;
import com.my.easy.kaka.uis.timepickerview.TimePickerBuilder;
import com.my.easy.kaka.uis.timepickerview.TimePickerView;
import com.my.easy.kaka.utils.ChatHelper;
import com.my.wallet.adapter.BillAdapter;
import com.my.wallet.adapter.OnItemClickListener;
import com.my.wallet.api.JsonRequests;
import com.my.wallet.controller.base.BaseActivity;
import com.my.wallet.entity.BillEntity;
import com.my.wallet.entity.BillItemEntity;
import com.my.wallet.entity.CommonData;
import com.my.wallet.entity.WalletEnumEntity;
import com.my.wallet.util.DateUtils;
import com.yuyh.library.utils.log.Logger;
import com.yuyh.library.utils.toast.ToastUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BillActivity extends BaseActivity implements OnLoadMoreListener, OnRefreshListener { private Context mContext; @BindView(R.id.ll_pay_type) LinearLayout ll_pay_type; @BindView(R.id.iRecyclerView) IRecyclerView recyclerView; @BindView(R.id.tv_pay_type) TextView tv_pay_type; @BindView(R.id.right) ImageView ivRightBar; @BindView(R.id.ll_select_time) LinearLayout ll_select_time; @BindView(R.id.tv_time) TextView tvTime;

    @BindView(R.id.tv_tips) TextView tvBackTips; @BindView(R.id.pre_tv_title) TextView title; @BindView(R.id.iv_back) View ivBack; @BindView(R.id.pre_v_back) View backView; @BindView(R.id.ll_root_view) LinearLayout mLlRootView;
    /**
     * mIsRefresh is true for a first-page load and false for load-more. mShowRefresh is true only
     * when the pull spinner is shown, and it also makes the response replace bills instead of
     * appending. pageCount is the page number for load-more. mNoMoreData stops further page
     * requests once a short page arrives.
     */
    private boolean mIsRefresh; private boolean mShowRefresh; private int pageCount = 1; private String startTime; private String endTime; private String payTypeFilter; private Calendar calendar; private boolean mNoMoreData; private List<BillItemEntity> bills = new ArrayList<>(); private LoadMoreFooterView loadMoreFooter; private BillAdapter billAdapter;

    /**
     * billTypes starts null, is filled by the enum response, and is replaced by the list handed
     * back from the type dialog.
     */
    private List<WalletEnumEntity.BillTypeEntity> billTypes; private FullScreenDialog payTypeDialog; private boolean mPayTypeDialogShown;

    @Override
    protected int getLayoutId() { return R.layout.activity_bill; }

    @Override
    protected void initData() { }

    @Override
    protected void setupViews() {
        mContext = this;
        title.setText(context.getString(R.string.bill));
        tvTime.setText(DateUtils.getMonthTitle(this, 1));
        calendar = Calendar.getInstance();
        backView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) { finish(); }
        });
        billAdapter = new BillAdapter(context);

        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(manager);
        recyclerView.setIAdapter(billAdapter);

        loadMoreFooter = (LoadMoreFooterView) recyclerView.getLoadMoreFooterView();
        recyclerView.setOnRefreshListener(this); recyclerView.setOnLoadMoreListener(this);

        // Both pull-to-refresh and load-more are enabled, and the header view replaces the default
        // refresh header.
        recyclerView.setLoadMoreEnabled(true); recyclerView.setRefreshEnabled(true); LoadingSupperHeaderView view = new LoadingSupperHeaderView(context, null, 0); recyclerView.setRefreshHeaderView(view);

        // The default range runs from the start of the current month to now, with no type filter.
        // No bills are requested here. Bill types are fetched first, and their handlers switch the
        // list to refreshing, also when the type request fails.
        mIsRefresh = true; mShowRefresh = true; payTypeFilter = ""; startTime = DateUtils.getMonthStartTimestamp(); endTime = DateUtils.getCurrentTimestamp();
        requestBillType("BillType");

        billAdapter.setOnItemClickListener(new OnItemClickListener<BillItemEntity>() {
            // The tapped item is serialized to JSON and passed to the detail screen under the key
            // "billItemEntity".
            @Override
            public void onItemClick(int position, BillItemEntity idEntity, View view) { String s = JSON.toJSONString(idEntity); Intent intent = new Intent(context, BillDetailActivity.class); intent.putExtra("billItemEntity", s); startActivity(intent); }
        });
        ll_pay_type.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) { mPayTypeDialogShown = true; showPayTypeDialog(); }
        });
        ll_select_time.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) { showTimePicker(); }
        });
    }

    /**
     * A new dialog and adapter are built on each open, showing billTypes in a three-column grid;
     * the ids iv_out and tv_cancel close it without choosing.
     */
    private void showPayTypeDialog() { BottomWalletTypeAdapter adapter = new BottomWalletTypeAdapter(mContext);
        View inflate = LayoutInflater.from(mContext).inflate(R.layout.dialog_bottom_wallet_list, null, false); RecyclerView rl_bottom_list = (RecyclerView) inflate.findViewById(R.id.rl_bottom_list); rl_bottom_list.setLayoutManager(new GridLayoutManager(mContext, 3)); rl_bottom_list.setAdapter(adapter); adapter.setList(billTypes);
        payTypeDialog = new FullScreenDialog(mContext, inflate, true, new int[]{R.id.iv_out, R.id.tv_cancel}); payTypeDialog.show(); payTypeDialog.setClickListener(new FullScreenDialog.OnDialogItemClickListener() { @Override
    public void onItemClick(FullScreenDialog dialog, View v) { payTypeDialog.dismiss(); } }); adapter.setOnItemClickListener(new BottomWalletTypeAdapter.OnWalletTypeClickListener() { @Override
    public void onItemClick(int p, List<WalletEnumEntity.BillTypeEntity> list, View s) { billTypes = list;
        // A pick resets paging and turns off the spinner, because the list is cleared locally
        // before the reload. Keys "1" and "2" widen to two server types: key "1" sends "1,7". The
        // reload runs only when the compared string differs from the current payTypeFilter.
        mIsRefresh = true; mNoMoreData = false; mShowRefresh = false; pageCount = 1; switch (list.get(p).getKey()) { case "": if (!TextUtils.equals(payTypeFilter, "")) { payTypeFilter = ""; bills.clear();
        // Keys "3" to "5", "99" and "6" are sent as they are. An unmatched key leaves the filter
        // and list untouched, although the paging flags above were already reset.
        loadBills(true); } break; case "1": if (!TextUtils.equals(payTypeFilter, "1")) { payTypeFilter = "1,7"; bills.clear(); loadBills(true); } break; case "2": if (!TextUtils.equals(payTypeFilter, "2")) { payTypeFilter = "2,95"; bills.clear(); loadBills(true); } break; case "3": if (!TextUtils.equals(payTypeFilter, "3")) { payTypeFilter = "3"; bills.clear(); loadBills(true); } break; case "4": if (!TextUtils.equals(payTypeFilter, "4")) { payTypeFilter = "4"; bills.clear(); loadBills(true); } break; case "5": if (!TextUtils.equals(payTypeFilter, "5")) { payTypeFilter = "5"; bills.clear(); loadBills(true); } break; case "99": if (!TextUtils.equals(payTypeFilter, "91")) { payTypeFilter = "99"; bills.clear(); loadBills(true); } break; case "6": if (!TextUtils.equals(payTypeFilter, "91")) { payTypeFilter = "6"; bills.clear(); loadBills(true); } break; } } }); }

    private TimePickerView timePicker;
    /**
     * The picker opens on today, limits choices to the range set below, and writes a chosen month
     * into startTime and endTime.
     */
    private void showTimePicker() { Calendar selectedDate = Calendar.getInstance();
        // The picker allows 2015-01-01 to December 31 of the current year and shows only year and month columns.
        // Calendar months are zero-based, so set(2015,0,1) means January.
        Calendar startDate = Calendar.getInstance(); startDate.set(2015,0,1); Calendar endDate =Calendar.getInstance(); endDate.set(endDate.get(Calendar.YEAR),11,31); timePicker = new TimePickerBuilder(this, new OnTimeSelectListener() { @Override
    public void onTimeSelect(Date date, View v) { if (date.compareTo(Calendar.getInstance().getTime()) == 1) { ToastUtils.show(mContext.getString(R.string.start_more_than_end)); } else { Calendar calendar = Calendar.getInstance();
        // Reached only when the chosen date is not after the current moment; a later one only
        // shows a toast and keeps the picker open.
        calendar.setTime(date); int year = calendar.get(Calendar.YEAR); //年
        int month = calendar.get(Calendar.MONTH) + 1; //月
        // Calendar months are zero-based, so a March date gives MONTH 2, month 3 and the label
        // "year/3". getMonthRange(year, 3) must return exactly a start and an end, otherwise the
        // old range stays.
        tvTime.setText(year + "/" + month); String[] range = DateUtils.getMonthRange(year, month); if (range == null || range.length != 2) { ToastUtils.show(getString(R.string.start_more_than_end)); return; } startTime = range[0]; endTime = range[1]; bills.clear();
        // Flags match the type-filter path: first page, no spinner, list already cleared, so the
        // response simply appends page one.
        mIsRefresh = true; pageCount = 1; mNoMoreData = false; mShowRefresh = false; timePicker.dismiss();

        // The custom layout supplies its own buttons. Submit calls returnData, which fires
        // onTimeSelect above; cancel only dismisses.
        loadBills(true); } } }) .setDate(selectedDate)
        .setRangDate(startDate, endDate).setLayoutRes(R.layout.pickerview_choice_month, new OnLayoutListener() { @Override public void customLayout(View v) { final Button btnSubmit = (Button) v.findViewById(R.id.btnSubmit); final Button btnCancel = (Button) v.findViewById(R.id.btnCancel); btnSubmit.setOnClickListener(new View.OnClickListener() { @Override public void onClick(View v) { timePicker.returnData(); } }); btnCancel.setOnClickListener(new View.OnClickListener() { @Override public void onClick(View v) { timePicker.dismiss(); } }); } }) .setTextSize(18) .setType(new boolean[]{true, true, false, false, false, false}) .setLabel("", "", "日", "时", "分", "秒") .setLineSpacingMultiplier(1.6f) .setLayoutMargin(0, 0, 0, 40, 0, -40) .setCyclic(false) .setDividerColor(mContext.getResources().getColor(R.color.text_color_427aeb)) .setTextColorCenter(mContext.getResources().getColor(R.color.text_color_427aeb)) .setTextColorOut(mContext.getResources().getColor(R.color.colorT3)) .build(); timePicker.show(); }

    /**
     * A refresh always asks for page "1"; load-more asks for pageCount and sends nothing once
     * mNoMoreData is set. Both use a page size of "20", which handleBillResponse compares against
     * to detect the last page.
     */
    private void loadBills(boolean isRefresh) { if (isRefresh) { requestBills(ChatHelper.getUserId(), "", startTime, endTime, payTypeFilter, "", "1", "20"); } else { if (!mNoMoreData) requestBills(ChatHelper.getUserId(), "", startTime, endTime, payTypeFilter, "", pageCount + "", "20"); } }
    /**
     * The spinner is driven only by mShowRefresh and the loading footer only by load-more. The
     * request is built on the io scheduler and its result handled on the main thread, with the
     * subscription added to helper's disposables.
     */
    private void requestBills(String uid, String secret_key, String start_time, String end_time, String type, String status, String currentPage, String pageSize) { if (mShowRefresh) recyclerView.setRefreshing(true); if (!mIsRefresh) { loadMoreFooter.setStatus(LoadMoreFooterView.Status.LOADING); }

        Map<String, Object> params = new HashMap<>(); params.put("uid", uid); params.put("secret_key", secret_key); params.put("create_time_start", start_time); params.put("create_time_end", end_time); params.put("type", type); params.put("status", status); params.put("current_page", currentPage); params.put("page_size", pageSize); helper.addDisposable( appCache.getTransactionList(JsonRequests.toJsonRequestBody(params)) .subscribeOn(io.reactivex.schedulers.Schedulers.io()) .observeOn(AndroidSchedulers.mainThread()) .subscribe( data -> BillActivity.this.onBillResponse(data), e -> BillActivity.this.onBillError(e) ) ); }
    /**
     * These wrappers give the subscriber lambdas a target; the real work is in the handle methods.
     */
    private void onBillResponse(CommonData data) throws Exception { handleBillResponse(data); }
    private void onBillError(Throwable e) throws Exception { handleBillError(e); }
    /**
     * A failed load-more undoes the increment from onLoadMore: if page 3 fails, pageCount returns
     * to 2, so the next scroll asks for 3 again. The generic server error toast is shown on every
     * failure, after any refresh or load-more toast.
     */
    private void handleBillError(Throwable t) { if (mPayTypeDialogShown) { payTypeDialog.dismiss(); } Log.e("okhttp", "error:mIsRefresh:" + mIsRefresh); if (mShowRefresh) { recyclerView.setRefreshing(false); ToastUtils.show(getString(R.string.refresh_failed)); } if (!mIsRefresh) { pageCount--; loadMoreFooter.setStatus(LoadMoreFooterView.Status.GONE); ToastUtils.show(getString(R.string.load_more_failed)); } ToastUtils.show(getString(R.string.server_unknow_error)); }
    /**
     * With mShowRefresh set, the reply replaces the list, which is how pull-to-refresh drops stale
     * rows; other paths cleared bills before requesting.
     */
    private void handleBillResponse(CommonData<BillEntity> data) { if (mPayTypeDialogShown) { payTypeDialog.dismiss(); } if (mShowRefresh) { bills.clear(); recyclerView.setRefreshing(false); }

        // Only code 1 counts as success. The type label is updated only when data is present, so a
        // failed load keeps the old label.
        if (!mIsRefresh) { loadMoreFooter.setStatus(LoadMoreFooterView.Status.GONE); } if (data.getCode() == 1) { BillEntity billEntity = data.getData(); Logger.errorTag("eeeeeee", JSON.toJSONString(billEntity)); if (billEntity != null) { updatePayTypeText();
        // Fewer than 20 items marks the last page: 13 items set mNoMoreData, while a full 20 on
        // load-more keeps it false. An empty first page shows the no-data toast. Any other code
        // rolls back a load-more page the same way as an error.
        List<BillItemEntity> itemEntityList = billEntity.getItemEntityList(); Log.e("okhttp", "Success:size:" + (itemEntityList == null ? 0 : itemEntityList.size()) + ",mIsRefresh:" + mIsRefresh); if (mIsRefresh) { if (itemEntityList !=null && itemEntityList.size() > 0) { if (itemEntityList.size() < Integer.parseInt("20")) { mNoMoreData = true; loadMoreFooter.setStatus(LoadMoreFooterView.Status.GONE); } } else { ToastUtils.show(getString(R.string.no_data)); loadMoreFooter.setStatus(LoadMoreFooterView.Status.GONE); } } else { if (itemEntityList != null && itemEntityList.size() < Integer.parseInt("20")) { mNoMoreData = true; loadMoreFooter.setStatus(LoadMoreFooterView.Status.GONE); } else { mNoMoreData = false; loadMoreFooter.setStatus(LoadMoreFooterView.Status.GONE); } } if (itemEntityList != null) bills.addAll(itemEntityList); billAdapter.setList(bills); } } else { if (!mIsRefresh) pageCount--; super.logStringResource(-1); } }

    /**
     * Both the raw key and the widened filter map to one label, so "1" and "1,7" both show
     * recharge; "6" and unknown values fall back to the generic title.
     */
    private void updatePayTypeText() { switch (payTypeFilter) { case "": tv_pay_type.setText(R.string.pay_type); break; case "1": case "1,7": tv_pay_type.setText(R.string.recharge); break; case "2": case "2,95": tv_pay_type.setText(R.string.block_withdraw); break; case "3": tv_pay_type.setText(R.string.chat_bottom_tran); break; case "4": tv_pay_type.setText(R.string.red_package); break; case "5": tv_pay_type.setText(R.string.mutual_exchange); break; case "99": tv_pay_type.setText(R.string.refund); break; default: tv_pay_type.setText(R.string.pay_type); break; } }

    @Override
    public void onRefresh() {
        // Pull-to-refresh restarts from page one with the spinner, so the response replaces the
        // whole list.
        mShowRefresh = true; mIsRefresh = true; pageCount = 1; loadMoreFooter.setStatus(LoadMoreFooterView.Status.GONE); mNoMoreData = false; loadBills(true);
    }

    @Override
    public void onLoadMore() { mShowRefresh = false; pageCount++; mIsRefresh = false; loadBills(false); }


    /**
     * The enum type key selects which list the server returns; setup passes "BillType".
     */
    private void requestBillType(String type) {
        helper.addDisposable( appCache.getEnumType(type) .subscribeOn(io.reactivex.schedulers.Schedulers.io()) .observeOn(AndroidSchedulers.mainThread()) .subscribe( data -> BillActivity.this.onEnumResponse(data), e -> BillActivity.this.onEnumError(e) ) );
    }

    private void onEnumResponse(CommonData data) throws Exception{ handleEnumResponse(data); }

    private void onEnumError(Throwable e) throws Exception{ handleEnumError(e); }

    /**
     * The list is switched to refreshing here as in the success path, so a failed type request
     * leads to the same refresh state.
     */
    private void handleEnumError(Throwable t) { super.logError(t); recyclerView.setRefreshing(true); }

    /**
     * The server's Chinese labels are replaced with localized string resources before the dialog
     * shows them. If data is null, billTypes keeps its previous value and the dialog receives
     * that, which is null at first. Both outcomes end by switching the list to refreshing.
     */
    private void handleEnumResponse(CommonData<WalletEnumEntity> data) { if (data.getCode() == 1) { WalletEnumEntity walletEnum = data.getData(); if (walletEnum != null) { billTypes = walletEnum.getBillType(); for (WalletEnumEntity.BillTypeEntity localEntity : billTypes) { String v = localEntity.getValue(); if ("全部".equals(v)) { localEntity.setValue(getString(R.string.whole)); } if ("充值".equals(v)) { localEntity.setValue(getString(R.string.recharge)); } if ("提现".equals(v)) { localEntity.setValue(getString(R.string.block_withdraw)); } if ("转账".equals(v)) { localEntity.setValue(getString(R.string.chat_bottom_tran)); } if ("红包".equals(v)) { localEntity.setValue(getString(R.string.chat_bonus)); } if ("互兑".equals(v)) { localEntity.setValue(getString(R.string.chat_exchange)); } if ("退款".equals(v)) { localEntity.setValue(getString(R.string.refund)); } } } recyclerView.setRefreshing(true); } else { logStringResource(-1); recyclerView.setRefreshing(true); } }


}
