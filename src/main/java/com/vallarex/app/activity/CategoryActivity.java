/*
 * Shows the channels of one category in a pull-to-refresh list. onCreate reads locally stored
 * subscriptions, wires the search, back and reload buttons, and titles the screen from the
 * Category passed in the intent. It then posts a signed request for the current page of channels,
 * which CategoryCallback receives along with this activity. The adapter, list, group and page
 * fields are package-visible so those helper classes can share them. setContentVisible and
 * showLoading switch between the list, reload and loading panels.
 */
package com.vallarex.app.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.vallarex.app.adapter.ChannelGridAdapter;
import com.vallarex.app.belles.R;
import com.vallarex.app.framework.util.ScreenUtil;
import com.vallarex.app.support.SearchClickListener;
import com.vallarex.app.ui.extendviews.CustomListView;
import com.vallarex.service.api.RequestSigner;
import com.vallarex.service.store.db.Subscribe;
import com.vallarex.service.store.model.Category;
import com.vallarex.service.store.model.Channel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.kymjs.aframe.database.KJDB;
import org.kymjs.aframe.http.KJHttp;

public class CategoryActivity extends BaseActivity {
	ChannelGridAdapter adapter;
	CustomListView channelListView;
	private Category category;
	List<List<Channel>> channelGroups = new ArrayList<List<Channel>>();
	List<Subscribe> subscribes;
	/**
	 * loadChannels sends whatever value this holds, so it must be set to the wanted page before
	 * each call.
	 */
	int page = 1;
	
	//常用控件初始化
	private void initViews(){
		findViewById(R.id.navigation).getLayoutParams().height  = ScreenUtil.getNavigationHeight();
		findViewById(R.id.iv_search).getLayoutParams().width = ScreenUtil.getSearchIconSize();
		findViewById(R.id.iv_search).getLayoutParams().height = ScreenUtil.getSearchIconSize();
		findViewById(R.id.iv_search).setOnClickListener(new SearchClickListener(this));
		findViewById(R.id.backImage).setOnClickListener(new CategoryBackClickListener(this));
		findViewById(R.id.reload_logo).setOnClickListener(new CategoryReloadClickListener(this));
	}
	
	/**
	 * With true the list shows and the reload panel hides, and with false the reverse; the loading
	 * panel is hidden in both cases.
	 */
	final void setContentVisible(boolean success) {
		findViewById(R.id.channel_list).setVisibility(success ? View.VISIBLE : View.GONE);
		findViewById(R.id.reload_layout).setVisibility(success ? View.GONE :  View.VISIBLE);
		findViewById(R.id.loading_layout).setVisibility(View.GONE);
	}
	
	/**
	 * The list's visibility is left untouched, so on a reload the spinner appears alongside
	 * whatever the list currently shows.
	 */
	final void showLoading() {
		findViewById(R.id.reload_layout).setVisibility(View.GONE);
		findViewById(R.id.loading_layout).setVisibility(View.VISIBLE);
	}
	
	//加载页面时，首先会加载频道类别
	private void loadCategory(){
		// getSerializableExtra returns null when the intent lacks "category", and the next use of
		// category then throws a NullPointerException.
		category = (Category)this.getIntent().getSerializableExtra("category");
		
		// 初始化界面数据
		TextView textView = (TextView) findViewById(R.id.title);
		textView.setText(category.getCategoryName());
	}
	
	//加载下拉框的list内容
	private void initList(){
		channelListView = (CustomListView) findViewById(R.id.channel_list);
		channelListView.init(this, null);
		channelListView.setFocusable(false);
		// Both pull-to-load-more and pull-to-refresh are enabled; both gestures reach
		// CategoryRefreshListener.
		channelListView.setPullLoadEnable(true);
		channelListView.setPullRefreshEnable(true);
		channelListView.setDividerHeight(0);
		channelListView.setDivider(null);
		channelListView.setOnRefreshListener(new CategoryRefreshListener(this));
		loadChannels();
	}
	
	//加载频道列表
	final void loadChannels() {
		KJHttp kjHttp = new KJHttp();
		Map<String, String> params = new HashMap<String, String>();
		params.put("page", "" + page);
		params.put("categoryId", category.getCategoryId() + "");
		// The page and category id are signed together with the method name and "1" by
		// RequestSigner. The signed map is posted, and the reply goes to CategoryCallback.
		kjHttp.urlPost("http://api.videoapp.example/vk_app_api/videoURI", RequestSigner.sign(params, "vk.app.category.channelList", "1"), new CategoryCallback(this));
	}
	
	private List<Subscribe> loadSubscribes(){
		KJDB db = KJDB.create(this);
		// Only subscription rows with type=1 are returned, and each call opens a fresh KJDB
		// handle.
		List<Subscribe> subscribes  = db.findAllByWhere(Subscribe.class, "type=1");
		return subscribes;
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.category_activity);
		// loadCategory must run before initList, because loadChannels reads
		// category.getCategoryId() and would fail on a null category.
		subscribes = loadSubscribes();
		//加载小功能按钮，如搜索，返回等
		initViews();
		//加载一级标签的名称
		loadCategory();
		//加载频道方格
		initList();
	}
	
	@Override
	public void onResume() {
		super.onResume();
		// adapter is never assigned in this class, so on the resume right after onCreate it can
		// still be null and the refresh is skipped. Once it exists, the type=1 subscriptions are
		// reread and redrawn on every resume.
		if(adapter != null){
			subscribes = loadSubscribes();
			adapter.setSubscribes(subscribes);
			adapter.notifyDataSetChanged(); 
		}
		 
	}
	
}
