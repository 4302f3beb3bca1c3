/*
 * Draws its own text, justifying every soft-wrapped line except the last by spreading the leftover
 * width evenly after each character. onDraw walks the lines of the TextView's Layout and moves a
 * baseline down by the font height, scaled by the layout's spacing multiplier plus its spacing
 * add. drawJustifiedLine reads the currentY and viewWidth that onDraw has just set, so it only
 * works when called from there.
 */
package com.my.easy.kaka.widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v7.widget.AppCompatTextView;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.AttributeSet;

public class CustomTextView extends AppCompatTextView {
	private int currentY = 0;
	private int viewWidth = 0;

	public CustomTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		super.onLayout(changed, left, top, right, bottom);
	}

	@Override protected void onDraw(Canvas canvas) {
		TextPaint paint = getPaint();
		paint.drawableState = getDrawableState();
		viewWidth = getMeasuredWidth();
		String text = getText().toString();
		currentY = 0;
		// The first baseline sits one text size below the top of the canvas.
		currentY += getTextSize();
		Layout layout = getLayout();
		// Before the first layout pass there is no Layout, and nothing is drawn.
		if (layout == null) {
			return;
		}
		Paint.FontMetrics fm = paint.getFontMetrics();
		int textHeight = (int) Math.ceil(fm.descent - fm.ascent);

		// For example, a font height of 40 with multiplier 1.2 and add 4 gives 52 px between
		// baselines.
		textHeight = (int) (textHeight * layout.getSpacingMultiplier() + layout.getSpacingAdd());

		for (int i = 0; i < layout.getLineCount(); i++) {
			int lineStart = layout.getLineStart(i);
			int lineEnd = layout.getLineEnd(i);
			float lineWidth = StaticLayout.getDesiredWidth(text, lineStart, lineEnd, getPaint());
			String line = text.substring(lineStart, lineEnd);
			// Lines that end in a newline are drawn left-aligned, and so is the last line.
			if (i < layout.getLineCount() - 1) {//每行非最后一行
				if (isSoftWrapped(line)) {
					drawJustifiedLine(canvas, lineStart, line, lineWidth);
				} else {
					canvas.drawText(line, 0, currentY, paint);
				}
			} else {//最后一行 不对齐
				canvas.drawText(line, 0, currentY, paint);
			}
			currentY += textHeight;
		}
	}

	private boolean startsWithIndent(int lineStart, String line) {
		// True when the line has more than three characters and begins with two ASCII spaces.
		if (line.length() > 3 && line.charAt(0) == ' ' && line.charAt(1) == ' ') {
			return true;
		}
		return false;
	}

	private boolean isSoftWrapped(String str) {
		return str != null && str.length() != 0 && str.charAt(str.length() - 1) != '\n';
	}

	/**
	 * 画对齐的行
	 */
	private void drawJustifiedLine(Canvas canvas, int lineStart, String line, float lineWidth) {
		float x = 0.f;
		boolean startsWithIndent = startsWithIndent(lineStart, line);
		if (startsWithIndent) {
			String indentString = "  ";
			canvas.drawText(indentString, 0, currentY, getPaint());
			float xOffset = StaticLayout.getDesiredWidth(indentString, getPaint());
			x = x + xOffset;
			// The indent is drawn on its own and stripped, so no gap is added after its
			// characters.
			line = line.substring(2);//去掉前两个字符
		}
		//每个字占的空隙宽度
		int widthCounts = line.length() - 1;
		// Gap added after each character; with viewWidth 300, lineWidth 270 and 11 characters, 30
		// / 10 = 3 px.
		float eachWordWidth = (viewWidth -lineWidth) / widthCounts;
		int startI = 0;
		// A leading pair of ideographic spaces is drawn as one unit with no added gap.
		if (line.length() > 2 && line.charAt(0) == '\u3000' && line.charAt(1) == '\u3000'){
			String doubleSpaceChar = line.substring(0, 2);
			float width = StaticLayout.getDesiredWidth(doubleSpaceChar, getPaint());
			canvas.drawText(doubleSpaceChar, x, currentY, getPaint());
			x += width;
			startI = 2;
		}
		for (int i = startI; i < line.length(); i++) {
			String oneWord = String.valueOf(line.charAt(i));
			float xOffset = StaticLayout.getDesiredWidth(oneWord, getPaint());
			canvas.drawText(oneWord, x, currentY, getPaint());
			x += xOffset;
			x += eachWordWidth;
		}
	}
}
