/*
 * Lists the videos DownloadManager reports as saved, without pull-to-load or pull-to-refresh.
 * onCreateView inflates the layout and calls initList, which sets up the list and reads the saved
 * list once, so each new view reads it again. With at least one saved video an OfflineVideoAdapter
 * is set on the list. Otherwise the empty panel, with its image and title, replaces the list.
 */
package com.vallarex.app.content;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.vallarex.app.adapter.OfflineVideoAdapter;
import com.vallarex.app.belles.R;
import com.vallarex.app.download.DownloadInfo;
import com.vallarex.app.download.DownloadManager;
import com.vallarex.app.ui.extendviews.CustomListView;

import java.util.ArrayList;

public class OfflineFragment extends BaseFragment  {

	private View rootView;

	private CustomListView listView;
	
	private ArrayList<DownloadInfo> downloads = null;
	
	private Long downloadId = null;
	
	private OfflineVideoAdapter adapter = null;

	private void initList() {
		listView = (CustomListView)rootView.findViewById(R.id.play_list);
		listView.init(this.attachedActivity, null);
		listView.setFocusable(false);
		listView.setPullLoadEnable(false);
		listView.setPullRefreshEnable(false);
		listView.setDividerHeight(0);
		listView.setDivider(null);
		loadDownloads();
	}

	private void loadDownloads() {
		downloads = DownloadManager.getInstance().getSaveList();
		if(downloads != null && downloads.size() > 0) {
			adapter = new OfflineVideoAdapter(this, downloads, downloadId, listView);
			listView.setAdapter(adapter);
			showEmpty(false);
		}else {
			showEmpty(true);
		}
	}
	
	/**
	 * Unlike the forum fragments, this toggles both ways: true hides the list and fills and shows
	 * the empty panel, false hides the empty panel and shows the list.
	 */
	public void showEmpty(boolean needEmpty){
		if(needEmpty) {
			((ImageView)rootView.findViewById(R.id.empty_logo)).setImageResource(R.drawable.apx);
			rootView.findViewById(R.id.empty_title).setVisibility(View.VISIBLE);
			((TextView)rootView.findViewById(R.id.empty_title)).setText("暂时没有保存的视频");
		}
		rootView.findViewById(R.id.empty_layout).setVisibility(needEmpty ? View.VISIBLE : View.GONE);
		rootView.findViewById(R.id.play_list).setVisibility(needEmpty ? View.GONE : View.VISIBLE);
	}

	public OfflineFragment() {
			
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.offline_fragment, null);
		initList();
		return rootView;
	}
	
}
