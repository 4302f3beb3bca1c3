package com.ixdetec.bqmmsdk.widget;

import android.content.Context;

import com.ixdetec.bqmmsdk.resourceutil.ResourceLookup;
import com.ixdetec.bqmmsdk.sdk.BQMM;

/**
 * The SDK screens' colours: a colour resource of the host app with the given name, else the given default.
 */
public class ThemeColors {
    public static int getColor(String name, int defaultColor) {
        Context context = BQMM.getInstance().getApplicationContext();
        if (context != null) {
            try {
                int id = ResourceLookup.getResourceId(context, "color", name);
                if (id != 0) {
                    return context.getResources().getColor(id);
                }
            } catch (ClassNotFoundException e) {
                return defaultColor;
            }
        }
        return defaultColor;
    }
}
