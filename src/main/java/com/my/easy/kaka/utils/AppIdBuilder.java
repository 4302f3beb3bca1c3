/*
 * Builds an app id by joining a fixed prefix, a fixed word, a middle part from
 * PasswordCoder.getCode(3, 5) and a fixed year, in that order.
 */
package com.my.easy.kaka.utils;

public class AppIdBuilder {
    private static StringBuffer getMiddlePart() {
        StringBuffer builder = new StringBuffer();
        builder.append(PasswordCoder.getCode(3, 5));
        return builder;
    }

    /**
     * Each call runs getCode again, so two ids match only if getCode returns the same value both
     * times.
     */
    public static String getAppId() {
        return new StringBuilder()
                .append(getPrefix())
                .append(getWordPart())
                .append(getMiddlePart())
                .append(getYear())
                .toString();
    }

    private static String getPrefix() {
        return "KAKA";
    }

    private static String getWordPart() {
        return "allet";
    }

    private static String getYear() {
        return "2019";
    }

}
