/*
 * Finds the shared parts of a moments row and gives subclasses a hook to fill the row's view stub
 * for their view type. The constructor stores viewType, calls inflateViewStub before looking up
 * the shared views, and then makes one ActionPopupWindow for the row. inflateViewStub forwards to
 * inflateContent, which does nothing here, so a subclass that overrides neither leaves the stub
 * empty.
 */
package com.my.easy.kaka.uis.adapters.holder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.my.easy.kaka.R;
import com.my.easy.kaka.widgets.ActionPopupWindow;
import com.my.easy.kaka.widgets.CommentListView;
import com.my.easy.kaka.widgets.ExpandTextView;
import com.my.easy.kaka.widgets.PraiseListView;

/**
 * A row of the moments feed (adapter_circle_item): the common parts, and a body that a subclass
 * inflates into the row's view stub by its view type.
 */
public abstract class CircleViewHolder extends RecyclerView.ViewHolder {
    public int viewType;
    public ImageView headIv;
    public TextView nameTv;
    public TextView urlTipTv;
    public ExpandTextView contentTv;
    public TextView timeTv;
    public TextView deleteBtn;
    public ImageView snsBtn;
    public View topLine;
    public LinearLayout digCommentBody;
    public PraiseListView praiseListView;
    public View praiseDivider;
    public CommentListView commentList;
    public ActionPopupWindow actionPopup;

    public CircleViewHolder(View itemView, int viewType) {
        super(itemView);
        this.viewType = viewType;
        // This call runs inside the superclass constructor, before the subclass's own field
        // initializers and constructor body. An override must not rely on fields set there.
        inflateViewStub(viewType, (ViewStub) itemView.findViewById(R.id.viewStub));
        headIv = itemView.findViewById(R.id.headIv);
        nameTv = itemView.findViewById(R.id.nameTv);
        urlTipTv = itemView.findViewById(R.id.urlTipTv);
        contentTv = itemView.findViewById(R.id.contentTv);
        timeTv = itemView.findViewById(R.id.timeTv);
        deleteBtn = itemView.findViewById(R.id.deleteBtn);
        snsBtn = itemView.findViewById(R.id.snsBtn);
        topLine = itemView.findViewById(R.id.topLine);
        digCommentBody = itemView.findViewById(R.id.digCommentBody);
        praiseListView = itemView.findViewById(R.id.praiseListView);
        praiseDivider = itemView.findViewById(R.id.lin_dig);
        commentList = itemView.findViewById(R.id.commentList);
        // One popup is made per holder and reused each time the holder is bound.
        actionPopup = new ActionPopupWindow(itemView.getContext());
    }

    /**
     * Puts the body of this view type into the stub.
     */
    public void inflateViewStub(int viewType, ViewStub viewStub) {
        inflateContent(viewType, viewStub);
    }

    public void inflateContent(int viewType, ViewStub viewStub) {
    }
}
