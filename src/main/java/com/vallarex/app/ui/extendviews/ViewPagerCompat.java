package com.vallarex.app.ui.extendviews;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

/**
 * The app's ViewPager for the tabbed screens (support-v4 ViewPager).
 */
public class ViewPagerCompat extends ViewPager {

    /**
     * This adds nothing to ViewPager; both constructors pass straight through.
     */
    public ViewPagerCompat(Context context) {
        super(context);
    }

    public ViewPagerCompat(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
