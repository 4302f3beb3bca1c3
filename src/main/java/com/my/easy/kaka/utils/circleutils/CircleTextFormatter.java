/*
 * Returns a spannable copy of the text in which every match of Android's WEB_URL pattern carries a
 * URLSpan, so a view with a link movement method can open it.
 */
package com.my.easy.kaka.utils.circleutils;

import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.URLSpan;
import android.util.Patterns;

import java.util.regex.Matcher;

/**
 * Text of a post, comment or chat message with its web addresses made into links.
 */
public class CircleTextFormatter {

    public static CharSequence formatContent(String text) {
        // Null becomes an empty builder, so the result is never null.
        SpannableStringBuilder builder = new SpannableStringBuilder(text == null ? "" : text);
        Matcher matcher = Patterns.WEB_URL.matcher(builder);
        while (matcher.find()) {
            String url = matcher.group();
            if (!url.startsWith("http://") && !url.startsWith("https://")) {
                url = "http://" + url;
            }
            builder.setSpan(new URLSpan(url), matcher.start(), matcher.end(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return builder;
    }
}
