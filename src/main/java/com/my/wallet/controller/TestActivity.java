/*
 * Shows an IRecyclerView with pull-to-refresh and load-more, fed by locally built strings after a
 * one-second delay. onCreate installs a vertical layout and TestIRecyclerViewAdapter, enables both
 * gestures, and posts setRefreshing(true) to start in the refreshing state. onRefresh supplies 40
 * items, and onLoadMore appends one. The footer status is the shared state: LOADING while a load
 * is pending and GONE after each refresh or load completes.
 */
package com.my.wallet.controller;

import android.app.Activity;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;

import com.aspsine.irecyclerview.IRecyclerView;
import com.aspsine.irecyclerview.OnRefreshListener;
import com.aspsine.irecyclerview.OnLoadMoreListener;
import com.aspsine.views.footer.LoadMoreFooterView;
import com.my.easy.kaka.R;
import com.my.wallet.adapter.TestIRecyclerViewAdapter;

import java.util.ArrayList;
import java.util.List;

public class TestActivity extends Activity implements OnRefreshListener, OnLoadMoreListener {


    private IRecyclerView iRecyclerView;
    private LoadMoreFooterView footerView;
    private TestIRecyclerViewAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_test);

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);

        iRecyclerView = (IRecyclerView) findViewById(R.id.iRecyclerView);
        iRecyclerView.setLayoutManager(layoutManager);

        // Kept as a field so the refresh and load callbacks can read and set its status.
        footerView = (LoadMoreFooterView) iRecyclerView.getLoadMoreFooterView();
        adapter = new TestIRecyclerViewAdapter(this);

        iRecyclerView.setIAdapter(adapter);

        iRecyclerView.setOnRefreshListener(this);
        iRecyclerView.setOnLoadMoreListener(this);
        iRecyclerView.setLoadMoreEnabled(true);
        iRecyclerView.setRefreshEnabled(true);

        // Posting defers the call until after onCreate returns and the view has been queued for
        // layout.
        iRecyclerView.post(new Runnable() {
            @Override
            public void run() {
                iRecyclerView.setRefreshing(true);
            }
        });

    }

    @Override
    public void onRefresh() {
        request();
    }

    private void request() {
        final List<String> items = new ArrayList<>();

        // Produces test 0 through test 39.
        for (int i = 0; i < 40; i++) {
            items.add("test " + i);
        }

        // The delay stands in for a request; afterwards the refresh state ends and the footer is
        // hidden.
        iRecyclerView.postDelayed(new Runnable() {
            @Override
            public void run() {
                adapter.setList(items);
                iRecyclerView.setRefreshing(false);
                footerView.setStatus(LoadMoreFooterView.Status.GONE);
            }
        }, 1000);
    }


    @Override
    public void onLoadMore() {
        // Ignores the gesture while the footer cannot load more or the list is empty, for example
        // before the first refresh completes.
        if (footerView.canLoadMore() && adapter.getItemCount() > 0) {
            footerView.setStatus(LoadMoreFooterView.Status.LOADING);
            loadMore();
        }
    }


    /**
     * Each call appends the same single item, load 1, so repeated loads add duplicates.
     */
    private void loadMore() {
        final List<String> items = new ArrayList<>();
        items.add("load 1");

        footerView.postDelayed(new Runnable() {
            @Override
            public void run() {
                adapter.appendList(items);
                footerView.setStatus(LoadMoreFooterView.Status.GONE);
            }
        }, 1000);
    }
}
