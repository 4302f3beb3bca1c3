/*
 * Turns a message into one line of text: with no code array it shows the message string as is,
 * otherwise it concatenates the code parts in order, and the message string and type are then not
 * used.
 */
package com.ixdetec.bqmmsdk.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import org.json.JSONArray;

/**
 * Shows a sticker message: its codes as [code] marks between the text parts, or the plain message string.
 */
public class BQMMMessageText extends TextView {
    private int stickerSize;

    public BQMMMessageText(Context context) {
        super(context);
    }

    public BQMMMessageText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setStickerSize(int px) {
        stickerSize = px;
    }

    public void showMessage(String msgString, String msgType, JSONArray codes) {
        if (codes == null || codes.length() == 0) {
            setText(msgString);
            return;
        }
        StringBuilder text = new StringBuilder();
        for (int i = 0; i < codes.length(); i++) {
            JSONArray part = codes.optJSONArray(i);
            if (part == null) {
                continue;
            }
            // Each part is read as [text, flag], and flag "1" marks a sticker code, so [["hi
            // ","0"],["smile","1"]] shows "hi [smile]"; entries that are not arrays are skipped.
            text.append("1".equals(part.optString(1)) ? "[" + part.optString(0) + "]" : part.optString(0));
        }
        setText(text.toString());
    }
}
