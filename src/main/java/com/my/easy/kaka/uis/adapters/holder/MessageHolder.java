/*
 * Caches the child views of one row in a RecyclerView message list so an adapter can fill them
 * without repeating lookups on each bind. The constructor looks up each view once from the row's
 * root by resource id. It stores each one in a public final field, which the adapter reads and
 * sets directly.
 */
package com.my.easy.kaka.uis.adapters.holder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mcxtzhang.swipemenulib.SwipeMenuLayout;
import com.my.easy.kaka.R;
import com.my.easy.kaka.utils.TribeAvatar;

public class MessageHolder extends RecyclerView.ViewHolder {

    public static final String TAG = "com.my.easy.kaka.uis.adapters.holder.MessageHolder";
    /**
     * Root view of the row, the same object RecyclerView keeps as itemView.
     */
    public final View mView;

    public final ImageView img;
    public final TextView content;
    public final TextView nick;
    public final TextView time;
    public final TextView unreadNumber;
    public final TextView atText;
    public final ImageView img1;
    public final ImageView img2;
    public final LinearLayout imgLine;
    public final RelativeLayout msgLayout;
    public final TribeAvatar tribeAvatar;
    /**
     * Found under the id root; a view of another class under that id would fail the cast at this
     * assignment.
     */
    public final SwipeMenuLayout swipeLayout;
    /**
     * No click listeners are set on these buttons here, so whoever binds the row must attach them.
     */
    public final Button flagButton;
    public final Button deleteButton;
    public final ImageView dotImg;
    public final ImageView noAlterImg;

    public MessageHolder(View itemView) {
        super(itemView);
        mView = itemView;

        // An id missing from the inflated layout leaves its field null, so binding code must cope
        // with layouts that lack a view.
        img = mView.findViewById(R.id.img);
        content = mView.findViewById(R.id.content);
        nick = mView.findViewById(R.id.nick);
        time = mView.findViewById(R.id.time);
        unreadNumber = mView.findViewById(R.id.unread_number);
        atText = mView.findViewById(R.id.tv_aite);
        img1 = mView.findViewById(R.id.img1);
        img2 = mView.findViewById(R.id.img2);
        imgLine = mView.findViewById(R.id.img_line);
         msgLayout = mView.findViewById(R.id.layout_msg);
        tribeAvatar=mView.findViewById(R.id.tribeavatar);
        swipeLayout=mView.findViewById(R.id.root);
        flagButton=mView.findViewById(R.id.btn_flag);
        deleteButton=mView.findViewById(R.id.btn_delete);
        noAlterImg=mView.findViewById(R.id.iv_no_alter);
        dotImg=mView.findViewById(R.id.ivDot);

    }

}
