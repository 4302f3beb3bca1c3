/*
 * Base holder for rows of the collection list. The constructor stores the view type and passes the
 * row's ViewStub (id view) to the subclass's inflateContent, which fills in the body for that
 * type. It then looks up the header views shared by all types: avatar, sender name, time, delete
 * button, divider, root and back layout.
 */
package com.my.easy.kaka.uis.adapters.holder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewStub;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.my.easy.kaka.R;

public abstract class ColactionBaseViewHolder extends RecyclerView.ViewHolder{

    public static int TYPE_TEXT=0x01;
    public static int TYPE_VOICE=0x03;
    public static int TYPE_IMAGE=0x02;
    public static int TYPE_EMOJI=0x05;
    public static int TYPE_URL=0x06;
    public static int TYPE_VIDEO=0x04;


    public ImageView headImage;;
    public TextView fromNameText;
    public TextView tvTime;
    public Button deleteButton;
    public View rootView;
    public View dividerView;
    public LinearLayout backLayout;

    public int viewType;

    public ColactionBaseViewHolder(View itemView, int viewType) {
        super(itemView);
        this.viewType=viewType;
        ViewStub viewStub=itemView.findViewById(R.id.view);
        // inflateContent runs inside the super constructor, before the subclass's field
        // initializers and constructor body run, so a subclass field set here is kept only if that
        // field has no initializer.
        inflateContent(viewType,viewStub);

        backLayout=itemView.findViewById(R.id.backlayout);
        headImage=itemView.findViewById(R.id.img_head);
        // Found by tv_time anywhere in the row; subclasses that declare their own tvTime hide this
        // field instead of replacing it.
        tvTime=itemView.findViewById(R.id.tv_time);
        fromNameText=itemView.findViewById(R.id.tv_fromname);
        dividerView=itemView.findViewById(R.id.divider_view);
        rootView=itemView.findViewById(R.id.root);
        deleteButton=itemView.findViewById(R.id.btn_delete);


    }
    public abstract void inflateContent(int viewType, ViewStub viewStub);
}
