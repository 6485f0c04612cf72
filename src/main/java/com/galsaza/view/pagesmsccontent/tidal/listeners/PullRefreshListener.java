/*
 * Connects pull gestures to the category fragment: pulling down reloads it, and pulling up
 * requests another page for tabs 0 to 2 using that tab's category url, pageLimit and data list.
 */
package com.galsaza.view.pagesmsccontent.tidal.listeners;

import com.pulltolist.pulltorefresh.PullToRefreshLayout;

final class PullRefreshListener implements com.pulltolist.pulltorefresh.f {
    final TidalCategoryFragment owner;

    PullRefreshListener(TidalCategoryFragment tidalCategoryFragment) {
        this.owner = tidalCategoryFragment;
    }

    // Pull-down refresh
    @Override
    public final void a(PullToRefreshLayout pullToRefreshLayout) {
        TidalCategoryFragment.refresh(this.owner);
        // The layout's refresh and refreshView's spinner are both ended straight after refresh
        // returns.
        pullToRefreshLayout.refreshCompleted();
        if (this.owner.refreshView != null) {
            this.owner.refreshView.setRefreshing(false);
        }
    }

    // Pull-up load more for the current tab
    @Override
    public final void b(PullToRefreshLayout pullToRefreshLayout) {
        // Load-more is marked complete before the page request. currentTab must be below the size
        // of categories, and tab 3 or higher loads nothing.
        pullToRefreshLayout.loadmoreCompleted();
        if (this.owner.currentTab == 0) {
            TidalCategoryFragment.loadPage(this.owner, this.owner.categories.get(0).url, this.owner.pageLimit, this.owner.tab0Data);
        } else if (this.owner.currentTab == 1) {
            TidalCategoryFragment.loadPage(this.owner, this.owner.categories.get(1).url, this.owner.pageLimit, this.owner.tab1Data);
        } else if (this.owner.currentTab == 2) {
            TidalCategoryFragment.loadPage(this.owner, this.owner.categories.get(2).url, this.owner.pageLimit, this.owner.tab2Data);
        }
    }
}
