/*
 * ListView that adds a loading row as both header and footer. When a scroll comes to rest with the
 * top or bottom row on screen, it asks its listener to load data and shows the matching loading
 * row until onRefreshComplete is called. One internal scroll listener fans events out to a list,
 * so the load trigger and outside listeners all see them. While state is REFRESHING no new trigger
 * fires, and activeMode remembers which end is loading so the right row is hidden afterwards.
 */
package com.my.easy.kaka.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListView;

import com.my.easy.kaka.R;

import java.util.ArrayList;
import java.util.List;

public class AutoRefreshListView extends ListView {

	public enum State {
		REFRESHING, RESET
	}

	public enum Mode {
		START, END, BOTH
	}

	public interface OnRefreshListener {

		void onStartRefresh();

		void onEndRefresh();
	}

	/**
	 * 滚动监听接口集合
	 */
	private List<OnScrollListener> scrollListeners = new ArrayList<OnScrollListener>();

	/**
	 * 头部和底部用来显示loading的view
	 */
	private ViewGroup headerView, footerView;

	/**
	 * 刷新监听器
	 */
	private OnRefreshListener refreshListener;

	/**
	 * “加载中”View的偏移量
	 */
	private int offsetY;

	/**
	 * 当前刷新的状态
	 */
	private State state = State.RESET;

	/**
	 * 支持哪些方向的刷新
	 */
	private Mode mode = Mode.START;

	/**
	 * 激活的mode，实际刷新哪种mode的数据
	 */
	private Mode activeMode = Mode.START;

	/** 为了不影响mode，控制是否开始刷新的flag，这种方式可以去掉开始刷新 */
	private boolean startEnabled = true;

	/** 为了不影响mode，控制是否末尾刷新的flag，这种方式可以去掉末尾刷新 */
	private boolean endEnabled = true;

	/**
	 * 根据下拉来判断是否在拖刷新
	 */
	private boolean pulling = false;

	/**
	 * 用来记录按下时的y坐标
	 */
	private int startY = 0;

	public AutoRefreshListView(Context context) {
		super(context);
		init(context);
	}

	public AutoRefreshListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public AutoRefreshListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	public void setMode(Mode mode) {
		this.mode = mode;
	}

	public void setOnRefreshListener(OnRefreshListener listener) {
		refreshListener = listener;
	}

	@Override
	public void setOnScrollListener(OnScrollListener listener) {
		// Throws so that the dispatcher installed in init cannot be replaced; callers add
		// listeners to the fan-out list instead.
		throw new UnsupportedOperationException(
				"Use addOnScrollListener instead!");
	}

	public void addOnScrollListener(OnScrollListener listener) {
		scrollListeners.add(listener);
	}

	private void init(Context context) {
		addHeaderAndFooter(context);
		super.setOnScrollListener(new OnScrollListener() {
			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,
                                 int visibleItemCount, int totalItemCount) {
				for (OnScrollListener scrollListener : scrollListeners) {
					scrollListener.onScroll(view, firstVisibleItem,
							visibleItemCount, totalItemCount);
				}
			}

			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				for (OnScrollListener scrollListener : scrollListeners) {
					scrollListener.onScrollStateChanged(view, scrollState);
				}
			}
		});
		setupLoadTrigger();
		state = State.RESET;
	}

	private void addHeaderAndFooter(Context context) {
		headerView = (ViewGroup) View.inflate(context, R.layout.rc_refresh_list_view, null);
		// Both rows are not selectable, and adding them in the constructor puts them in place
		// before any adapter is set.
		addHeaderView(headerView, null, false);

		footerView = (ViewGroup) View.inflate(context, R.layout.rc_refresh_list_view, null);
		addFooterView(footerView, null, false);
	}

	private void setupLoadTrigger() {
		addOnScrollListener(new OnScrollListener() {
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				// Only a scroll that comes to rest while nothing is loading can trigger. With one
				// header, a first visible position of 0 means the header row is showing; the
				// bottom check passes when the last row, the footer, is showing. The top wins if
				// both hold.
				if (scrollState == SCROLL_STATE_IDLE && state == State.RESET) {
					// trigger refresh
					boolean start = getFirstVisiblePosition() < getHeaderViewsCount()
							&& getCount() > getHeaderViewsCount();
					boolean end = getLastVisiblePosition() >= getCount() - 1;
					if (start) {
						triggerRefresh(true, false);
					} else if (end) {
						triggerRefresh(false, true);
					}
				}
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,
                                 int visibleItemCount, int totalItemCount) {
			}
		});
	}

	private void triggerRefresh(boolean start, boolean end) {
		if (refreshListener != null) {
			// The child index counts only on-screen rows, not adapter positions.
			View child = getChildAt(getHeaderViewsCount());
			if (child != null) {
				offsetY = child.getTop();
			}
			// mode filters which end may load: END blocks a top refresh, START blocks a bottom
			// one, and BOTH allows either. A blocked call leaves state at RESET.
			if (start && startEnabled) {
				if (mode != Mode.END) {
					activeMode = Mode.START;
					state = State.REFRESHING;
					refreshListener.onStartRefresh();
				}
			} else if (end && endEnabled) {
				if (mode != Mode.START) {
					activeMode = Mode.END;
					state = State.REFRESHING;
					refreshListener.onEndRefresh();
				}
			}
			// This runs even when nothing started; in that case it only hides the row for the
			// current activeMode.
			updateRefreshView();
		}
	}

	/**
	 * The listener calls this once its data has loaded: the loading view is hidden and the next
	 * scroll that stops at an end can trigger a refresh again.
	 */
	public void onRefreshComplete() {
		state = State.RESET;
		updateRefreshView();
	}

	private void updateRefreshView() {
		switch (state) {
		case REFRESHING:
			ViewGroup refreshView = getRefreshView();
			View loadingView = refreshView.getChildAt(0);
			loadingView.setVisibility(VISIBLE);
			break;
		case RESET:
			// activeMode still holds the end that was loading, so the same row that was shown is
			// hidden.
			if (activeMode == Mode.START) {
				View pullRefreshView = headerView.getChildAt(0);
				pullRefreshView.setVisibility(GONE);
			} else {
				View pullRefreshView = footerView.getChildAt(0);
				pullRefreshView.setVisibility(GONE);
			}
			break;
		}
	}

	private ViewGroup getRefreshView() {
		switch (activeMode) {
		case START:
			return headerView;
		case END:
			return footerView;
		}
		return headerView;
	}

	public State getRefreshState() {
		return state;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Any exception in touch handling is printed, and the event is reported as unhandled.
		try {
			return handleTouch(event);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}

	private boolean handleTouch(MotionEvent event) {
		switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				recordStartY(event);
				break;
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
				resetPull();
				break;
			case MotionEvent.ACTION_MOVE:
				updatePull(event);
				break;
		}
		// Every event still goes on to ListView, so scrolling keeps working during a pull.
		return super.onTouchEvent(event);
	}

	private void recordStartY(MotionEvent event) {
		int firstVisiblePosition = getFirstVisiblePosition();
		// A pull starts only when start refresh is disabled, the list is at or near the top, and
		// no pull is already running.
		if (!startEnabled && firstVisiblePosition <= getHeaderViewsCount()
				&& !pulling) {
			pulling = true;
			startY = (int) event.getY();
		}
	}

	private void updatePull(MotionEvent event) {
		// Checking again on each move lets a pull start partway through a gesture once the top is
		// reached.
		recordStartY(event);
		if (pulling) {
			int offsetY = (int) (event.getY() - startY);
			// Half of the downward drag becomes header padding: dragging 60 px down gives 30 px,
			// and upward drags give 0.
			offsetY = Math.max(offsetY, 0) / 2;
			headerView.setPadding(0, offsetY, 0, 0);
		}
	}

	private void resetPull() {
		if (pulling) {
			headerView.setPadding(0, 0, 0, 0);
		}
		pulling = false;
	}
}
