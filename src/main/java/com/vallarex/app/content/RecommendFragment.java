/*
 * Shows a list of recommended videos that loads more on pull-up. onCreateView wires the reload
 * button and runs initList. initList configures the list, takes the DownloadManager instance,
 * sends the first request and posts RecommendRegisterTask to run 500 ms later. loadVideos asks
 * DataLoader for six videos, and RecommendDataCallback fills the adapter or switches panels.
 * onDestroy unregisters changeListener from the download manager when both are set.
 */
package com.vallarex.app.content;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.vallarex.app.adapter.VideoAdapter;
import com.vallarex.app.belles.R;
import com.vallarex.app.download.DownloadManager;
import com.vallarex.app.download.OnChangeListener;
import com.vallarex.app.support.DataLoader;
import com.vallarex.app.support.DownloadHelper;
import com.vallarex.app.ui.extendviews.CustomListView;
import com.vallarex.service.api.RequestSigner;
import com.vallarex.service.store.model.Video;

import java.util.ArrayList;
import java.util.HashMap;

public class RecommendFragment extends BaseFragment {

	VideoAdapter adapter = null;
	ArrayList<Video> videos = null;
	CustomListView listView;
	View rootView;
	/**
	 * Set by RecommendRegisterTask about 500 ms after the list is set up; removed in onDestroy.
	 */
	DownloadManager downloadManager;
	OnChangeListener changeListener;
	
	private Handler handler = new RecommendHandler(this);
	
	private void initReloadView(View view){
		DownloadHelper.init(view, this.attachedActivity);
		view.findViewById(R.id.reload_logo).setOnClickListener(new RecommendReloadListener(this));
	}
	
	final void showLoading(){
		rootView.findViewById(R.id.reload_layout).setVisibility(View.GONE);
		rootView.findViewById(R.id.loading_layout).setVisibility(View.VISIBLE);
	}

	private void initList(View view) {
		listView = (CustomListView)view.findViewById(R.id.video_list);
		listView.init(this.getActivity(), null);
		listView.setFocusable(false);
		listView.setPullLoadEnable(true);
		listView.setPullRefreshEnable(false);
		listView.setDividerHeight(0);
		listView.setDivider(null);
		listView.setOnRefreshListener(new RecommendRefreshListener(this));
		downloadManager = DownloadManager.getInstance();
		loadVideos();
		// RecommendHandler's handleMessage is empty, but a posted Runnable still runs, since
		// Handler runs a message's callback instead of handleMessage.
		handler.postDelayed(new RecommendRegisterTask(this), 500);
	}

	final void loadVideos(){
		HashMap<String,String> params = new HashMap<String,String>();
		// Only the batch size goes in; the list view and callback are handed to DataLoader with
		// the signed recommend method.
		params.put("size", "6");
		RecommendDataCallback callback = new RecommendDataCallback(this);
		DataLoader.getInstance().load(attachedActivity, RequestSigner.RECOMMEND_METHOD, 
				params, listView, callback);
	}


	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.recommend_fragment, null);
		initReloadView(rootView);
		initList(rootView);
		return rootView;
	}

	@Override
	public void onDestroy() {
		// Both fields are checked because either may still be null, for example if the view was
		// never created.
		if(downloadManager != null && changeListener != null) {
			downloadManager.removeOnChangeListener(changeListener);
		}
		super.onDestroy();
	}
	
	@Override
	public void onResume() {
		super.onResume();
	}
}
