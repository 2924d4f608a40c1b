/*
 * A delayed Runnable that clears the animation's fill-after, hides the layout and detaches it from
 * its parent, which must be a ViewGroup.
 */
package com.vallarex.app.task;

import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.LinearLayout;

final class HideToastTask implements Runnable {

	final Animation animation;

	final LinearLayout layout;

	HideToastTask(Animation animation,LinearLayout layout) {
		this.animation = animation;
		this.layout=layout;
	}

	@Override
	public void run() {
		animation.setFillAfter(false);
		layout.setVisibility(View.GONE);
		((ViewGroup) layout.getParent()).removeView(layout);
	}

}
