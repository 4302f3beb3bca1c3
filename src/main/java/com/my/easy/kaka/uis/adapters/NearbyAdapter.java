/*
 * Shows nearby users in a RecyclerView, one row per entry of the list passed to the constructor,
 * with name, optional signature, sex icon, avatar and a distance label. The distance is computed
 * on each bind from the entry's latitude and longitude and from the location kept in preferences
 * under "lat" and "lnt". Tapping a row opens PersonMsgActivity with the user's id as a long.
 */
package com.my.easy.kaka.uis.adapters;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.my.easy.kaka.R;
import com.my.easy.kaka.entities.NearbyEntivity;
import com.my.easy.kaka.uis.activities.PersonMsgActivity;
import com.my.easy.kaka.uis.adapters.holder.NearbyHolder;
import com.my.easy.kaka.utils.ChatHelper;
import com.yuyh.library.utils.ImageLoaderUtils;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class NearbyAdapter extends BaseRecycleViewAdapter {
    private LayoutInflater inflater;
    private Context context;
    private List<NearbyEntivity.ListBean> beans = new ArrayList<>();

    public NearbyAdapter(Context context, List<NearbyEntivity.ListBean> users) {
        this.context = context;
        // The caller's list is kept by reference, so the caller's later changes to it show once
        // the adapter is notified.
        this.beans = users;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.layout_nearby_item, parent, false);
        return new NearbyHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder h, final int position) {
        final NearbyEntivity.ListBean bean = beans.get(position);
        final NearbyHolder holder = (NearbyHolder) h;
        final String id = bean.getId();
        String headUrl = bean.getHeadUrl();
        String name = bean.getName();
        holder.tvName.setText(name);


        // The signature is hidden when null or empty and shown otherwise; both branches set
        // visibility because holders are reused.
        if (bean.getSign() == null || mabeijianxi.camera.util.StringUtils.isEmpty(bean.getSign())) {
            holder.signText.setVisibility(View.GONE);
        } else {
            holder.signText.setText("" + bean.getSign());
            holder.signText.setVisibility(View.VISIBLE);
        }

        holder. nearbyLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, PersonMsgActivity.class);
                // The id string must be numeric, because Long.parseLong throws on anything else
                // when the row is tapped.
                intent.putExtra("id", Long.parseLong(id));
                context.startActivity(intent);
            }
        });
        String latitude = bean.getLatitude();
        String longitude = bean.getLongitude();
        Double beanLa = Double.valueOf(latitude);
        Double beanLo = Double.valueOf(longitude);

        String x1 = ChatHelper.getPrefString(context, "lat");

        String y1 = ChatHelper.getPrefString(context, "lnt");
        Double x2 = Double.valueOf(x1);
        Double y2 = Double.valueOf(y1);
        // Arguments go longitude first, then latitude, first for the entry and then for the stored
        // location. Double.valueOf throws if any of the four strings is null or not a number.
        double distance = ChatHelper.calculateDistance(beanLo, beanLa, y2, x2);

        // At 1000 or more, the value is divided by 1000 and shown with two decimals, so 1534.6
        // becomes "1.53". Below 1000 it is truncated to a whole number, so 999.9 shows 999.
        if (distance >= 1000) {

            DecimalFormat df = new DecimalFormat("######0.00");
            double v = distance / 1000;
            String distance2 = df.format(v);
            holder.locationText.setText(context.getString(R.string.distance_from_you) + distance2 + context.getString(R.string.kilometre));

        } else {
            holder.locationText.setText(context.getString(R.string.distance_from_you) + (int) distance + context.getString(R.string.rice));
        }

        String sex = bean.getSex();

        // The divider view is hidden only on the last row and shown again on others, since a
        // recycled holder may come from the last row.
        if (position == beans.size()-1){
            holder.view.setVisibility(View.GONE);
        }else {
            holder.view.setVisibility(View.VISIBLE);

        }

        // Only the two literal sex values map to an icon, icon_boy and icon_girl; any other
        // non-empty value and an empty one both hide it.
        if (!mabeijianxi.camera.util.StringUtils.isEmpty(sex)) {
            holder.sexImg.setVisibility(View.VISIBLE);
            switch (sex) {
                case "男":
                    holder.sexImg.setImageResource(R.mipmap.icon_boy);
                    break;
                case "女":
                    holder.sexImg.setImageResource(R.mipmap.icon_girl);
                    break;
                default:
                    holder.sexImg.setVisibility(View.GONE);
                    break;
            }
        } else {
            holder.sexImg.setVisibility(View.GONE);
        }
        ImageLoaderUtils.loadCircleImage(context, headUrl, holder.imgIcon);
    }

    @Override
    public int getItemCount() {
        return beans.size();
    }
}
