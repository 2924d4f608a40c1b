/*
 * Two request paths run side by side. Typing asks the server for tips, shown in tipList or as a
 * placeholder, while a search resets the paged video list and builds a new SearchHeaderLayout for
 * the channels. search is the single entry for the search icon, the keyboard's search action and a
 * tag passed in the intent. It trims the text, refuses it if empty, and otherwise clears the
 * previous results before loadVideos requests page 1. The header is put above the list only
 * through showChannels, once per search.
 */
package com.vallarex.app.activity;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.vallarex.app.adapter.SearchTipAdapter;
import com.vallarex.app.adapter.SearchVideoAdapter;
import com.vallarex.app.belles.R;
import com.vallarex.app.framework.util.ScreenUtil;
import com.vallarex.app.support.DataLoader;
import com.vallarex.app.support.ToastHelper;
import com.vallarex.app.ui.extendviews.CustomListView;
import com.vallarex.app.ui.extendviews.SearchHeaderLayout;
import com.vallarex.service.api.RequestSigner;
import com.vallarex.service.store.model.Video;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.kymjs.aframe.http.KJHttp;

/**
 * 搜索：输入时给出搜索建议，搜索后上方是找到的频道（SearchHeaderLayout），下面是找到的视频（分页）。
 * 从标签打开时（"key"，"type"="videoFlow"）直接搜索该标签。
 */
public class SearchActivity extends BaseActivity implements View.OnClickListener, TextWatcher,
		TextView.OnEditorActionListener {
	EditText searchEdit;
	ListView tipList;
	List<String> tips = new ArrayList<String>();
	SearchTipAdapter tipAdapter;
	CustomListView videoListView;
	SearchVideoAdapter adapter;
	ArrayList<Video> videos;
	SearchHeaderLayout headerLayout;
	/**
	 * Whether headerLayout is currently attached to the list; it guards against adding the header
	 * twice or removing one that was never added.
	 */
	boolean headerShown = false;
	/** The keyword of the last search; null before the first one. */
	String keyword;
	/** Identifies one search in the usage logs (the "aaid" of the events' query). */
	String aaid;
	/**
	 * The page sent by loadVideos; search sets it back to 1.
	 */
	int page = 1;

	private Handler tipHandler = new SearchTipHandler(this);
	private Handler headerHandler = new SearchHeaderHandler(this);

	private void initViews() {
		findViewById(R.id.navigation).getLayoutParams().height = ScreenUtil.getNavigationHeight();
		findViewById(R.id.iv_search).getLayoutParams().width = ScreenUtil.getSearchIconSize();
		findViewById(R.id.iv_search).getLayoutParams().height = ScreenUtil.getSearchIconSize();
		findViewById(R.id.backImage).setOnClickListener(this);
		findViewById(R.id.iv_search).setOnClickListener(this);
		findViewById(R.id.reload_logo).setOnClickListener(this);
		searchEdit = (EditText) findViewById(R.id.search_edit);
		searchEdit.addTextChangedListener(this);
		searchEdit.setOnEditorActionListener(this);
		tipList = (ListView) findViewById(R.id.tip_list);
		tipAdapter = new SearchTipAdapter(tips, tipHandler);
		tipList.setAdapter(tipAdapter);
	}

	private void initList() {
		videoListView = (CustomListView) findViewById(R.id.video_list);
		videoListView.init(this, null);
		videoListView.setFocusable(false);
		videoListView.setPullLoadEnable(true);
		// Only loading more is used; pull to refresh is off because a new search, not a refresh,
		// restarts the list.
		videoListView.setPullRefreshEnable(false);
		videoListView.setDividerHeight(0);
		videoListView.setDivider(null);
		videoListView.setOnRefreshListener(new SearchRefreshListener(this));
		// Nothing loads before the first search.
		findViewById(R.id.loading_layout).setVisibility(View.GONE);
	}

	final void showLoading() {
		findViewById(R.id.reload_layout).setVisibility(View.GONE);
		findViewById(R.id.loading_layout).setVisibility(View.VISIBLE);
	}

	/**
	 * Searches the channels and the videos of key from page 1; an empty key is refused.
	 */
	final void search(String key) {
		// Example: "  cats " becomes "cats" and is searched, while "   " or null becomes "" and
		// only the toast appears, leaving keyword and the list as they were.
		key = key == null ? "" : key.trim();
		if (key.length() == 0) {
			ToastHelper.getInstance(this).show("请输入搜索内容");
			return;
		}
		keyword = key;
		hideTips();
		if (getCurrentFocus() != null) {
			InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
		}
		page = 1;
		// The old results are detached from the view and forgotten, so nothing of the previous
		// search stays shown while page 1 loads.
		adapter = null;
		videos = null;
		videoListView.setAdapter(null);
		if (headerLayout != null && headerShown) {
			videoListView.removeHeaderView(headerLayout);
		}
		headerShown = false;
		// The aaid is the current time in milliseconds, new for each search, and is passed to the
		// header together with the keyword.
		aaid = String.valueOf(System.currentTimeMillis());
		// The header sends its own channel request and reports back through headerHandler.
		headerLayout = new SearchHeaderLayout(this, headerHandler, keyword, aaid);
		videoListView.setPullLoadEnable(true);
		showLoading();
		loadVideos();
	}

	final void loadVideos() {
		Map<String, String> params = new HashMap<String, String>();
		params.put("key", keyword);
		params.put("page", "" + page);
		DataLoader.getInstance().load(this, "vk.app.search.video", params, videoListView, new SearchVideoCallback(this));
	}

	/** Puts the channels found above the videos. */
	final void showChannels() {
		// Adds the header once per search; later calls while it is attached do nothing, and before
		// the first search headerLayout is null.
		if (headerLayout != null && !headerShown) {
			headerShown = true;
			videoListView.addHeaderView(headerLayout);
			videoListView.setVisibility(View.VISIBLE);
		}
	}

	private void loadTips(String text) {
		KJHttp kjHttp = new KJHttp();
		Map<String, String> params = new HashMap<String, String>();
		params.put("key", text);
		// Each text change sends its own request, and the text it was made for goes to
		// SearchTipCallback along with the reply.
		kjHttp.urlPost("http://api.videoapp.example/vk_app_api/videoURI",
				RequestSigner.sign(params, "vk.app.search.tips", "1"), new SearchTipCallback(this, text));
	}

	final void showTips(List<String> newTips) {
		tips.clear();
		// No tips, or a null list, still shows the list, with one placeholder row.
		if (newTips == null || newTips.size() == 0) {
			tips.add("暂无搜索建议");
		} else {
			tips.addAll(newTips);
		}
		tipAdapter.notifyDataSetChanged();
		tipList.setVisibility(View.VISIBLE);
	}

	final void hideTips() {
		tipList.setVisibility(View.GONE);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.backImage:
			finish();
			break;
		case R.id.iv_search:
			search(searchEdit.getText().toString());
			break;
		// Retries the current page with the current keyword after showing the loading state.
		case R.id.reload_logo:
			showLoading();
			loadVideos();
			break;
		}
	}

	@Override
	public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
		if (actionId == EditorInfo.IME_ACTION_SEARCH) {
			search(searchEdit.getText().toString());
			// The search action is consumed here; other editor actions return false and are left
			// to the default handling.
			return true;
		}
		return false;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public void afterTextChanged(Editable s) {
		// Tips are asked for while typing; the keyword just searched needs none.
		String text = s.toString().trim();
		if (text.length() == 0 || text.equals(keyword)) {
			hideTips();
		} else {
			loadTips(text);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.search_activity);
		initViews();
		initList();
		// Opened from a tag: the tag is searched at once.
		String key = getIntent().getStringExtra("key");
		if ("videoFlow".equals(getIntent().getStringExtra("type")) && key != null) {
			search(key);
			// search runs before setText, so when the text change fires the text already equals
			// keyword and no tip request is sent.
			searchEdit.setText(key);
		}
	}
}
