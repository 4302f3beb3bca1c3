/*
 * Offers a test that treats null and whitespace-only strings alike as empty.
 */
package com.google.android.gms.common.util;

import java.util.regex.Pattern;

public class StringUtils2 {
    private static final Pattern PLACEHOLDER_PATTERN = Pattern.compile("\\$\\{(.*?)\\}");

    /**
     * For example, null and "  " give true, while " a " gives false because trimming leaves a
     * character.
     */
    public static boolean isEmptyOrNull(String toEvaluate) {
        if (toEvaluate == null || toEvaluate.trim().isEmpty()) {
            return true;
        }
        return false;
    }
}
