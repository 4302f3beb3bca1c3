/*
 * Colors the first occurrence of a keyword inside a text. The constructor stores the text, the
 * keyword and a color resource id. highlight resolves the id through the context's resources,
 * wraps the match in a ForegroundColorSpan and returns this for chaining to getSpannable. It
 * returns null when either string is empty or the keyword is absent, so callers must check before
 * chaining.
 */
package com.my.easy.kaka.utils;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;

/**
 * 设置TextView中指定字段的颜色显示(查找关键字显示不同颜色)
 */
public class KeywordHighlighter {
    private Context mContext;
    private String text;
    private String keyword;
    private int color;
    private int start = 0;
    private int end = 0;
    private SpannableStringBuilder spannable;

    public KeywordHighlighter(Context context, String text, String keyword, int color) {
        this.mContext = context;
        this.text = text;
        this.keyword = keyword;
        this.color = color;
    }

    public KeywordHighlighter highlight() {
        if (TextUtils.isEmpty(text) || TextUtils.isEmpty(keyword)) {
            return null;
        }
        // contains方法的使用，contains()方法用于判断字符串中是否存在某字符串，存在返回true, 否则返回false
        if (text.contains(keyword)) {
            // Only the first match is colored; for text "abcab" and keyword "ab", start is 0 and
            // end is 2. The exclusive span does not grow over text typed at its edges.
            start = this.text.indexOf(keyword);
            end = start + keyword.length();
            spannable = new SpannableStringBuilder(this.text);

            // The stored int is a resource id until here, where it is replaced by the resolved
            // color value.
            color = mContext.getResources().getColor(color);
            ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(color);
            spannable.setSpan(foregroundColorSpan, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        } else {
            return null;
        }
        return this;
    }

    public SpannableStringBuilder getSpannable() {
        if (spannable != null) {
            return spannable;
        } else {
            return null;
        }
    }


}
