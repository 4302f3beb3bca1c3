/*
 * Shows payment messages as RecyclerView rows, one row per ImMessage in the list given to the
 * constructor. onCreateViewHolder inflates the row layout into a MyViewHolder, whose views
 * ButterKnife binds. onBindViewHolder fills that holder from the message at its position: a
 * relative send time, the sender name, labels chosen by message type and an amount parsed from the
 * JSON content. The row count is the list's size, read on each call, so the caller's list is the
 * live data source.
 */
package com.my.easy.kaka.uis.adapters;

import com.my.easy.kaka.utils.TimeFormatter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.my.easy.kaka.R;
import com.my.easy.kaka.entities.ImMessage;

import java.text.DecimalFormat;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class AccountAdapter extends BaseRecycleViewAdapter {

    private Context context;
    private List<ImMessage> messages;
    private LayoutInflater inflater;

    /**
     * Keeps the caller's list by reference. The inflater is built once here from the context and
     * reused for every row.
     */
    public AccountAdapter(Context context, List<ImMessage> messages) {
        this.context = context;
        this.messages = messages;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.layout_account_item, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int i) {

        ImMessage msg = messages.get(i);
        Integer messageType = msg.getMessageType();
        String content = msg.getContent();
        String fromname = msg.getFromname();
        Long sendTime = msg.getSendTime();
        String timeAgo = TimeFormatter.formatRelativeTime(sendTime);
        MyViewHolder mHolder = (MyViewHolder) holder;
        // The same relative-time text goes into both tvTime and tvTimes.
        mHolder.tvTime.setText(timeAgo);
        mHolder.tvTimes.setText(timeAgo);
        mHolder.tvName.setText(fromname);
        // Type 39 gets the receive-side labels (amount received, payer). Every other type gets the
        // pay-side labels, including any value the code does not list.
        if (messageType == 39) {
            mHolder.tvType.setText("收款");
            mHolder.tvTitle.setText("收款金额:");
            mHolder.tvTitle2.setText("付款方:");
        } else {
            mHolder.tvType.setText("付款");
            mHolder.tvTitle.setText("付款金额:");
            mHolder.tvTitle2.setText("收款方:");
        }
        // content must be a JSON object with an "amt" field. On a JSON error, tvAmt is cleared.
        try {
            JSONObject jsonObject = new JSONObject(content);
            double amt = Double.parseDouble(jsonObject.getString("amt"));
            // The pattern keeps at least one integer digit and exactly two decimals. For example,
            // content {"amt":"5"} gives ￥5.00 and "0.5" gives ￥0.50.
            DecimalFormat df = new DecimalFormat("######0.00");
            String s = df.format(amt);
            mHolder.tvAmt.setText("￥" + s);
        } catch (JSONException e) {
            mHolder.tvAmt.setText("");
            e.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        return messages.size();
    }

    static class MyViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_time)
        TextView tvTime;
        @BindView(R.id.tvpinzheng)
        TextView tvpinzheng;
        @BindView(R.id.tv_times)
        TextView tvTimes;
        @BindView(R.id.tv_type)
        TextView tvType;
        @BindView(R.id.tv_title)
        TextView tvTitle;
        @BindView(R.id.tv_amt)
        TextView tvAmt;
        @BindView(R.id.tv_title2)
        TextView tvTitle2;
        @BindView(R.id.tv_name)
        TextView tvName;

        MyViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
