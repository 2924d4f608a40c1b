/*
 * A ViewPager subclass with no behaviour of its own; both constructors pass straight through to
 * ViewPager.
 */
package com.vallarex.app.ui.autoscrollviewpager;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

/**
 * The pager of the image viewers (support-v4 ViewPager).
 */
public class AutoScrollViewPager extends ViewPager {

    public AutoScrollViewPager(Context context) {
        super(context);
    }

    /**
     * The constructor that layout inflation calls, with the view's XML attributes.
     */
    public AutoScrollViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
