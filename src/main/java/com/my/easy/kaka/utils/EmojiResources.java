package com.my.easy.kaka.utils;

import com.my.easy.kaka.R;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;

/** The small expressions: the key "[fN]" typed in a message maps to the picture R.mipmap.fN. */
public class EmojiResources {
    public static final Map<String, Integer> emojiMap = new HashMap<>();

    static {
        for (Field field : R.mipmap.class.getFields()) {
            if (field.getName().matches("f\\d+")) {
                try {
                    emojiMap.put("[" + field.getName() + "]", field.getInt(null));
                } catch (IllegalAccessException ignored) {
                }
            }
        }
    }
}
