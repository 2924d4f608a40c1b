/*
 * Applies BbsListCallback's results to a BbsListFragment: appendData builds or extends the list,
 * while checkEmpty and showContent switch the panels.
 */
package com.vallarex.app.content;

import android.view.View;

import com.vallarex.app.adapter.BbsListAdapter;
import com.vallarex.app.belles.R;
import com.vallarex.service.store.model.BbsList;

import java.util.ArrayList;

class BbsListHelper {

	final BbsListFragment fragment;

	BbsListHelper(final BbsListFragment fragment) {
		this.fragment = fragment;
	}

	public void checkEmpty() {
		if(fragment.bbsList == null || fragment.bbsList.size() == 0){
			showContent(true);
		}
	}

	public void appendData(ArrayList<BbsList> data) {
		// The first batch becomes the fragment's list with a new adapter; later batches are added
		// to that same list and the adapter is refreshed.
		if(fragment.adapter == null){
			fragment.bbsList = data;
			fragment.adapter = new BbsListAdapter(fragment.attachedActivity,fragment.listView, fragment.bbsList,fragment.type);
			fragment.listView.setAdapter(fragment.adapter);
		}else {
			fragment.bbsList.addAll(data);
			fragment.adapter.refresh();
		}
		fragment.page++;
	}

	public void showContent(boolean content) {
		// Acts only while the loading panel shows, so once a result has switched panels, later
		// calls do nothing until showLoading runs again.
		if(fragment.rootView.findViewById(R.id.loading_layout).getVisibility() == View.VISIBLE){
			fragment.rootView.findViewById(R.id.bbs_list).setVisibility(content ? View.VISIBLE : View.GONE);
			fragment.rootView.findViewById(R.id.reload_layout).setVisibility(content ? View.GONE : View.VISIBLE);
			fragment.rootView.findViewById(R.id.loading_layout).setVisibility(View.GONE);
		}
	}
}
