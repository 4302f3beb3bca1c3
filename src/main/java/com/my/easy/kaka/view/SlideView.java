/*
 * Vertical index bar that splits its height evenly among the letters and draws each one centred in
 * its slot. A touch's y selects a slot index; the selected letter is drawn white on a circle and
 * also shown in a 200×200 floating TextView placed in the window through the WindowManager.
 * Selections, presses and releases go to three separate listeners. The floating box is added when
 * the view is built and stays in the window until removePromptBox is called.
 */
package com.my.easy.kaka.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.my.easy.kaka.R;

/**
 * Introduction： 字母索引栏，带中间的提示框
 */
public class SlideView extends View {
	// 字母数组
	private String[] letters = { "↑", "A", "B", "C", "D", "E", "F",
			"G", "H", "I", "J", "K", "L", "M", "N", "O", "P", "Q", "R", "S", "T",
			"U", "V", "W", "X", "Y", "Z", "#" };
	/**
	 * 提示的TextView
	 */
	private TextView promptView;
	/**
	 * Holds the floating prompt box; removePromptBox uses it to take the box out again.
	 */
	private WindowManager mWindowManager;
	/**
	 * Draws the letters; onDraw switches its colour to white for the selected letter and resets it
	 * at the start of each draw.
	 */
	private Paint mPaint;

	// 触点offset
	private float offset;
	// 是否触摸
	private boolean touchActive = false;

	/**
	 * 当前选择的letter在letters中的index
	 */
	private int currentIndex;

	private OnLetterTouchListener touchListener;
	private OnTouchDownListener touchDownListener;
	private OnTouchUpListener touchUpListener;

	public SlideView(Context context) {
		super(context);
		init();
	}

	public SlideView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	@SuppressWarnings("WeakerAccess")
	public SlideView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	private Paint highlightPaint;
	private void init() {

		addPromptBox();

		highlightPaint = new Paint();
		highlightPaint.setColor(getResources().getColor(R.color.theme_blue));
		highlightPaint.setAntiAlias(true);

		mPaint = new Paint();
		mPaint.setAntiAlias(true);
		mPaint.setColor(getResources().getColor(R.color.colorT6));
		// Fixed size in pixels, independent of the view's height.
		mPaint.setTextSize(30);
		mPaint.setTextAlign(Paint.Align.CENTER);
	}

	// 触摸时回调
	public void setOnTouchListener(OnLetterTouchListener listener) {
		// Takes a different parameter type from View's setOnTouchListener, so it is a separate
		// overload, not an override.
		touchListener = listener;
	}

	// 添加显示提示的Box
	private void addPromptBox() {
		// Any failure is only logged, so promptView may be null or may not be in the window.
		try {
			// 先new一个layout到窗口管理器
			promptView = (TextView) LayoutInflater.from(getContext()).inflate(
					R.layout.index_box_layout, null);
			promptView.setTextSize(50);
			promptView.setTextColor(Color.WHITE);
			promptView.setGravity(Gravity.CENTER);
			// 200×200 px, not focusable and not touchable, so touches pass through to the app
			// window underneath.
			WindowManager.LayoutParams lp = new WindowManager.LayoutParams(
					200, 200, WindowManager.LayoutParams.TYPE_APPLICATION,
					WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
							| WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
					PixelFormat.TRANSLUCENT);
			mWindowManager = (WindowManager) getContext().getSystemService(
					Context.WINDOW_SERVICE);
			mWindowManager.addView(promptView, lp);
		} catch (Exception e) {
			Log.i("SlideView", "initPromptBox: e:", e);
		}
	}

	public TextView getTextView() {
		return promptView;
	}

	// 删除提示Box
	public void removePromptBox() {
		mWindowManager.removeViewImmediate(promptView);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);

		// Integer slot height, e.g. 840 px and 28 letters give 30 px; letter i has its baseline at
		// 30·(i+1).
		int singleHeight = getHeight() / letters.length;

		mPaint.setColor(getResources().getColor(R.color.colorT6));
		for (int i = 0; i < letters.length; i++) {
			canvas.drawText(letters[i], getWidth() / 2,
					singleHeight * i + singleHeight, mPaint);

		}

		if (touchActive) {
			canvas.save();
			// A radius-20 circle centred 10 px above the selected letter's baseline, drawn before
			// the letter so it sits behind it.
			canvas.drawCircle(getWidth()/2, singleHeight*currentIndex + singleHeight - 10, 20, highlightPaint);
			mPaint.setColor(getResources().getColor(R.color.white));
			canvas.drawText(letters[currentIndex], getWidth() / 2, singleHeight * currentIndex + singleHeight, mPaint);
			canvas.restore();
		}

		Log.i("SlideView", "onDraw  -->");
	}

	@SuppressLint({"SetTextI18n", "LongLogTag"})
	@Override
	public boolean dispatchTouchEvent(MotionEvent event) {

		float y = event.getY();

		// e.g. y 95 on an 840 px view with 28 letters gives 3.17, truncated to 3, "C". Casting
		// truncates toward zero, so only y at least one slot above the top gives a negative index.
		currentIndex = (int) (y / getHeight() * letters.length);

		// Outside the slots the index is clamped, the box is hidden and false is returned, so the
		// event is not consumed by this view.
		if (!(currentIndex >= 0 && currentIndex <= letters.length - 1)) {

			// y超过索引边界
			if (currentIndex < 0) {
				currentIndex = 0;
			} else {
				currentIndex = letters.length - 1;
			}

			touchActive = true;// 绘图标志
			invalidate();// 重绘视图，回调onDraw
			promptView.setVisibility(GONE);// 隐藏提示text

			return false;
		}

		switch (event.getAction()) {

		case MotionEvent.ACTION_DOWN:

			touchActive = true;// 绘图标志
			selectLetter(currentIndex);// 执行回调
			Log.i("SlideView", "dispatchTouchEvent -- >  ACTION_DOWN    ===    " + letters[currentIndex]);

			// The down, up and letter listeners are called without null checks, so setTouchDown,
			// setTouchUp and setOnTouchListener must all be called before the first touch.
			touchDownListener.onDown();
			offset = y;
			break;

		case MotionEvent.ACTION_MOVE:

			touchActive = true;
			selectLetter(currentIndex);

			offset = y;

			Log.i("SlideView", "dispatchTouchEvent -- >  ACTION_MOVE    ===    " + letters[currentIndex]);
			break;

		case MotionEvent.ACTION_UP:

			touchActive = true;
			// On release the box is hidden but touchActive stays true, so the highlight circle
			// stays drawn.
			promptView.setVisibility(GONE);

			Log.i("SlideView", "dispatchTouchEvent -- >  ACTION_UP    ===    " + letters[currentIndex]);

			touchUpListener.onUp();
			break;
		}
		invalidate();
		return true;
	}

	private void selectLetter(int index) {
		// Reports the letter, then shows it in the floating box.
		if (index >= 0 && index < letters.length) {
			touchListener.onTouch(letters[index]);
			promptView.setVisibility(VISIBLE);
			promptView.setText(letters[index]);
		}
	}

	public void setTouchDown(OnTouchDownListener listener) {
		touchDownListener = listener;
	}

	public interface OnTouchDownListener {
		void onDown();
	}

	public void setTouchUp(OnTouchUpListener listener) {
		touchUpListener = listener;
	}

	public interface OnTouchUpListener {
		void onUp();
	}

	public String[] getMark() {
		return letters;
	}

	public void setMark(String[] marks) {
		// The array is replaced as given; slot heights and index math follow its length from the
		// next draw and touch.
		letters = marks;
	}

	public interface OnLetterTouchListener {
		void onTouch(String letter);
	}

}
