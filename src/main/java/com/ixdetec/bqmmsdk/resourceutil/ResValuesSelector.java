package com.ixdetec.bqmmsdk.resourceutil;

import com.ixdetec.bqmmsdk.sdk.BQMMSettings;

public class ResValuesSelector {
    public static StringResources resValues;

    static {
        resValues = selectResValues();
    }

    /**
     * Follows the SDK's language setting: any value other than "English", including null, yields
     * the Chinese strings. Calling this also replaces the static resValues.
     */
    public static StringResources selectResValues() {
        String language = BQMMSettings.getLanguage();

        if ("Chinese".equals(language)) {
            resValues = new ChineseResValues();

        } else  if ("English".equals(language)) {
            resValues = new EnglishResValues();

        } else {
            resValues = new ChineseResValues();
        }
        return resValues;
    }
}
