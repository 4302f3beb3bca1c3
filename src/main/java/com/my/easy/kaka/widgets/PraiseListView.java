/*
 * Shows who liked a feed item as one block of text: a like icon followed by the users' names,
 * separated by full-width commas, with each name clickable. setDatas stores the list, and
 * notifyDataSetChanged rebuilds the whole SpannableStringBuilder from it. Tapping a name opens
 * PersonMsgActivity for that user and then tells the optional item listener the name's list index.
 * Name and pressed colours come from XML attributes that are read once at construction.
 */
package com.my.easy.kaka.widgets;

import android.content.Context;
import android.content.Intent;
import android.content.res.TypedArray;
import android.support.annotation.NonNull;
import android.support.v7.widget.AppCompatTextView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;

import com.my.easy.kaka.R;
import com.my.easy.kaka.app.App;
import com.my.easy.kaka.entities.FeedPraisesEntity;
import com.my.easy.kaka.uis.activities.PersonMsgActivity;
import com.my.easy.kaka.utils.span.ClickableSpanMovement;
import com.my.easy.kaka.utils.span.ColoredClickableSpan;

import java.util.List;

/**
 * 点赞列表
 */
public class PraiseListView extends AppCompatTextView {

    /**
     * textColor is the colour of each name span; selectorColor is handed to ClickableSpanMovement
     * for the pressed state.
     */
    private int textColor;
    private int selectorColor;
    private OnItemClickListener onItemClickListener;

    public OnItemClickListener getOnItemClickListener() {
        return onItemClickListener;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    /**
     * Without attributes, initAttributes is not called, so both colours stay 0 and gravity and max
     * lines keep their defaults.
     */
    public PraiseListView(Context context) {
        super(context);
    }

    public PraiseListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttributes(attrs);
    }

    public PraiseListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttributes(attrs);
    }

    private void initAttributes(AttributeSet attrs) {
        TypedArray a = getContext().getTheme().obtainStyledAttributes(
                attrs, R.styleable.PraiseListView, 0, 0);
        try {
            // Indices 0 and 1 follow the order of the attributes in the PraiseListView styleable;
            // recycle in finally releases the TypedArray even if reading fails.
            textColor = a.getColor(0, getResources().getColor(R.color.praise_item_default));
            selectorColor = a.getColor(1, getResources().getColor(R.color.praise_item_selector_default));
        } finally {
            a.recycle();
        }
        setGravity(Gravity.CENTER_VERTICAL);
        // Long like lists are limited to two visible lines.
        setMaxLines(2);
    }

    private List<FeedPraisesEntity> datas;

    public List<FeedPraisesEntity> getDatas() {
        return datas;
    }

    public void setDatas(List<FeedPraisesEntity> datas) {
        this.datas = datas;
        notifyDataSetChanged();
    }

    public void notifyDataSetChanged() {
        SpannableStringBuilder ssb = new SpannableStringBuilder();

        // A null or empty list yields empty text, with no icon.
        if (datas != null && datas.size() > 0) {
            ssb.append(createLikeIcon());

            // The separator goes before every name but the first, and null entries are skipped
            // without a comma. The index i passed on is still the list index, so [A, null, B]
            // reads A，B and B reports position 2.
            boolean first = true;
            for (int i = 0; i < datas.size(); i++) {
                FeedPraisesEntity praisesEntity = datas.get(i);
                if (praisesEntity != null) {
                    if (!first) {
                        ssb.append("，");
                    }
                    first = false;
                    ssb.append(createNameSpan(praisesEntity.getUserName(), i, datas.get(i).getUserId()));
                }
            }
        }
        setText(ssb);
        // The movement method is what makes the ClickableSpans respond to taps; it is set again on
        // every rebuild.
        setMovementMethod(new ClickableSpanMovement(selectorColor));
    }

    private SpannableString createLikeIcon() {
        // Two spaces: the image covers only the first, leaving the second as a gap before the
        // first name.
        SpannableString ss = new SpannableString("  ");
        VerticalCenterImageSpan imageSpan = new VerticalCenterImageSpan(App.getInstance().getApplicationContext(), R.mipmap.icon_likesmall);
        ss.setSpan(imageSpan, 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return ss;
    }

    @NonNull
    private SpannableString createNameSpan(String userName, final int position, String jsonObjStr) {
        final SpannableString ss = new SpannableString(userName);
        ColoredClickableSpan span = new ColoredClickableSpan(textColor) {
            @Override
            public void onClick(View widget) {
                Intent intent = new Intent(getContext(), PersonMsgActivity.class);
                intent.putExtra("type", 0);
                // The user id must be a decimal long, or parseLong throws when the name is tapped.
                intent.putExtra("id", Long.parseLong(jsonObjStr));
                getContext().startActivity(intent);

                // Runs after the activity is started; position is the index in datas.
                if (onItemClickListener != null)
                    onItemClickListener.onItemClick(position);
            }
        };
        // The span covers the whole name, so the full name is the tap target and is drawn in
        // textColor.
        ss.setSpan(span, 0, ss.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return ss;
    }
}
