/*
 * Shows one type of forum post list, paged on pull-up. onCreateView inflates the layout, wires the
 * reload button and runs initList, which configures the list, creates the BbsListHelper and sends
 * the first request. loadData posts the signed type and page, and BbsListCallback feeds the answer
 * back through the helper, which appends posts and moves page on. BbsRefreshListener calls
 * loadData again on each pull-up.
 */
package com.vallarex.app.content;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.vallarex.app.adapter.BbsListAdapter;
import com.vallarex.app.belles.R;
import com.vallarex.app.ui.extendviews.CustomListView;
import com.vallarex.service.api.RequestSigner;
import com.vallarex.service.store.model.BbsList;

import java.util.ArrayList;
import java.util.HashMap;

import org.kymjs.aframe.http.KJHttp;

@SuppressLint("ValidFragment")
public class BbsListFragment extends BaseFragment{

	CustomListView listView;

	BbsListAdapter adapter;

	ArrayList<BbsList> bbsList = null;
	
	/**
	 * Sent with every request and passed to the adapter; setType must be called before
	 * onCreateView, as the first load reads it, and it defaults to 0.
	 */
	int type;
	
	int page = 1;

	View rootView;

	BbsListHelper helper;

	private Handler handler = new BbsListHandler(this);

	private void initList(View view){
		listView = (CustomListView)view.findViewById(R.id.bbs_list);
		listView.init(getActivity(), null);
		listView.setFocusable(false);
		listView.setPullLoadEnable(true);
		listView.setPullRefreshEnable(false);
		listView.setDividerHeight(0);
		listView.setDivider(null);
		listView.setOnRefreshListener(new BbsRefreshListener(this));
		// Created before loadData because BbsListCallback reaches the helper through this
		// fragment.
		helper = new BbsListHelper(this);
		loadData();
	}

	final void showLoading(){
		rootView.findViewById(R.id.reload_layout).setVisibility(View.GONE);
		rootView.findViewById(R.id.loading_layout).setVisibility(View.VISIBLE);
	}

	final void loadData(){
		KJHttp kjh = new KJHttp();
		HashMap<String,String> params = new HashMap<String,String>();
		params.put("type", ""+type);
		params.put("page", ""+page);
		kjh.urlPost("http://api.videoapp.example/vk_app_api/bbsURI",
				RequestSigner.sign(params,RequestSigner.BBS_LIST_METHOD,"1"), 
				new BbsListCallback(this));
	}

	public void setType(int type) {
		this.type = type;
	}

	public void showEmpty(boolean needEmpty){
		if(needEmpty) {
			rootView.findViewById(R.id.empty_layout).setVisibility(View.VISIBLE);
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.mybbs_fragment, null);
		rootView.findViewById(R.id.reload_logo).setOnClickListener(new ReloadClickListener(this));
		initList(rootView);
		return rootView;
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
	}
}
