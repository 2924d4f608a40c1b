/*
 * Stand-in for the KJFrame pull-to-refresh listener (org.kymjs.aframe.ui.widget.KJRefreshListener),
 * written for this app from its callers, not the library itself.
 */
package org.kymjs.aframe.ui.widget;

public interface KJRefreshListener {

    /** The list was pulled down: load it anew. */
    void onRefresh();

    /** The list reached its end: load the next page. */
    void onLoadMore();
}
