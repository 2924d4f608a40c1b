/*
 * Lists the videos of one category, six per page, loaded through DataLoader into a list that only
 * supports pulling to load more. onCreate sets the layout, wires search, back and reload buttons,
 * and titles the screen from the intent's Category. It then builds the list, requests the current
 * page and, after 500 ms, runs a DelayedLoadRunnable through DelayHandler. Fields are
 * package-visible so those helpers, CategoryVideoCallback and the refresh listener can share the
 * adapter, video list and page counter. On destroy, a download change listener is detached from
 * the DownloadManager singleton if one was stored.
 */
package com.vallarex.app.activity;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.TextView;

import com.vallarex.app.adapter.VideoAdapter;
import com.vallarex.app.belles.R;
import com.vallarex.app.download.DownloadManager;
import com.vallarex.app.download.OnChangeListener;
import com.vallarex.app.support.DataLoader;
import com.vallarex.app.support.SearchClickListener;
import com.vallarex.app.framework.util.ScreenUtil;
import com.vallarex.app.ui.extendviews.CustomListView;
import com.vallarex.service.api.RequestSigner;
import com.vallarex.service.store.model.Category;
import com.vallarex.service.store.model.Video;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class CategoryListActivity extends BaseActivity {
	VideoAdapter adapter = null;
	CustomListView videoListView;
	ArrayList<Video> videos = null;
	Category category = null;
	DownloadManager downloadManager;
	OnChangeListener downloadChangeListener;
	int page = 1;

	/**
	 * The handler is created with the activity when the instance is constructed, so it exists
	 * before initList posts to it.
	 */
	private Handler handler = new DelayHandler(this);

	// 常用控件初始化
	private void initViews() {
		findViewById(R.id.navigation).getLayoutParams().height = ScreenUtil.getNavigationHeight();
		findViewById(R.id.iv_search).getLayoutParams().width = ScreenUtil.getSearchIconSize();
		findViewById(R.id.iv_search).getLayoutParams().height = ScreenUtil.getSearchIconSize();
		findViewById(R.id.iv_search).setOnClickListener(new SearchClickListener(this));
		findViewById(R.id.backImage).setOnClickListener(new ListBackClickListener(this));
		findViewById(R.id.reload_logo).setOnClickListener(new ListReloadClickListener(this));
	}

	/**
	 * Only the reload and loading panels are toggled; the video list keeps its current visibility.
	 */
	final void showLoading() {
		findViewById(R.id.reload_layout).setVisibility(View.GONE);
		findViewById(R.id.loading_layout).setVisibility(View.VISIBLE);
	}

	// 加载页面时，首先会加载频道类别
	private void loadCategory() {
		// A missing "category" extra gives null here, and both the title and loadVideos then fail
		// on it.
		category = (Category) this.getIntent().getSerializableExtra("category");

		// 初始化界面数据
		TextView textView = (TextView) findViewById(R.id.category_name);
		textView.setText(category.getCategoryName());
	}

	// 加载下拉框的list内容
	private void initList() {
		videoListView = (CustomListView) findViewById(R.id.video_list);
		videoListView.init(this, null);
		videoListView.setFocusable(false);
		videoListView.setPullLoadEnable(true);
		// Pull-to-refresh is disabled, so CategoryListRefreshListener is only reached by loading
		// more at the bottom.
		videoListView.setPullRefreshEnable(false);
		videoListView.setDividerHeight(0);
		videoListView.setDivider(null);
		videoListView.setOnRefreshListener(new CategoryListRefreshListener(this));
		// The download manager is fetched before the first load, so it is set by the time
		// onDestroy checks it.
		downloadManager = DownloadManager.getInstance();
		loadVideos();

		// The delayed runnable is posted 500 ms after loadVideos starts, independent of when that
		// request completes.
		handler.postDelayed(new DelayedLoadRunnable(this), 500);
	}

	final void loadVideos() {
		Map<String, String> params = new HashMap<String, String>();
		params.put("categoryId", category.getCategoryId() + "");
		params.put("size", "6");
		params.put("page", "" + page);
		CategoryVideoCallback videoCallback = new CategoryVideoCallback(this);
		// The list view is handed to DataLoader together with the callback, which receives this
		// activity.
		DataLoader.getInstance().load(this, RequestSigner.CATEGORY_VIDEOS, params, videoListView, videoCallback);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.categorylist_activity);
		// 加载小功能按钮，如搜索，返回等
		initViews();
		// 加载一级标签的名称
		loadCategory();
		// 加载视频列表
		initList();

	}

	@Override
	protected void onDestroy() {
		// downloadChangeListener is not assigned in this class, so both null checks guard the
		// removal. The listener is detached before super.onDestroy runs.
		if (downloadManager != null && downloadChangeListener != null) {
			downloadManager.removeOnChangeListener(downloadChangeListener);
		}
		super.onDestroy();
	}

}
