/*
 * Shows a row of equal-width text tabs for a ViewPager and keeps the selected tab in step with the
 * pager in both directions. setViewPager makes this view the pager's page-change listener, builds
 * the tabs and selects the pager's current page; a tab click comes in through setCurrentItem, and
 * a page turn comes in through onPageSelected. All three page events are passed on to the listener
 * given to setOnPageChangeListener, when one is set. setViewPager has to run before any tab can be
 * clicked, since setCurrentItem uses the stored pager.
 */
package com.vallarex.app.ui.viewpagerindicator;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.vallarex.app.belles.R;

/**
 * 标签页指示器：每页一个标签，标题取自适配器的getPageTitle；点击标签翻到该页，
 * 翻页时选中对应的标签，并把翻页事件转给setOnPageChangeListener设置的监听器
 */
public class TabPageIndicator extends LinearLayout implements ViewPager.OnPageChangeListener {
    private ViewPager viewPager;
    private ViewPager.OnPageChangeListener pageChangeListener;

    public TabPageIndicator(Context context) {
        this(context, null);
    }

    public TabPageIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    /**
     * Builds tabCount tabs over the pager's pages and opens on the pager's current page.
     */
    public void setViewPager(ViewPager pager, int tabCount) {
        viewPager = pager;
        // The pager keeps a single listener this way, so other code that wants page events must
        // register through this view's setOnPageChangeListener.
        pager.setOnPageChangeListener(this);
        removeAllViews();
        PagerAdapter adapter = pager.getAdapter();
        for (int i = 0; i < tabCount; i++) {
            TextView tab = new TextView(getContext());
            // tabCount, not the adapter's count, decides how many tabs exist; a pager without an
            // adapter gets tabs with no title.
            tab.setText(adapter != null ? adapter.getPageTitle(i) : null);
            tab.setGravity(Gravity.CENTER);
            tab.setTextSize(15);
            tab.setBackgroundResource(R.drawable.tab_indicator_background);
            tab.setOnClickListener(new TabClickListener(this, i));
            addView(tab, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        }
        selectTab(pager.getCurrentItem());
    }

    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        pageChangeListener = listener;
    }

    void setCurrentItem(int position) {
        viewPager.setCurrentItem(position);
        // ViewPager reports onPageSelected only when the page actually changes, so the tab is also
        // selected here directly.
        selectTab(position);
    }

    private void selectTab(int position) {
        // Each child is taken to be a tab TextView added by setViewPager; only the tab at position
        // gets the selected state and theme colour, so a position out of range leaves no tab
        // selected.
        for (int i = 0; i < getChildCount(); i++) {
            TextView tab = (TextView) getChildAt(i);
            tab.setSelected(i == position);
            tab.setTextColor(getResources().getColor(i == position ? R.color.theme : R.color.text_dark));
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        if (pageChangeListener != null) {
            pageChangeListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
        }
    }

    @Override
    public void onPageSelected(int position) {
        selectTab(position);
        if (pageChangeListener != null) {
            pageChangeListener.onPageSelected(position);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        if (pageChangeListener != null) {
            pageChangeListener.onPageScrollStateChanged(state);
        }
    }
}
