/*
 * Records the finger's y on down and judges the pull only on up. A pull over 100 pixels either way
 * fires one callback, and a flag blocks repeats until the matching completed call clears it.
 */
package com.pulltolist.pulltorefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.AbsListView;
import android.widget.FrameLayout;

/**
 * Stand-in for the pull-to-refresh library's layout: it wraps one list, calls its listener's a
 * on a pull down while the list is at its top, and b on a pull up while it is at its end.
 */
public class PullToRefreshLayout extends FrameLayout {
	private static final float PULL_DISTANCE = 100f;
	private f listener = null;
	private float downY = 0f;
	private boolean refreshing = false;
	private boolean loadingMore = false;

	public PullToRefreshLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setOnRefreshListener(f listener) {
		this.listener = listener;
	}

	public void setRefreshing(boolean refreshing) {
		this.refreshing = refreshing;
	}

	public void refreshCompleted() {
		refreshing = false;
	}

	public void loadmoreCompleted() {
		loadingMore = false;
	}

	private boolean atTop(AbsListView list) {
		return list.getChildCount() == 0
				|| (list.getFirstVisiblePosition() == 0 && list.getChildAt(0).getTop() >= list.getPaddingTop());
	}

	private boolean atEnd(AbsListView list) {
		return list.getChildCount() == 0 || (list.getLastVisiblePosition() == list.getCount() - 1
				&& list.getChildAt(list.getChildCount() - 1).getBottom() <= list.getHeight() - list.getPaddingBottom());
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent event) {
		if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
			downY = event.getY();
		} else if (event.getActionMasked() == MotionEvent.ACTION_UP && listener != null
				&& getChildAt(0) instanceof AbsListView) {
			AbsListView list = (AbsListView) getChildAt(0);
			float pulled = event.getY() - downY;
			if (pulled > PULL_DISTANCE && !refreshing && atTop(list)) {
				refreshing = true;
				listener.a(this);
			} else if (pulled < -PULL_DISTANCE && !loadingMore && atEnd(list)) {
				loadingMore = true;
				listener.b(this);
			}
		}
		return super.dispatchTouchEvent(event);
	}
}
