/*
 * Reload button for RecommendFragment: shows the loading panel first, so the callback can switch
 * panels, then requests videos again.
 */
package com.vallarex.app.content;

import android.view.View;

class RecommendReloadListener implements View.OnClickListener {

	final RecommendFragment fragment;

	RecommendReloadListener(final RecommendFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		fragment.showLoading();
		fragment.loadVideos();
	}

}
