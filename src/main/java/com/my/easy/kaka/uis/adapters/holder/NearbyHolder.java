/*
 * Holds the views of one row in a list of nearby users, looked up once by id in the constructor so
 * binding code can set icon, name, signature, location and sex image directly.
 */
package com.my.easy.kaka.uis.adapters.holder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.my.easy.kaka.R;

public class NearbyHolder extends RecyclerView.ViewHolder {
    public ImageView imgIcon;
    public TextView tvName;
    public TextView signText;
    public TextView locationText;
    public ImageView sexImg;
    public View view;
    public RelativeLayout nearbyLayout;

    public NearbyHolder(View view)
    {
        super(view);
        imgIcon=(ImageView)view.findViewById( R.id.img_icon );
        tvName=(TextView)view.findViewById( R.id.tv_name );
        signText=(TextView)view.findViewById(R.id.tv_sign);
        locationText=(TextView)view.findViewById(R.id.tv_location);
        sexImg=(ImageView)view.findViewById(R.id.img_sex);
        // The field named view holds the child with id lineview, not the row itself; this. is
        // needed because the parameter shadows the field.
        this.view=view.findViewById(R.id.lineview);
        nearbyLayout=view.findViewById(R.id.nearby);
    }
}
