/*
 * Stacks the post text above a toggle label and cuts the text to MAX_LINES while collapsed.
 * setText posts a check that runs after layout, when the line count is known, and shows the toggle
 * only for longer text. A tap on the toggle flips isExpand, reapplies the line limit and label
 * through showState, then tells the ExpandStatusListener.
 */
package com.my.easy.kaka.widgets;

import android.content.Context;
import android.text.method.LinkMovementMethod;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.my.easy.kaka.R;

/**
 * Post text cut to a few lines, with a "full text"/"collapse" switch below it when the text is longer.
 */
public class ExpandTextView extends LinearLayout {
    /**
     * Line limit while collapsed, and the line count the text must exceed before the toggle shows.
     */
    public static final int MAX_LINES = 6;

    private TextView contentText;
    private TextView textPlus;
    private boolean isExpand;
    private ExpandStatusListener expandStatusListener;

    public ExpandTextView(Context context) {
        this(context, null);
    }

    public ExpandTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        contentText = new TextView(context);
        // Lets spans in the text, such as URLSpans, open on tap.
        contentText.setMovementMethod(LinkMovementMethod.getInstance());
        textPlus = new TextView(context);
        textPlus.setTextColor(getResources().getColor(R.color.nomal_color));
        textPlus.setVisibility(GONE);
        textPlus.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The new state is applied before the listener hears it, so statusChange gets the
                // state now shown.
                setExpand(!isExpand);
                if (expandStatusListener != null) {
                    expandStatusListener.statusChange(isExpand);
                }
            }
        });
        addView(contentText);
        addView(textPlus);
    }

    public void setText(final CharSequence content) {
        contentText.setText(content);
        // getLineCount is 0 before the text is laid out, so the length check waits for the posted
        // run.
        contentText.post(new Runnable() {
            @Override
            public void run() {
                // The toggle shows only when the laid-out text has more than MAX_LINES lines: 7
                // lines shows it, 6 hides it.
                boolean longText = contentText.getLineCount() > MAX_LINES;
                textPlus.setVisibility(longText ? VISIBLE : GONE);
                showState();
            }
        });
        // Applies the current state at once, so the text has the right limit before the posted
        // check runs; new text does not reset isExpand.
        showState();
    }

    public void setExpand(boolean isExpand) {
        this.isExpand = isExpand;
        showState();
    }

    public boolean isExpand() {
        return isExpand;
    }

    private void showState() {
        // Integer.MAX_VALUE lifts the limit when expanded.
        contentText.setMaxLines(isExpand ? Integer.MAX_VALUE : MAX_LINES);
        textPlus.setText(isExpand ? R.string.social_contract : R.string.social_expend);
    }

    public CharSequence getText() {
        return contentText.getText();
    }

    public void setExpandStatusListener(ExpandStatusListener listener) {
        this.expandStatusListener = listener;
    }

    public interface ExpandStatusListener {
        void statusChange(boolean isExpand);
    }
}
