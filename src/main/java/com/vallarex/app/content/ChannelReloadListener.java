/*
 * Reload button for ChannelFragment: swaps the reload panel for the loading panel, then requests
 * the categories again.
 */
package com.vallarex.app.content;

import android.view.View;

class ChannelReloadListener implements View.OnClickListener {

	final ChannelFragment fragment;

	ChannelReloadListener(final ChannelFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		fragment.showLoading();
		fragment.loadCategories();
	}

}
