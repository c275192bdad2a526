/*
 * Callback pair a list screen implements for refresh and load-more requests.
 */
package com.quabevel.live.cloud.callback;

public interface SmartRefreshListener {
    void onRefresh();
    void onLoadMore();
}
