/*
 * Number-keyboard field capped at CODE_LENGTH characters by an input filter. A text watcher calls
 * the listener each time the text reaches exactly that length, so the listener must be set to be
 * told. clearContent empties the field, and an empty field never fires.
 */
package com.my.login.views;

import android.content.Context;
import android.support.v7.widget.AppCompatEditText;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;

/**
 * Verification code field: takes digits only and reports the code once all of them are typed.
 */
public class VerifyEditText extends AppCompatEditText {
    /**
     * Also the cap of the length filter, so the text can never pass the length that fires the
     * listener.
     */
    public static final int CODE_LENGTH = 6;
    private InputCompleteListener inputCompleteListener;

    public interface InputCompleteListener {
        void onInputComplete(VerifyEditText editText, String content);
    }

    public VerifyEditText(Context context) {
        this(context, null);
    }

    public VerifyEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Number class input opens a digit keyboard and limits typed keys to digits.
        setInputType(InputType.TYPE_CLASS_NUMBER);
        setFilters(new InputFilter[]{new InputFilter.LengthFilter(CODE_LENGTH)});
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // This runs after every change, so it fires again whenever the text returns to six
                // characters, including text set by setText or pasted. It does not fire when a
                // sixth digit is rejected at the cap.
                if (s.length() == CODE_LENGTH && inputCompleteListener != null) {
                    inputCompleteListener.onInputComplete(VerifyEditText.this, s.toString());
                }
            }
        });
    }

    public void setInputCompleteListener(InputCompleteListener listener) {
        this.inputCompleteListener = listener;
    }

    public void clearContent() {
        // Length 0 never matches CODE_LENGTH, so clearing does not notify the listener.
        setText("");
    }
}
