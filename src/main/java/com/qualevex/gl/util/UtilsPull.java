/*
 * Sets pull-to-refresh list and grid views to accept both a pull down from the top and a pull up
 * from the bottom, with Chinese labels for each end. getLoadingLayoutProxy(true, false) addresses
 * only the top refresh header and (false, true) only the bottom load-more footer. Each group of
 * four calls therefore changes one end.
 */
package com.qualevex.gl.util;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshGridView;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

/**
 * 下拉刷新和加载更多
 */
public class UtilsPull {
    public static void setParams(PullToRefreshListView pullToRefreshListView) {
        pullToRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);
        // Top header texts: "pull down to refresh" as the last-updated line, "refreshing" while it
        // runs, and "release to refresh" once pulled far enough.
        pullToRefreshListView.getLoadingLayoutProxy(true, false).setLastUpdatedLabel("下拉刷新");
        pullToRefreshListView.getLoadingLayoutProxy(true, false).setPullLabel(""); // 刚下拉时，显示的提示
        pullToRefreshListView.getLoadingLayoutProxy(true, false).setRefreshingLabel("正在刷新"); // 刷新时
        pullToRefreshListView.getLoadingLayoutProxy(true, false).setReleaseLabel("放开以刷新");

        // Bottom footer texts: "pull up to load" as the last-updated line, "loading..." while it
        // runs, and "release to load" once pulled far enough.
        pullToRefreshListView.getLoadingLayoutProxy(false, true).setLastUpdatedLabel("上拉加载");
        pullToRefreshListView.getLoadingLayoutProxy(false, true).setPullLabel(""); // 刚上拉时，显示的提示
        pullToRefreshListView.getLoadingLayoutProxy(false, true).setRefreshingLabel("正在加载..."); // 加载时
        pullToRefreshListView.getLoadingLayoutProxy(false, true).setReleaseLabel("放开以加载");
    }

    /**
     * These are the same labels as setParams for a list, but for a grid. Keep the two methods in step.
     */
    public static void setParams(PullToRefreshGridView pullToRefreshGridView) {
        pullToRefreshGridView.setMode(PullToRefreshBase.Mode.BOTH);
        pullToRefreshGridView.getLoadingLayoutProxy(true, false).setLastUpdatedLabel("下拉刷新");
        pullToRefreshGridView.getLoadingLayoutProxy(true, false).setPullLabel(""); // 刚下拉时，显示的提示
        pullToRefreshGridView.getLoadingLayoutProxy(true, false).setRefreshingLabel("正在刷新"); // 刷新时
        pullToRefreshGridView.getLoadingLayoutProxy(true, false).setReleaseLabel("放开以刷新");

        pullToRefreshGridView.getLoadingLayoutProxy(false, true).setLastUpdatedLabel("上拉加载");
        pullToRefreshGridView.getLoadingLayoutProxy(false, true).setPullLabel(""); // 刚上拉时，显示的提示
        pullToRefreshGridView.getLoadingLayoutProxy(false, true).setRefreshingLabel("正在加载..."); // 加载时
        pullToRefreshGridView.getLoadingLayoutProxy(false, true).setReleaseLabel("放开以加载");
    }
}
