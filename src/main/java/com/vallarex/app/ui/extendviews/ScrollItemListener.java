/*
 * Scroll listener for list views that also receives item clicks as a View.
 */
package com.vallarex.app.ui.extendviews;

import android.view.View;
import android.widget.AbsListView;

public interface ScrollItemListener extends AbsListView.OnScrollListener{
    void onItemClick(View view);
}
