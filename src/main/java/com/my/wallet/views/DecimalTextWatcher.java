/*
 * Keeps an EditText's text a well-formed decimal and forwards text events to a TextChangeCallback.
 * onTextChanged cuts extra fractional digits, turns a lone "." into "0." and reduces a leading "0"
 * that is followed by a digit to just "0", writing each correction back into editText with the
 * cursor at the end. The before and after events pass straight to the callback. onValidTextChanged
 * runs only when the leading-zero rule did not return early.
 */
package com.my.wallet.views;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

public class DecimalTextWatcher implements TextWatcher {
    private EditText editText;
    /**
     * Fractional-digit limit; the two-argument constructor keeps this default of 10.
     */
    private int digits = 10;
    private TextChangeCallback callback;

    public DecimalTextWatcher(EditText editText, int digits, TextChangeCallback callback) {
        this.callback = callback;
        this.digits = digits;
        this.editText = editText;
    }

    public DecimalTextWatcher(EditText editText, TextChangeCallback callback) {
        this.callback = callback;
        this.editText = editText;
    }

    public DecimalTextWatcher setDigits(int digits) {
        this.digits = digits;
        return this;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        callback.onBeforeTextChanged(s, start, count, after);
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Limit the number of decimal places.
        if (s.toString().contains(".")) {
            // Counts the characters after the point. For "1.234" with digits 2, 5 - 1 - 1 = 3 > 2,
            // so the text is cut at indexOf(".") + digits + 1 = 4, giving "1.23".
            if (s.length() - 1 - s.toString().indexOf(".") > digits) {
                s = s.toString().subSequence(0,
                        s.toString().indexOf(".") + digits + 1);
                editText.setText(s);
                editText.setSelection(s.length());
            }
        }
        // A leading "." becomes "0.".
        if (s.toString().trim().substring(0).equals(".")) {
            s = "0" + s;
            editText.setText(s);
            editText.setSelection(2);
        }

        // A leading "0" may only be followed by ".".
        if (s.toString().startsWith("0")
                && s.toString().trim().length() > 1) {
            // "0.5" passes; "05" is reset to "0" and the callback is not told about this change.
            if (!s.toString().substring(1, 2).equals(".")) {
                editText.setText(s.subSequence(0, 1));
                editText.setSelection(1);
                return;
            }
        }

        // The callback gets the corrected text but the original start, before and count values.
        callback.onValidTextChanged(s, start, before, count);
    }

    @Override
    public void afterTextChanged(Editable s) {
        callback.onAfterTextChanged(s);
    }

    public interface TextChangeCallback {
        void onBeforeTextChanged(CharSequence s, int start, int count, int after);

        void onAfterTextChanged(Editable s);

        void onValidTextChanged(CharSequence s, int start, int before, int count);
    }
}
