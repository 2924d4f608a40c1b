package com.vallarex.app.ui.pla;

/**
 * Called when a MultiColumnListView is scrolled to its end.
 */
public interface OnLoadMoreListener {
    /**
     * Not called again until the list's onLoadMoreComplete has been called.
     */
    void onLoadMore();
}
