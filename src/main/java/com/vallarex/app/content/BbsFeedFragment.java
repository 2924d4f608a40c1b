/*
 * Shows a paged feed of forum posts in a list that loads more on pull-up, five posts per request.
 * onCreateView inflates the shared mybbs_fragment layout, shows its header, wires the reload
 * button and calls initList. initList configures the list, creates the helper, resets paging and
 * sends the first request. loadData signs the page and size parameters and hands the answer to a
 * BbsCallback bound to this fragment.
 */
package com.vallarex.app.content;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.vallarex.app.adapter.BbsListAdapter;
import com.vallarex.app.belles.R;
import com.vallarex.app.support.DownloadHelper;
import com.vallarex.app.ui.extendviews.CustomListView;
import com.vallarex.service.api.RequestSigner;
import com.vallarex.service.store.model.BbsList;

import java.util.ArrayList;
import java.util.HashMap;

import org.kymjs.aframe.http.KJHttp;

@SuppressLint("ValidFragment")
public class BbsFeedFragment extends BaseFragment{

	CustomListView listView;

	BbsListAdapter adapter;

	View rootView;

	BbsHelper helper;

	ArrayList<BbsList> bbsList = null;
	
	/**
	 * Advanced by BbsHelper.addBbs once posts were added, so after a failed or empty load the
	 * same page is asked for again.
	 */
	int page = 1;

	private Handler handler = new BbsFeedHandler(this);

	private void initList(View view){
		listView = (CustomListView)view.findViewById(R.id.bbs_list);
		// The cast needs the list to sit in a RelativeLayout, or it throws ClassCastException; the
		// 50 is raw pixels, as layout margins are.
		RelativeLayout.LayoutParams _params = (RelativeLayout.LayoutParams)listView.getLayoutParams();
		_params.bottomMargin = 50;
		listView.init(getActivity(), null);
		listView.setFocusable(false);
		listView.setPullLoadEnable(true);
		listView.setPullRefreshEnable(false);
		listView.setDividerHeight(0);
		listView.setDivider(null);
		listView.setOnRefreshListener(new BbsFeedRefreshListener(this));
		helper = new BbsHelper(this);
		// A view made again, with this fragment kept, starts its list anew from page 1.
		adapter = null;
		bbsList = null;
		page = 1;
		loadData();
	}

	final void showLoading(){
		rootView.findViewById(R.id.reload_layout).setVisibility(View.GONE);
		rootView.findViewById(R.id.loading_layout).setVisibility(View.VISIBLE);
	}

	final void loadData(){
		KJHttp kjh = new KJHttp();
		HashMap<String,String> params = new HashMap<String,String>();
		// Size is fixed at 5; page is whatever the field holds when the request is built.
		params.put("page", ""+page);
		params.put("size", "5");
		kjh.urlPost("http://api.videoapp.example/vk_app_api/bbsURI",
				RequestSigner.sign(params,RequestSigner.BBS_FEED_METHOD,"1"),
				new BbsCallback(this));
	}

	/**
	 * Only ever shows the empty panel; passing false leaves it as it is.
	 */
	public void showEmpty(boolean needEmpty){
		if(needEmpty) {
			rootView.findViewById(R.id.empty_layout).setVisibility(View.VISIBLE);
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.mybbs_fragment, null);
		// Only this fragment shows the header of the shared mybbs_fragment layout; BbsListFragment
		// leaves it as inflated.
		rootView.findViewById(R.id.include_header).setVisibility(View.VISIBLE);
		DownloadHelper.init(rootView, this.attachedActivity);
		rootView.findViewById(R.id.reload_logo).setOnClickListener(new BbsReloadListener(this));
		initList(rootView);
		return rootView;
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
	}
}
