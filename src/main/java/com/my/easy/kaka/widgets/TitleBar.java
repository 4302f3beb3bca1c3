/*
 * A fixed-height title bar laid out by hand. It has a left container holding one text view (text,
 * an icon, or both), a centre container with a title and subtitle, a right container, and a
 * one-pixel divider at the bottom. onMeasure gives the centre container the screen width minus
 * twice the wider side container, and onLayout places it between the sides so the title stays
 * centred on screen. When immersive mode is on, the status bar height is added above the bar's
 * content. Clicks on views whose tag is an OnActionClickListener are forwarded to that listener.
 */
package com.my.easy.kaka.widgets;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

public class TitleBar extends ViewGroup implements View.OnClickListener {

    private View mDividerView;
    private LinearLayout leftContainer;
    private LinearLayout centerContainer;
    private LinearLayout rightContainer;
    private TextView titleView;
    private TextView subTitleView;
    private View customTitleView;
    private TextView leftTextView;

    /**
     * All sizes are in pixels; screenWidth, not this view's own width, drives the horizontal
     * layout.
     */
    private int smallPadding;
    private int screenWidth;
    private int actionTextColor;
    private int paddingHorizontal;
    private int mHeight;
    private int statusBarHeight;
    private boolean immersive;

    public TitleBar(Context context) {
        super(context);
        init(context);
    }

    public TitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public TitleBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context) {
        screenWidth = getResources().getDisplayMetrics().widthPixels;
        // immersive is still false here, so statusBarHeight starts at 0 until setImmersive(true)
        // is called.
        if (immersive) {
            statusBarHeight = getStatusBarHeight();
        }
        smallPadding = dp2px(5);
        paddingHorizontal = dp2px(10);
        // Default bar height of 48 dp, used when the parent does not give an exact height.
        mHeight = dp2px(48);
        initViews(context);
    }

    private void initViews(Context context) {
        leftContainer = new LinearLayout(context);
        centerContainer = new LinearLayout(context);
        rightContainer = new LinearLayout(context);
        mDividerView = new View(context);
        // The side containers wrap their content horizontally and fill the bar's height.
        ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        leftTextView = new TextView(context);
        leftTextView.setPadding(0, 0, smallPadding + dp2px(10), 0);
        leftContainer.addView(leftTextView);
        leftContainer.setGravity(Gravity.CENTER);
        leftTextView.setTextSize(15);
        leftTextView.setSingleLine();
        leftTextView.setGravity(Gravity.CENTER_VERTICAL);
        leftContainer.setPadding(paddingHorizontal, 0, paddingHorizontal, 0);

        titleView = new TextView(context);
        subTitleView = new TextView(context);
        centerContainer.addView(titleView);
        centerContainer.addView(subTitleView);
        centerContainer.setGravity(Gravity.CENTER);

        titleView.setTextSize(18);
        titleView.setSingleLine();
        titleView.setGravity(Gravity.CENTER);
        titleView.setEllipsize(TextUtils.TruncateAt.END);
        subTitleView.setTextSize(12);
        subTitleView.setSingleLine();
        subTitleView.setGravity(Gravity.CENTER);
        subTitleView.setEllipsize(TextUtils.TruncateAt.END);

        rightContainer.setPadding(paddingHorizontal, 0, paddingHorizontal, 0);

        // Child order is left, centre, right, divider; the divider is one pixel high and spans the
        // full width.
        addView(leftContainer, lp);
        addView(centerContainer);
        addView(rightContainer, lp);
        addView(mDividerView, new ViewGroup.LayoutParams(LayoutParams.MATCH_PARENT, 1));
    }

    /**
     * 沉浸式状态栏
     */
    public void setImmersive(boolean enable) {
        immersive = enable;
        if (immersive) {
            // Used at the next measure and layout, which add this height to the bar and push every
            // child down by it.
            statusBarHeight = getStatusBarHeight();
        } else {
            statusBarHeight = 0;
        }
    }

    public void setHeight(int height) {
        this.mHeight = height;
        // onMeasure reads mHeight only when the height spec is not EXACTLY.
        setMeasuredDimension(getMeasuredWidth(), mHeight);
    }

    public void setLeftImageResource(int resId) {
        leftTextView.setCompoundDrawablesWithIntrinsicBounds(resId, 0, 0, 0);
    }

    public void setLeftClickListener(OnClickListener listener) {
        leftContainer.setOnClickListener(listener);
    }

    public void setLeftText(CharSequence text) {
        leftTextView.setText(text);
    }

    public void setLeftText(int resId) {
        leftTextView.setText(resId);
    }

    public void setLeftTextSize(float textSize) {
        leftTextView.setTextSize(textSize);
    }

    public void setLeftTextColor(int textColor) {
        leftTextView.setTextColor(textColor);
    }

    public void setLeftVisible(boolean visible) {
        leftTextView.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public void setTitle(CharSequence title) {
        // A newline splits the text into a title with the subtitle below it; a tab keeps both on
        // one line, with two spaces before the subtitle. The split happens only at index > 0, so a
        // leading separator leaves the text as a plain title. Example: "Chat\nOnline" shows "Chat"
        // above "Online".
        int index = title.toString().indexOf("\n");
        if (index > 0) {// 两行
            setTwoLineTitle(title.subSequence(0, index),
                    title.subSequence(index + 1, title.length()), LinearLayout.VERTICAL);
        } else {
            index = title.toString().indexOf("\t");
            if (index > 0) {// 同一行
                setTwoLineTitle(title.subSequence(0, index),
                        "  " + title.subSequence(index + 1, title.length()), LinearLayout.HORIZONTAL);
            } else {
                titleView.setText(title);
                // A plain title hides the subtitle; the container orientation left by an earlier
                // two-part title is not changed.
                subTitleView.setVisibility(View.GONE);
            }
        }
    }

    private void setTwoLineTitle(CharSequence title, CharSequence subTitle, int orientation) {
        centerContainer.setOrientation(orientation);
        titleView.setText(title);
        subTitleView.setText(subTitle);
        subTitleView.setVisibility(View.VISIBLE);
    }

    public void setCenterClickListener(OnClickListener listener) {
        centerContainer.setOnClickListener(listener);
    }

    public void setTitle(int resId) {
        setTitle(getResources().getString(resId));
    }

    public void setTitleColor(int color) {
        titleView.setTextColor(color);
    }

    public void setTitleSize(float size) {
        titleView.setTextSize(size);
    }

    public void setTitleBackground(int resId) {
        titleView.setBackgroundResource(resId);
    }

    public void setSubTitleColor(int color) {
        subTitleView.setTextColor(color);
    }

    public void setSubTitleSize(float size) {
        subTitleView.setTextSize(size);
    }

    public void setCustomTitle(View customTitle) {
        // null shows the text title again and removes the custom view. A non-null view replaces
        // any previous one, fills the centre container and hides the text title.
        if (customTitle == null) {
            titleView.setVisibility(View.VISIBLE);
            if (customTitleView != null) {
                centerContainer.removeView(customTitleView);
            }
        } else {
            if (customTitleView != null) {
                centerContainer.removeView(customTitleView);
            }
            ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(
                    LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
            customTitleView = customTitle;
            centerContainer.addView(customTitle, lp);
            titleView.setVisibility(View.GONE);
        }
    }

    public void setDivider(Drawable drawable) {
        mDividerView.setBackgroundDrawable(drawable);

    }

    public void setDividerColor(int color) {
        mDividerView.setBackgroundColor(color);
    }

    public void setDividerHeight(int dividerHeight) {
        // Changes the layout params in place; the new height is used the next time the divider is
        // measured.
        mDividerView.getLayoutParams().height = dividerHeight;
    }

    public void setActionTextColor(int textColor) {
        actionTextColor = textColor;
    }

    public void setOnTitleClickListener(OnClickListener listener) {
        titleView.setOnClickListener(listener);
    }

    @Override
    public void onClick(View view) {
        // Dispatches to the OnActionClickListener stored as the clicked view's tag; any other tag
        // is ignored.
        Object tag = view.getTag();
        if (tag instanceof OnActionClickListener) {
            ((OnActionClickListener) tag).onActionClick(view);
        }
    }

    public int getActionCount() {
        return rightContainer.getChildCount();
    }

    public TextView getLeftText() {
        return leftTextView;
    }

    public TextView getTitleView() {
        return titleView;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int mSpecHeight = MeasureSpec.getMode(heightMeasureSpec);
        int height;
        // Without an exact height, the bar is mHeight plus the status bar, and the children are
        // measured against exactly mHeight. With an exact height, the status bar height is added
        // on top of the given size.
        if (mSpecHeight != MeasureSpec.EXACTLY) {
            height = mHeight + statusBarHeight;
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(mHeight, MeasureSpec.EXACTLY);
        } else {
            height = MeasureSpec.getSize(heightMeasureSpec) + statusBarHeight;
        }

        measureChild(leftContainer, widthMeasureSpec, heightMeasureSpec);
        measureChild(rightContainer, widthMeasureSpec, heightMeasureSpec);

        // The centre gets screenWidth minus twice the wider side, so it is symmetric on screen.
        // Example: a 1080 px screen with left 150 and right 100 gives a centre 780 wide, laid out
        // from 150 to 930.
        if (leftContainer.getMeasuredWidth() > rightContainer.getMeasuredWidth()) {
            centerContainer.measure(MeasureSpec.makeMeasureSpec(screenWidth - leftContainer.getMeasuredWidth() * 2,
                    MeasureSpec.EXACTLY), heightMeasureSpec);
        } else {
            centerContainer.measure(MeasureSpec.makeMeasureSpec(screenWidth - rightContainer.getMeasuredWidth() * 2,
                    MeasureSpec.EXACTLY), heightMeasureSpec);
        }
        measureChild(mDividerView, widthMeasureSpec, heightMeasureSpec);

        // The width is the spec size, whatever the spec mode.
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Every child starts below statusBarHeight; the right container is anchored to screenWidth
        // rather than to r.
        leftContainer.layout(0, statusBarHeight,
                leftContainer.getMeasuredWidth(), leftContainer.getMeasuredHeight() + statusBarHeight);
        rightContainer.layout(screenWidth - rightContainer.getMeasuredWidth(), statusBarHeight,
                screenWidth, rightContainer.getMeasuredHeight() + statusBarHeight);

        if (leftContainer.getMeasuredWidth() > rightContainer.getMeasuredWidth()) {
            centerContainer.layout(leftContainer.getMeasuredWidth(), statusBarHeight,
                    screenWidth - leftContainer.getMeasuredWidth(), getMeasuredHeight());
        } else {
            centerContainer.layout(rightContainer.getMeasuredWidth(), statusBarHeight,
                    screenWidth - rightContainer.getMeasuredWidth(), getMeasuredHeight());
        }
        // The divider sits at the very bottom of the measured height, which includes the status
        // bar.
        mDividerView.layout(0, getMeasuredHeight() - mDividerView.getMeasuredHeight(),
                getMeasuredWidth(), getMeasuredHeight());
    }

    public static int dp2px(int dpValue) {
        // Uses the system density, so no Context is needed; adding 0.5 before truncating rounds to
        // the nearest pixel.
        return (int) (0.5f + dpValue * Resources.getSystem().getDisplayMetrics().density);
    }

    public static int getStatusBarHeight() {
        return getDimensionByName(Resources.getSystem(), "status_bar_height");
    }

    private static int getDimensionByName(Resources res, String name) {
        // Looks up the platform's status_bar_height dimension and returns 0 when the identifier is
        // not found.
        int resId = res.getIdentifier(name, "dimen", "android");
        return resId > 0 ? res.getDimensionPixelSize(resId) : 0;
    }

    public interface OnActionClickListener {
        void onActionClick(View view);
    }
}
