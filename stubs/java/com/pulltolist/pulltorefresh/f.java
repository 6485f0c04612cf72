/*
 * Called only from PullToRefreshLayout's touch handling.
 */
package com.pulltolist.pulltorefresh;

/**
 * Stand-in for the pull-to-refresh library's listener: a is the pull-down refresh, b the pull-up
 * load more.
 */
public interface f {
	void a(PullToRefreshLayout layout);

	void b(PullToRefreshLayout layout);
}
