/*
 * Lays an adapter's views out in two vertical columns inside a scroll view, putting each new item
 * into the column whose measured height so far is smaller. ColumnDataObserver calls showNewItems
 * when the adapter changes and rebuild when it is invalidated, and setAdapter moves that observer
 * from the old adapter to the new one and then rebuilds. The column heights and shownCount are the
 * shared state: rebuild zeroes them, and showNewItems only appends items from shownCount onward.
 * Scrolling down to the end calls the load-more listener once, and loadingMore stays set until
 * onLoadMoreComplete clears it.
 */
package com.vallarex.app.ui.pla;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ScrollView;

/**
 * 两列瀑布流：适配器的条目依次放进当前较短的一列；滚动到底部时通知加载更多，
 * 直到onLoadMoreComplete之前不会再次通知
 */
public class MultiColumnListView extends ScrollView {
    private static final int COLUMN_COUNT = 2;

    private final LinearLayout[] columns = new LinearLayout[COLUMN_COUNT];
    /**
     * Running sum of the heights measured for the items added to each column; it only decides
     * where the next item goes and is not read back from layout.
     */
    private final int[] columnHeights = new int[COLUMN_COUNT];
    private final DataSetObserver observer = new ColumnDataObserver(this);
    private ListAdapter adapter;
    /** 已放进列里的条目数 */
    private int shownCount;
    private OnLoadMoreListener loadMoreListener;
    private boolean loadingMore;

    public MultiColumnListView(Context context) {
        this(context, null);
    }

    public MultiColumnListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LinearLayout row = new LinearLayout(context);
        row.setOrientation(LinearLayout.HORIZONTAL);
        for (int i = 0; i < COLUMN_COUNT; i++) {
            columns[i] = new LinearLayout(context);
            columns[i].setOrientation(LinearLayout.VERTICAL);
            // Width 0 with weight 1 gives each column an equal share of the row's width.
            row.addView(columns[i], new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        }
        addView(row, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public void setAdapter(ListAdapter adapter) {
        if (this.adapter != null) {
            this.adapter.unregisterDataSetObserver(observer);
        }
        this.adapter = adapter;
        if (adapter != null) {
            adapter.registerDataSetObserver(observer);
        }
        rebuild();
    }

    public void setOnLoadMoreListener(OnLoadMoreListener listener) {
        loadMoreListener = listener;
    }

    /** The page asked for has arrived: the next scroll to the end may ask again. */
    public void onLoadMoreComplete() {
        loadingMore = false;
    }

    /** Lays all of the adapter's items out anew. */
    void rebuild() {
        for (int i = 0; i < COLUMN_COUNT; i++) {
            columns[i].removeAllViews();
            columnHeights[i] = 0;
        }
        shownCount = 0;
        showNewItems();
    }

    /** Adds the items after the ones already shown, each to the shorter column. */
    void showNewItems() {
        if (adapter == null) {
            return;
        }
        // A smaller count means items already shown were taken away, which appending cannot undo,
        // so everything is laid out again from position 0.
        if (adapter.getCount() < shownCount) {
            rebuild();
            return;
        }
        // Before the first layout getWidth() is still 0, so the screen width is used instead; a
        // 1080 px screen with no padding gives 540 px columns.
        int width = getWidth() > 0 ? getWidth() : getResources().getDisplayMetrics().widthPixels;
        int columnWidth = (width - getPaddingLeft() - getPaddingRight()) / COLUMN_COUNT;
        for (int position = shownCount; position < adapter.getCount(); position++) {
            // Ties go to the left column: with heights 300 and 300 the item goes to column 0, and
            // with 300 and 200 it goes to column 1.
            int column = columnHeights[0] <= columnHeights[1] ? 0 : 1;
            View item = adapter.getView(position, null, columns[column]);
            columns[column].addView(item);
            // The item is measured here at exactly the column width, with free height, so its
            // height can be added to the column's sum right away, before any layout pass runs.
            item.measure(MeasureSpec.makeMeasureSpec(columnWidth, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            columnHeights[column] += item.getMeasuredHeight();
        }
        shownCount = adapter.getCount();
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        // At the end when it can scroll no further down.
        if (t > oldt && !canScrollVertically(1) && !loadingMore && loadMoreListener != null) {
            loadingMore = true;
            loadMoreListener.onLoadMore();
        }
    }
}
