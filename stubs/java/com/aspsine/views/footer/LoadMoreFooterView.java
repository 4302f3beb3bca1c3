// Stand-in for IRecyclerView's footer (com.aspsine): the load-more row, showing "loading", an error (tap to retry) or the end.
package com.aspsine.views.footer;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

public class LoadMoreFooterView extends FrameLayout {
    public enum Status {
        GONE, LOADING, ERROR, THE_END
    }

    private final TextView text;
    private Status status = Status.GONE;

    public LoadMoreFooterView(Context context) {
        this(context, null);
    }

    public LoadMoreFooterView(Context context, AttributeSet attrs) {
        super(context, attrs);
        text = new TextView(context);
        text.setGravity(Gravity.CENTER);
        int pad = (int) (12 * context.getResources().getDisplayMetrics().density);
        text.setPadding(pad, pad, pad, pad);
        addView(text, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        setStatus(Status.GONE);
    }

    public Status getStatus() {
        return status;
    }

    public void setStatus(Status status) {
        this.status = status;
        text.setVisibility(status == Status.GONE ? GONE : VISIBLE);
        text.setText(status == Status.LOADING ? "Loading…" : status == Status.ERROR ? "Load failed, tap to retry" : status == Status.THE_END ? "No more" : "");
    }

    /** Another page may be asked for: nothing is loading and the end is not reached. */
    public boolean canLoadMore() {
        return status == Status.GONE || status == Status.ERROR;
    }
}
