/*
 * Finds every bracketed run in a text and puts a picture over each one that is a key of
 * EmojiResources.emojiMap, leaving the characters of the text unchanged underneath.
 */
package com.my.easy.kaka.utils;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ImageSpan;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** Shows the expression keys of a text ("[f1]"...) as their pictures. */
public class EmojiUtils {
    /**
     * A "[" and then anything but "]" up to the first "]"; in "[[f1]" the whole run is one match,
     * which is no key and stays text.
     */
    private static final Pattern KEY = Pattern.compile("\\[[^\\]]+\\]");

    public static boolean containsKey(String key) {
        return EmojiResources.emojiMap.containsKey(key);
    }

    public static Spannable getSpannable(Context context, String text) {
        Spannable spannable = new SpannableString(text);
        Matcher matcher = KEY.matcher(text);
        while (matcher.find()) {
            Integer res = EmojiResources.emojiMap.get(matcher.group());
            // Runs that are no key, such as "[hello]", keep showing as text.
            if (res != null) {
                spannable.setSpan(new ImageSpan(context, res), matcher.start(), matcher.end(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        return spannable;
    }

    public static Spannable toSpannable(Context context, String text) {
        return getSpannable(context, text);
    }
}
