/*
 * Shows one red packet's details in a list. BaseActivity calls initData before setupViews, so the
 * RedEnvelopesState is read from the intent before the adapter is built. When the state or its
 * receiver list is missing, the adapter is attached without it, and the header, rows or footer it
 * would fill stay unset.
 */
package com.my.wallet.controller.redenvelope;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.my.easy.kaka.R;
import com.my.wallet.adapter.RedEnvelopesDetailsAdapter;
import com.my.wallet.controller.base.BaseActivity;
import com.my.wallet.entity.RedEnvelopesState;

/**
 * Who took how much of one red packet: the RedEnvelopesState that RedEnvelopesDialog hands on as
 * "RED_ENVELOPES_ID", shown by RedEnvelopesDetailsAdapter (header, one row a receiver, footer).
 */
public class RedEnvelopesDetailsActivity extends BaseActivity {

    private RedEnvelopesState redEnvelopesState;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_red_envelopes_details;
    }

    @Override
    protected void initData() {
        // Null when the extra is absent. An extra of another type would throw ClassCastException
        // here.
        redEnvelopesState = (RedEnvelopesState) getIntent().getSerializableExtra("RED_ENVELOPES_ID");
    }

    @Override
    protected void setupViews() {
        ((TextView) findViewById(R.id.pre_tv_title)).setText(getString(R.string.red_packet_details));
        findViewById(R.id.pre_v_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        RedEnvelopesDetailsAdapter adapter = new RedEnvelopesDetailsAdapter(this);
        // A missing state still gets an empty adapter, so the list and back button work.
        if (redEnvelopesState != null) {
            adapter.setRedEnvelopes(redEnvelopesState);
            // The receiver list is passed only when present, so a null list is never handed to
            // setDatas.
            if (redEnvelopesState.getPhistoryList() != null) {
                adapter.setDatas(redEnvelopesState.getPhistoryList());
            }
        }
        RecyclerView recyclerView = findViewById(R.id.recyclerView);
        // A vertical linear layout stacks the header, the receiver rows and the footer in one
        // column.
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
    }
}
