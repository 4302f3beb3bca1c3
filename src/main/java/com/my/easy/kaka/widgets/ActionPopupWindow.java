/*
 * A small popup with two actions, like and comment, that opens beside an anchor view and reports
 * which one was tapped. The constructor inflates the layout, sizes the window at 180 by 30 dp and
 * seeds the item list with the Like and Comment titles. show opens the popup next to the anchor,
 * or closes it if it is already open. A tap on either row dismisses the popup and calls the
 * listener with item 0 or item 1. Only indices 0 and 1 of mActionItems are tied to rows, so items
 * added later never reach the listener.
 */
package com.my.easy.kaka.widgets;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.my.easy.kaka.R;
import com.my.easy.kaka.mvp.modle.ActionItem;
import com.my.easy.kaka.utils.circleutils.DensityUtils2;
import com.yuyh.library.utils.ScreenUtils;

import java.util.ArrayList;

public class ActionPopupWindow extends PopupWindow implements
        View.OnClickListener {


    private Context mContext;
    private TextView digView, commentView;

    private LinearLayout likeLayout;
    private LinearLayout commentLayout;
    private Rect mRect = new Rect();
    /**
     * Reused buffer for the anchor's screen x and y, filled by show.
     */
    private final int[] location = new int[2];

    private OnActionItemClickListener actionListener;

    /**
     * A position in this list is what onClick reports: index 0 backs the like row and index 1
     * backs the comment row.
     */
    private ArrayList<ActionItem> mActionItems = new ArrayList<ActionItem>();

    public void setOnActionItemClickListener(OnActionItemClickListener listener) {
        actionListener = listener;
    }

    public ArrayList<ActionItem> getActionItems() {
        return mActionItems;
    }


    @SuppressLint("InflateParams")
    public ActionPopupWindow(Context context) {
        mContext = context;

        // Inflated without a parent because a PopupWindow takes its content view directly; the
        // window size is set explicitly below instead of coming from layout params.
        View view = LayoutInflater.from(context).inflate(R.layout.social_sns_popupwindow, null, false);

        digView = (TextView)view.findViewById(R.id.digBtn);
        commentView = (TextView)view.findViewById(R.id.commentBtn);

        likeLayout = (LinearLayout) view.findViewById(R.id.ll_zan);
        commentLayout = (LinearLayout) view.findViewById(R.id.ll_pinlun);
        likeLayout.setOnClickListener(this);
        commentLayout.setOnClickListener(this);

        setContentView(view);

        // Sizes are converted from dp so the popup keeps the same physical size on any screen
        // density; show uses getWidth and getHeight to place it.
        setWidth(DensityUtils2.dp2px(context, 180));
        setHeight(DensityUtils2.dp2px(context,30));

        // Focusable together with outside-touchable lets a touch outside the window, or the back
        // key, dismiss it.
        setFocusable(true);
        setOutsideTouchable(true);
        update();

        // A fully transparent background drawable is set so the PopupWindow has a background to
        // handle outside touches with.
        setBackgroundDrawable(new ColorDrawable(00000000));

        setAnimationStyle(R.style.social_pop_anim);

        // Runs last, after mContext is assigned, because the titles come from string resources.
        initActionItems();
    }


    /**
     * Null actions are ignored, so the list holds no null entries.
     */
    public void addActionItem(ActionItem action) {
        if (action != null) {
            mActionItems.add(action);
        }
    }


    private void initActionItems() {
        addActionItem(new ActionItem(mContext.getString(R.string.Like)));
        addActionItem(new ActionItem(mContext.getString(R.string.Comment)));
    }


    public void show(View anchor) {
        anchor.getLocationOnScreen(location);
        mRect.set(location[0], location[1], location[0] + anchor.getWidth(), location[1]
                + anchor.getHeight());

        // The like label is refreshed from item 0 on every show, so changing that item's title
        // before showing updates the button.
        digView.setText(mActionItems.get(0).mTitle);

        // Calling show while already showing closes the popup instead. The popup is placed left of
        // the anchor, with a ScreenUtils.dpToPx(6) gap, and centred vertically on it. For example, a 60 px popup
        // next to a 40 px anchor at y 500 appears at y 490.
        if (!isShowing()) {
            showAtLocation(anchor, Gravity.NO_GRAVITY, location[0] - getWidth() - ScreenUtils.dpToPx(6), location[1]
                    - (getHeight() - anchor.getHeight()) / 2);
        } else {
            dismiss();
        }
    }


    @Override
    public void onClick(View view) {
        // The window closes before the listener runs; setOnActionItemClickListener must have been
        // called before either row is tapped.
        dismiss();
        switch (view.getId()) {
            case R.id.ll_zan:
                actionListener.onActionItemClick(mActionItems.get(0), 0);
                break;
            case R.id.ll_pinlun:
                actionListener.onActionItemClick(mActionItems.get(1),1);
                break;

            default:
                break;
        }

    }


    public interface OnActionItemClickListener {
        void onActionItemClick(ActionItem actionItem, int position);
    }
}
