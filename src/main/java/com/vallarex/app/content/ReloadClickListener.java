/*
 * Reload button for BbsListFragment: shows the loading panel, which BbsListHelper.showContent
 * needs, then requests the current page again.
 */
package com.vallarex.app.content;

import android.view.View;

class ReloadClickListener implements View.OnClickListener {

	final BbsListFragment fragment;

	ReloadClickListener(final BbsListFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		fragment.showLoading();
		fragment.loadData();
	}

}
