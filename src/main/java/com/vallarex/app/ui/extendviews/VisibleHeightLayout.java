/*
 * Base class for the list headers. Subclasses inflate and assign headerView, and the two methods
 * here read its current height and set a new one through its layout params.
 */
package com.vallarex.app.ui.extendviews;

import android.content.Context;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

public class VisibleHeightLayout extends LinearLayout{
    RelativeLayout headerView;
    public VisibleHeightLayout(Context context) {
		super(context);
	}

	/**
	 * headerView must already be assigned by a subclass, or this call fails.
	 */
	public int getVisiableHeight() {
	    return headerView.getHeight();
	}	
	
	public void setVisiableHeight(int height) {
	    // Negative heights are clamped to 0, so setVisiableHeight(-15) collapses the header fully.
	    if (height < 0)
	        height = 0;
	    LayoutParams lp = (LayoutParams) headerView.getLayoutParams();
	    lp.height = height;       
	    headerView.setLayoutParams(lp);
	}	
	
}
