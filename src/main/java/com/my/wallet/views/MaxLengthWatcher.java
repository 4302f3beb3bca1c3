/*
 * Enforces a 12-character limit on an EditText in afterTextChanged. It counts the text after
 * stripping carriage returns, tabs and newlines, and otherwise shows a "count/max" label. When the
 * stripped text is too long, the field is replaced with its first maxLength stripped characters.
 * setEnterKeyEnabled(false) installs an editor-action listener that consumes Enter key events.
 */
package com.my.wallet.views;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.widget.EditText;
import android.widget.TextView;

import java.util.regex.Pattern;

/**
 * 可设置是否为键盘末端加回车
 * <p>
 * setEnterKeyEnabled
 */
public class MaxLengthWatcher implements TextWatcher {
    private int maxLength = 12;
    private EditText editText;
    private Context mContext;
    /**
     * Matches runs of carriage returns, single tabs and single newlines; replaceAll("") deletes
     * every match.
     */
    private String filterRegex = "\\r*|\t|\n";
    private TextView mTextView;

    public MaxLengthWatcher(Context context, EditText editText, TextView mTextView) {
        this.editText = editText;
        this.mContext = context;
        this.mTextView = mTextView;
    }

    /**
     * Passing true installs nothing and leaves any listener already set in place.
     */
    public void setEnterKeyEnabled(boolean enabled) {
        if (!enabled) {
            editText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                @Override
                public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {

                    // Editor actions can arrive without a KeyEvent; returning false lets the
                    // default action run.
                    if (event == null) {
                        return false;
                    }
                    int keyCode = event.getKeyCode();
                    if (keyCode == KeyEvent.KEYCODE_ENTER) {
                        return true;
                    }
                    return false;

                }
            });
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {

        String str = stripInvalidChars(s.toString());

        // Length is measured on the stripped text, so "ab\ncd" counts as 4.
        if (str.length() > maxLength) {
            String subSec = str.subSequence(0, maxLength).toString();
            // Skips the write when the field already holds the cut text. If this watcher is
            // attached to editText, setText runs afterTextChanged again; that pass is at the limit
            // and updates the counter.
            if (!editText.getText().toString().equals(subSec)) {
                editText.setText(subSec);

                editText.setSelection(editText.getText().toString().length());
            }

        } else {
            if (mTextView != null) {
                // Shows, for example, "5/12" for five characters.
                mTextView.setText(str.length() + "/" + maxLength);
            }
        }
    }

    public String stripInvalidChars(String value) {
        if (value == null || TextUtils.isEmpty(value)) {
            return value;
        }
        // The pattern is compiled again on each call.
        Pattern VALID_CHARS = Pattern.compile(filterRegex);
        return VALID_CHARS.matcher(value).replaceAll("");
    }
}
