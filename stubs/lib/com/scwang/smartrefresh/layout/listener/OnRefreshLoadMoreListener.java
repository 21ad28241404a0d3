// Stand-in for SmartRefreshLayout 1.x's OnRefreshLoadMoreListener (not served by any registry):
// one listener for a pull-to-refresh and a load-more at the end of the content.
package com.scwang.smartrefresh.layout.listener;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

public interface OnRefreshLoadMoreListener {

    void onRefresh(RefreshLayout refreshLayout);

    void onLoadMore(RefreshLayout refreshLayout);
}
