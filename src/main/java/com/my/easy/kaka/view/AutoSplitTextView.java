/*
 * TextView that rewrites its own text with hard line breaks so that each line fits the content
 * width, measuring character by character with the view's paint. It runs only when both measure
 * specs are EXACTLY, the view already has a nonzero size, and splitting is enabled.
 */
package com.my.easy.kaka.view;

import android.content.Context;
import android.graphics.Paint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.TextView;

public class AutoSplitTextView extends TextView {

	private boolean mEnabled = true;

	public AutoSplitTextView(Context context) {
		super(context);
	}

	public AutoSplitTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public AutoSplitTextView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public void setAutoSplitEnabled(boolean enabled) {
		mEnabled = enabled;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// getWidth() and getHeight() are zero before the first layout, so the first measure pass
		// never splits.
		if (MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.EXACTLY
				&& MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.EXACTLY
				&& getWidth() > 0 && getHeight() > 0 && mEnabled) {
			String newText = splitText(this);
			if (!TextUtils.isEmpty(newText)) {
				setText(newText);
			}
		}

		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}


	private String splitText(TextView tv) {
		String oldText = tv.getText().toString();

		Paint tp = tv.getPaint();
		float width = (float) (tv.getWidth() - tv.getPaddingLeft() - tv.getPaddingRight());

		/**
		 * 去掉回车符再按换行符拆分，预处理，否则容易引起错乱
		 */
		String[] smsList = oldText.replaceAll("\r", "").split("\n");

		StringBuilder sb = new StringBuilder();

		for (String sms : smsList) {

			// Segments that already fit are copied whole, without measuring each character.
			if (tp.measureText(sms) <= width) {
				sb.append(sms);
			} else {
				float textPaddingWith = 0;

				for (int i = 0; i != sms.length(); i++) {
					char ch = sms.charAt(i);

					float cw = tp.measureText(String.valueOf(ch));

					textPaddingWith = textPaddingWith + cw;
					// On overflow, a break is added and i-- retries the same character on the new
					// line. A character wider than the whole line is kept alone on its own line.
					if (textPaddingWith <= width || textPaddingWith == cw) {
						sb.append(ch);
					} else {
						sb.append("\n");
						i--;
						textPaddingWith = 0f;
					}
				}
			}
			sb.append("\n");
		}
		// Every segment received a trailing break; the last one is dropped unless the text ended
		// with one. For example, "ab\ncd" becomes "ab\ncd\n" and then "ab\ncd".
		if (!oldText.endsWith("\n")) {
			sb.deleteCharAt(sb.length() - 1);
		}

		return sb.toString();
	}
}
