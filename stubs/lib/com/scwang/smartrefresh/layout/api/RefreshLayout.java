// Stand-in for SmartRefreshLayout 1.x's RefreshLayout interface (not served by any registry):
// the handle a refresh/load-more listener gets to end the running state.
package com.scwang.smartrefresh.layout.api;

public interface RefreshLayout {

    /** Ends a running refresh. */
    RefreshLayout finishRefresh();

    /** Ends a running load-more. */
    RefreshLayout finishLoadMore();
}
