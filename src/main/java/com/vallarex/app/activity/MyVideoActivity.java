/*
 * Three tabs share one screen. The history and saved-video fragments sit in one frame, while the
 * download queue is a plain list view in the layout that is visible only on tab 2. showTab records
 * the tab, toggles the fragments and the list, and then recomputes the clear button, which shows
 * only on tab 0 while historyShown, set through onToggled, is true. The queue's list, its header
 * and its adapter are all built from the DownloadManager singleton's download list and one
 * MyVideoHandler.
 */
package com.vallarex.app.activity;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import com.vallarex.app.adapter.OfflineAdapter;
import com.vallarex.app.belles.R;
import com.vallarex.app.content.HistoryFragment;
import com.vallarex.app.content.OfflineFragment;
import com.vallarex.app.content.ToggleListener;
import com.vallarex.app.download.DownloadInfo;
import com.vallarex.app.download.DownloadManager;
import com.vallarex.app.framework.util.ScreenUtil;
import com.vallarex.app.ui.extendviews.CustomListView;
import com.vallarex.app.ui.extendviews.OfflineHeaderLayout;

import java.util.ArrayList;

/**
 * 我的视频：观看记录（可清空）、已保存的离线视频和离线缓存（下载队列及进度）三页。
 */
public class MyVideoActivity extends BaseActivity implements View.OnClickListener, ToggleListener {
	HistoryFragment historyFragment;
	OfflineFragment offlineFragment;
	/** True while the history page shows a list, which is when it can be cleared. */
	boolean historyShown = false;
	/**
	 * The tab last passed to showTab; updateClearButton reads it.
	 */
	int tab = 0;
	/** The download queue page: every download, with the header counting them. */
	ArrayList<DownloadInfo> downloads;
	OfflineHeaderLayout downloadHeader;
	private Handler handler = new MyVideoHandler(this);

	private void initViews() {
		findViewById(R.id.navigation).getLayoutParams().height = ScreenUtil.getNavigationHeight();
		findViewById(R.id.backImage).setOnClickListener(this);
		findViewById(R.id.tab_0).setOnClickListener(this);
		findViewById(R.id.tab_1).setOnClickListener(this);
		findViewById(R.id.tab_2).setOnClickListener(this);
		findViewById(R.id.iv_clear).setOnClickListener(this);
	}

	private void initFragments() {
		historyFragment = new HistoryFragment();
		offlineFragment = new OfflineFragment();
		getSupportFragmentManager().beginTransaction()
				.add(R.id.activity_frame, historyFragment)
				.add(R.id.activity_frame, offlineFragment)
				.commit();
		showTab(0);
	}

	/** The queue's rows get the download changes that the history page listens for. */
	private void initDownloads() {
		CustomListView listView = (CustomListView) findViewById(R.id.offline_list);
		// Paging and pull refresh are turned off and the footer is hidden, since the whole queue
		// is handed over as one list.
		listView.init(this, null);
		listView.setPullLoadEnable(false);
		listView.setPullRefreshEnable(false);
		listView.getFooterView().setVisibility(View.GONE);
		downloads = DownloadManager.getInstance().getDownloadList();
		downloadHeader = new OfflineHeaderLayout(this, handler, downloads);
		listView.addHeaderView(downloadHeader);
		// The header and the adapter are given the same list object and the same handler, so a
		// count redone by the handler reads the list the adapter was built on.
		OfflineAdapter adapter = new OfflineAdapter(this, downloads, listView, handler);
		listView.setAdapter(adapter);
		historyFragment.downloadCallback = adapter;
	}

	/** 0 shows the history, 1 the saved videos, 2 the download queue. */
	final void showTab(int index) {
		tab = index;
		FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
		if (index == 0) {
			transaction.show(historyFragment).hide(offlineFragment);
		} else if (index == 1) {
			transaction.show(offlineFragment).hide(historyFragment);
		} else {
			// Tab 2 hides both fragments, and the queue list is made visible a few lines below
			// instead.
			transaction.hide(offlineFragment).hide(historyFragment);
		}
		transaction.commit();
		findViewById(R.id.offline_list).setVisibility(index == 2 ? View.VISIBLE : View.GONE);
		findViewById(R.id.tab_0).setSelected(index == 0);
		findViewById(R.id.tab_1).setSelected(index == 1);
		findViewById(R.id.tab_2).setSelected(index == 2);
		updateClearButton();
	}

	private void updateClearButton() {
		// Example: on tab 0 with historyShown false the button is gone; onToggled(true) shows it,
		// and switching to tab 1 hides it again until tab 0 returns.
		findViewById(R.id.iv_clear).setVisibility(tab == 0 && historyShown ? View.VISIBLE : View.GONE);
	}

	@Override
	public void onToggled(boolean state) {
		historyShown = state;
		updateClearButton();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.backImage:
			finish();
			break;
		case R.id.tab_0:
			showTab(0);
			break;
		case R.id.tab_1:
			showTab(1);
			break;
		case R.id.tab_2:
			showTab(2);
			break;
		case R.id.iv_clear:
			historyFragment.clearHistory();
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.myvideo_activity);
		initViews();
		initFragments();
		// initDownloads must follow initFragments, because it writes into historyFragment, which
		// is null before then.
		initDownloads();
	}
}
