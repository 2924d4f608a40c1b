package com.vallarex.app.ui.extendviews;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.vallarex.app.belles.R;

import org.kymjs.aframe.ui.widget.KJRefreshListener;

/**
 * A ListView with a load-more footer: tapping the footer, or scrolling the list to its end, asks
 * the KJRefreshListener for the next page. A pull down at the top asks it to refresh when pull
 * refresh is enabled.
 */
public class CustomListView extends ListView implements AbsListView.OnScrollListener {
    /** How far, in dp, a pull at the top must go to count as a refresh. */
    private static final int PULL_REFRESH_DISTANCE = 80;

    private View footerView;
    private TextView footerText;
    private ProgressBar footerProgress;
    private KJRefreshListener refreshListener;
    /** The caller's scroll listener; the list keeps its own to find its end. */
    private OnScrollListener scrollListener;
    private boolean pullLoadEnable;
    private boolean pullRefreshEnable;
    private boolean loading;
    private boolean refreshing;
    private boolean noMore;
    /**
     * -1 means the current touch did not start with the list at its top.
     */
    private float pullStartY = -1;

    public CustomListView(Context context) {
        super(context);
        // super's setter is used because this class's override only stores the caller's listener.
        super.setOnScrollListener(this);
    }

    public CustomListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        super.setOnScrollListener(this);
    }

    public CustomListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        super.setOnScrollListener(this);
    }

    /**
     * Adds the footer. The footer's content is what getFooterView returns, so hiding it collapses
     * the footer row.
     */
    public void init(Context context, AttributeSet attrs) {
        // Inflating with a null parent drops the root's layout params.
        View footer = LayoutInflater.from(context).inflate(R.layout.customlistview_footer, null);
        footerView = footer.findViewById(R.id.footer_content);
        footerText = (TextView) footer.findViewById(R.id.footer_text);
        footerProgress = (ProgressBar) footer.findViewById(R.id.footer_progress);
        footerView.setOnClickListener(new FooterClickListener(this));
        // Not selectable, so taps go to the content's own click listener, not the list's item
        // click.
        addFooterView(footer, null, false);
        showFooterState(R.string.customlistview_more, false);
    }

    public View getFooterView() {
        return footerView;
    }

    public void setOnRefreshListener(KJRefreshListener listener) {
        refreshListener = listener;
    }

    /** Turning it off hides the footer; turning it on shows it ready to load again. */
    public void setPullLoadEnable(boolean enable) {
        pullLoadEnable = enable;
        // Before init there is no footer, but the flag still gates loading.
        if (footerView == null) {
            return;
        }
        if (enable) {
            loading = false;
            noMore = false;
            showFooterState(R.string.customlistview_more, false);
            footerView.setVisibility(VISIBLE);
        } else {
            footerView.setVisibility(GONE);
        }
    }

    public void setPullRefreshEnable(boolean enable) {
        pullRefreshEnable = enable;
    }

    /** Ends the footer's loading state. */
    public void stopLoading() {
        loading = false;
        // After showNoMore the footer keeps its end text.
        if (footerView != null && !noMore) {
            showFooterState(R.string.customlistview_more, false);
        }
    }

    /** Ends a refresh; the page request it stood for has come back, so loading ends too. */
    public void stopRefresh() {
        refreshing = false;
        stopLoading();
    }

    /** The last page was reached: the footer says so and stops loading more. */
    public void showNoMore() {
        noMore = true;
        loading = false;
        if (footerView != null) {
            showFooterState(R.string.customlistview_nomore, false);
            footerView.setVisibility(VISIBLE);
        }
    }

    public void hideFooter() {
        if (footerView != null) {
            footerView.setVisibility(GONE);
        }
    }

    /** Asks for the next page unless one is loading, paging is off or the end was reached. */
    void onFooterClick() {
        // The visibility check keeps a hidden footer from loading when the list is scrolled to its
        // end.
        if (!pullLoadEnable || loading || noMore || refreshListener == null
                || footerView == null || footerView.getVisibility() != VISIBLE) {
            return;
        }
        // Set before the call, so taps and scrolls are ignored until stopLoading or showNoMore.
        loading = true;
        showFooterState(R.string.customlistview_loading, true);
        refreshListener.onLoadMore();
    }

    private void showFooterState(int textId, boolean showProgress) {
        // init must have run first; footerText is null before then.
        footerText.setText(textId);
        footerProgress.setVisibility(showProgress ? VISIBLE : GONE);
    }

    @Override
    public void setOnScrollListener(OnScrollListener listener) {
        // Not passed to super: the list stays its own scroll listener and forwards to this one.
        scrollListener = listener;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (scrollListener != null) {
            scrollListener.onScrollStateChanged(view, scrollState);
        }
        // A scroll that comes to rest with the footer in sight loads the next page.
        if (scrollState == SCROLL_STATE_IDLE && getCount() > 0
                && getLastVisiblePosition() == getCount() - 1) {
            onFooterClick();
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if (scrollListener != null) {
            scrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // A pull counts only if the touch started with the list at its top.
                pullStartY = isAtTop() ? ev.getRawY() : -1;
                break;
            case MotionEvent.ACTION_UP:
                // 80 dp; for example, 240 px at density 3.
                float distance = PULL_REFRESH_DISTANCE * getResources().getDisplayMetrics().density;
                if (pullRefreshEnable && !refreshing && refreshListener != null && pullStartY >= 0
                        && isAtTop() && ev.getRawY() - pullStartY > distance) {
                    // Blocks further refreshes until stopRefresh.
                    refreshing = true;
                    refreshListener.onRefresh();
                }
                pullStartY = -1;
                break;
        }
        // The event always reaches the ListView, so a pull still scrolls as usual.
        return super.dispatchTouchEvent(ev);
    }

    private boolean isAtTop() {
        // An empty list counts as at its top; otherwise the first row must not be above the top
        // padding.
        return getFirstVisiblePosition() == 0
                && (getChildCount() == 0 || getChildAt(0).getTop() >= getPaddingTop());
    }
}
