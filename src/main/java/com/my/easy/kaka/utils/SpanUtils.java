/*
 * Builds SpannableStrings with blue, clickable, underline-free ranges. buildPeopleSpans marks the
 * first occurrence of each listed name and reports clicks by the name's list index. buildClickSpan
 * marks the first occurrence of one string and forwards clicks to a View.OnClickListener through
 * NoUnderlineClickSpan. Clicks only fire when the TextView uses a movement method such as
 * LinkMovementMethod.
 */
package com.my.easy.kaka.utils;

import android.graphics.Color;
import android.support.annotation.NonNull;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;

import java.util.List;

/**
 * 生成spans的util
 */

public class SpanUtils {

    public static SpannableString buildPeopleSpans(String text, final List<String> spans, final PeopleClickListener listener) {
        SpannableString spannableString = new SpannableString(text);
        for (int i = 0; i < spans.size(); i++) {
            // A name missing from the text is skipped but still keeps its index; for spans ["Ann",
            // "Bob"] with only "Bob" present, clicking Bob reports 1.
            int start = text.indexOf(spans.get(i));
            if (start == -1) continue;
            spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#546EA1")), start, start + spans.get(i).length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            // Copied into a final local because the anonymous span must capture a value that does
            // not change with i.
            final int position = i;
            spannableString.setSpan(new ClickableSpan() {
                @Override
                public void onClick(@NonNull View widget) {
                    listener.peopleNewClick(position);
                }

                @Override
                public void updateDrawState(TextPaint ds) {
                    // ClickableSpan's default drawing applies the link color and underline; this
                    // keeps the blue and removes the underline.
                    ds.setColor(Color.parseColor("#546EA1"));
                    ds.setUnderlineText(false);
                }
            }, start, start + spans.get(i).length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return spannableString;
    }

    public static SpannableString buildClickSpan(String text, String span, View.OnClickListener listener) {
        SpannableString spannableString = new SpannableString(text);
        // Unlike buildPeopleSpans there is no -1 check, so span must occur in text or setSpan
        // receives a negative start and throws.
        int start = text.indexOf(span);
        spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#546EA1")), start, start + span.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new NoUnderlineClickSpan(listener), start, start + span.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannableString;
    }

    /**
     * 去掉下划线的CLickSpan
     */
    static class NoUnderlineClickSpan extends ClickableSpan {
        View.OnClickListener listener;

        public NoUnderlineClickSpan(View.OnClickListener listener) {
            this.listener = listener;
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            // super is not called, so the link color is not applied and the ForegroundColorSpan
            // set by buildClickSpan gives the color.
            ds.setUnderlineText(false);
        }

        @Override
        public void onClick(View widget) {
            // A null listener leaves a span that draws as a link but does nothing on click.
            if (listener != null) {
                listener.onClick(widget);
            }
        }
    }

    public interface PeopleClickListener {
        void peopleNewClick(int position);
    }
}
