package com.quabevel.live.cloud.ui.view;

import android.content.Context;

import com.quabevel.live.cloud.callback.SmartRefreshListener;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

/**
 * Wraps a SmartRefreshLayout and passes its refresh and load-more to a SmartRefreshListener.
 */
public class SmartRefreshView {

    private SmartRefreshLayout smartRefreshLayout;

    public SmartRefreshView(Context context, SmartRefreshLayout smartRefreshLayout) {
        this.smartRefreshLayout = smartRefreshLayout;
    }

    public void setEnableLoadMore(boolean enable) {
        smartRefreshLayout.setEnableLoadMore(enable);
    }

    /**
     * The listener has no handle on the layout, so the refresh or load is finished here once it
     * returns.
     */
    public void setSmartRefreshListener(SmartRefreshListener listener) {
        smartRefreshLayout.setOnRefreshListener(refreshLayout -> {
            listener.onRefresh();
            refreshLayout.finishRefresh();
        });
        smartRefreshLayout.setOnLoadMoreListener(refreshLayout -> {
            listener.onLoadMore();
            refreshLayout.finishLoadMore();
        });
    }
}
