/*
 * Shows wallet bill entries as RecyclerView rows, each with a kind icon and label, a month-and-day
 * time and a signed, coloured amount. The standard callbacks delegate to createItemViewHolder and
 * bindViewHolder, which work on IViewHolder rows. A click looks up the entry at the row's current
 * position and passes it to the optional listener. Binding picks the prefix and colour from the
 * category first, then lets the type switch set the icon and label and, for withdrawals, replace
 * the amount text.
 */
package com.my.wallet.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.aspsine.irecyclerview.IViewHolder;
import com.my.easy.kaka.R;
import com.my.wallet.entity.BillItemEntity;
import com.my.wallet.util.DateUtils;
import com.my.wallet.util.NumberUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class BillAdapter extends RecyclerView.Adapter {
    private List<BillItemEntity> list = new ArrayList<>();
    private Context context;
    /**
     * Scratch value for the row being bound. Both branches below set it before use, and the
     * withdrawal case reuses it to rebuild the amount text.
     */
    private String amountPrefix;
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        bindViewHolder((IViewHolder) viewHolder,i);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        return createItemViewHolder(viewGroup,i);
    }

    public BillAdapter(Context context) {
        this.context = context;
    }

    @NonNull
    public IViewHolder createItemViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_bill, viewGroup, false);
        ViewHolder viewHolder = new ViewHolder(view);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The position is read at click time, so a moved or recycled row maps to the entry
                // it currently shows.
                int position = viewHolder.getIAdapterPosition();
                Log.e("okhttp", "position:" + position);
                // Skips the lookup when the list is null or empty, or the row has no position.
                if (position != RecyclerView.NO_POSITION && list != null && list.size() > 0){
                    BillItemEntity entity = list.get(position);
                    if (itemClickListener != null) itemClickListener.onItemClick(position,entity,view);
                }
            }
        });
        return viewHolder;
    }

    public void bindViewHolder(IViewHolder holder, int i) {
        ViewHolder viewHolder = (ViewHolder) holder;
        BillItemEntity entity = list.get(i);
        // create_time must be a numeric string: a null or non-numeric value makes Integer.parseInt
        // throw NumberFormatException.
        Date date = DateUtils.toDate(Integer.parseInt(entity.getCreate_time()));
        Calendar cal = Calendar.getInstance();
        cal.setTime(date);
        // Minutes are padded to two digits (5 becomes "05", 42 stays "42"), but the hour is not,
        // so nine past five minutes shows as "9:05".
        String mins = cal.get(Calendar.MINUTE) <10 ? "0" + cal.get(Calendar.MINUTE) : "" + cal.get(Calendar.MINUTE);
        // Calendar.MONTH counts from 0, hence the + 1. Because + runs left to right, the two ints
        // add first, so March (2) prints as 3, followed by the month suffix string, the day, the
        // day suffix, two spaces and the time.
        viewHolder.mTvTime.setText(cal.get(Calendar.MONTH) + 1 + context.getResources().getString(R.string.bright) + cal.get(Calendar.DAY_OF_MONTH) + context.getResources().getString(R.string.day)
        + "  " + cal.get(Calendar.HOUR_OF_DAY) + ":" + mins);

        // TextUtils.equals accepts a null category. "receive" gets a "+" prefix and the highlight
        // colour, while any other category ("send" included) gets no prefix and the plain colour.
        if (TextUtils.equals("receive",entity.getCategory())){
            amountPrefix = "+";
            viewHolder.mText.setTextColor(context.getResources().getColor(R.color.text_gray_fa6a11));
        } else {
            amountPrefix = "";
            viewHolder.mText.setTextColor(context.getResources().getColor(R.color.colorT12));
        }

        // Default amount text; the withdrawal case below replaces it with the amount plus the fee.
        viewHolder.mText.setText(amountPrefix + entity.getAmount() + " " + entity.getCoin_name());

        // Kinds that share a case share an icon and a label. An unlisted kind sets neither,
        // leaving what the recycled view last showed, and a null kind throws NullPointerException.
        switch (entity.getT_type()){
            case "1":
            case "7":
                // 充值
                viewHolder.mIvIcon.setImageResource(R.mipmap.icon_congzhi);
                viewHolder.mTvWhat.setText(R.string.recharge);
                break;
            case "2":
            case "95":
                // 提现
                viewHolder.mIvIcon.setImageResource(R.mipmap.icon_tixian);
                viewHolder.mTvWhat.setText(R.string.block_withdraw);
                // Withdrawals show NumberUtils.add2 of amount and fee instead, keeping the prefix
                // and colour chosen above.
                viewHolder.mText.setText(amountPrefix + NumberUtils.add2(entity.getAmount(),entity.getFee()) + " " + entity.getCoin_name());
                break;
            case "3":
                // 转账
                viewHolder.mIvIcon.setImageResource(R.mipmap.icon_zhuanzhang);
                viewHolder.mTvWhat.setText(R.string.chat_bottom_tran);
                break;
            case "4":
                // 红包
                viewHolder.mIvIcon.setImageResource(R.mipmap.icon_hongbao);
                viewHolder.mTvWhat.setText(R.string.red_package);
                break;
            case "5":
                // 互兑
                viewHolder.mIvIcon.setImageResource(R.mipmap.icon_hudui);
                viewHolder.mTvWhat.setText(R.string.mutual_exchange);
                break;
            case "6":
                // C2C 交易
                viewHolder.mIvIcon.setImageResource(R.mipmap.icon_c2c);
                viewHolder.mTvWhat.setText(R.string.tran_otc);
                break;
            case "91":
                // 转账退款
                viewHolder.mIvIcon.setImageResource(R.mipmap.icon_tuikuan);
                viewHolder.mTvWhat.setText(R.string.refund_trans);
                break;
            case "92":
                // 红包退款
                viewHolder.mIvIcon.setImageResource(R.mipmap.icon_tuikuan);
                viewHolder.mTvWhat.setText(R.string.refund_red);
                break;
            case "93":
                viewHolder.mIvIcon.setImageResource(R.mipmap.icon_tuikuan);
                viewHolder.mTvWhat.setText(R.string.refund_com);
                break;
            case "94":
                // C2C 交易退款
                viewHolder.mIvIcon.setImageResource(R.mipmap.icon_tuikuan);
                viewHolder.mTvWhat.setText(R.string.refund_otc);
                break;
        }
    }

    /**
     * Returning the position makes every row its own view type. Holders are then reused only for
     * the same position, and the viewType passed to createItemViewHolder goes unused.
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }

    @Override
    public int getItemCount() {
        // A null or empty list gives zero rows, matching the null and empty checks in the click
        // handler.
        return list != null && list.size() > 0 ? list.size() : 0;
    }

    /**
     * The list is kept by reference, not copied, so later changes to the caller's list show only
     * after another notify.
     */
    public void setList(List<BillItemEntity> list){
        this.list = list;
        notifyDataSetChanged();
    }

    /**
     * ButterKnife.bind fills the four fields from the row view through
     * BillAdapter$ViewHolder_ViewBinding.
     */
    static class ViewHolder extends IViewHolder {
        @BindView(R.id.iv_icon)
        ImageView mIvIcon;
        @BindView(R.id.tvWhat)
        TextView mTvWhat;
        @BindView(R.id.tvTime)
        TextView mTvTime;
        @BindView(R.id.text)
        TextView mText;

        ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Optional. While it is null, a click finds its entry but nothing is called.
     */
    private OnItemClickListener<BillItemEntity> itemClickListener;

    public void setOnItemClickListener(OnItemClickListener<BillItemEntity> itemClickListener) {
        this.itemClickListener = itemClickListener;
    }
}
