/*
 * Lists the people who received a red packet, each with avatar, name, time received, amount and a
 * best-luck badge. setData replaces the list reference and redraws every row. Until setData is
 * called, or if it is given null, the list shows no rows.
 */
package com.my.easy.kaka.uis.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.my.easy.kaka.R;
import com.my.easy.kaka.entities.RedPacketUserEntivity;
import com.yuyh.library.utils.ImageLoaderUtils;
import com.yuyh.library.utils.TimeUtils;

import java.util.List;

public class RedPackageDetailsAdapter extends RecyclerView.Adapter<RedPackageDetailsAdapter.ViewHolder> {
    private List<RedPacketUserEntivity> data;
    private LayoutInflater inflater;
    private Context context;

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        bindItem(holder, position);
    }

    public RedPackageDetailsAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
    }


    public void setData(List<RedPacketUserEntivity> data) {
        this.data = data;
        notifyDataSetChanged();
    }


    public ViewHolder createItemHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_receive_red_package_people, parent, false);
        return new ViewHolder(view);
    }

    public void bindItem(ViewHolder holder, int position) {
        RedPacketUserEntivity entivity = data.get(position);
        // Only the exact string "1" shows the best-luck badge; null or any other value hides it.
        // INVISIBLE rather than GONE keeps the badge's space, so every row keeps the same layout.
        if (entivity.getIsZui() != null && entivity.getIsZui().equals("1")) {
            holder.bestLuckLayout.setVisibility(View.VISIBLE);
        } else {
            holder.bestLuckLayout.setVisibility(View.INVISIBLE);
        }
        holder.nickName.setText(entivity.getName());
        // createTime must be a decimal string that fits in a long. Long.parseLong throws
        // NumberFormatException on null, empty or non-numeric input, and binding the row would
        // then fail.
        String receiveTime = TimeUtils.formatDateTimeSeconds(Long.parseLong(entivity.getCreateTime()));

        holder.receiveTime.setText(receiveTime);
        holder.amount.setText(entivity.getAmount());


        // Uses the context given to the constructor, not the parent's, to load the avatar.
        ImageLoaderUtils.loadPortrait(context,entivity.getHeadUrl(),holder.headImg);
    }


    @Override
    public int getItemCount() {

        return data == null ? 0 : data.size();
    }

    /**
     * A non-static inner class, so each holder also keeps a reference to its adapter.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        ImageView headImg;
        TextView nickName;
        TextView receiveTime;
        TextView amount;

        LinearLayout bestLuckLayout;

        public ViewHolder(View itemView) {
            super(itemView);
            // init the item view's
            headImg = (ImageView) itemView.findViewById(R.id.head_img);
            nickName = (TextView) itemView.findViewById(R.id.nick_name);
            receiveTime = (TextView) itemView.findViewById(R.id.receive_time);
            amount = (TextView) itemView.findViewById(R.id.receive_money);


            bestLuckLayout = (LinearLayout) itemView.findViewById(R.id.linear_zuijia);
        }

    }
}
