/*
 * Shows the user's subscribed channels, read from the local KJDB database, above a grid of
 * categories fetched from the server. onCreateView opens the database, binds the views and
 * requests categories; ChannelCallback then fills categoryGrid or shows the reload panel. onResume
 * rebuilds the channel grid from the database each time and repeats the category request when none
 * have been received. A text button toggles the channel adapter in and out of edit mode.
 */
package com.vallarex.app.content;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.vallarex.app.adapter.ChannelAdapter;
import com.vallarex.app.belles.R;
import com.vallarex.app.support.DownloadHelper;
import com.vallarex.app.framework.util.ScreenUtil;
import com.vallarex.service.api.RequestSigner;
import com.vallarex.service.store.db.Subscribe;
import com.vallarex.service.store.model.Category;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.kymjs.aframe.database.KJDB;
import org.kymjs.aframe.http.KJHttp;

public class ChannelFragment extends BaseFragment implements	View.OnClickListener{

	private GridView myChannelGrid;

	private RelativeLayout myChannelLayout;

	private ImageView editIcon;

	private View rootView;

	private TextView editText;

	private KJDB db;

	private Map<Integer,Integer> channelPositions = new HashMap<Integer, Integer>();

	private ChannelAdapter channelAdapter;

	GridView categoryGrid;

	List<Category> categories;

	/**
	 * True means the next tap on the edit button turns edit mode on.
	 */
	private boolean editing = true;

	private void initViews(View view) {
		editText = (TextView)view.findViewById(R.id.channel_edit);
		editIcon = (ImageView)view.findViewById(R.id.channel_edit_ico);
		view.findViewById(R.id.channel_edit_layout).setOnClickListener(this);
		DownloadHelper.init(view, this.attachedActivity);
		myChannelLayout = (RelativeLayout)view.findViewById(R.id.mychannel_layout);
		myChannelGrid = (GridView)view.findViewById(R.id.myChannelGridView);
		// The bottom area is sized to the full screen height as ScreenUtil reports it.
		view.findViewById(R.id.bottom_layout).getLayoutParams().height = ScreenUtil.getScreenHeight();
		categoryGrid = (GridView)view.findViewById(R.id.category_list);
		view.findViewById(R.id.reload_logo).setOnClickListener(new ChannelReloadListener(this));
	}

	final void showLoading(){
		rootView.findViewById(R.id.reload_layout).setVisibility(View.GONE);
		rootView.findViewById(R.id.loading_layout).setVisibility(View.VISIBLE);
	}

	final void loadCategories(){
		KJHttp kjh = new KJHttp();
		HashMap<String,String> params = new HashMap<String,String>();
		// No parameters are put in the map; the category method name is passed straight to
		// RequestSigner.
		kjh.urlPost("http://api.videoapp.example/vk_app_api/videoURI",
				RequestSigner.sign(params,"vk.app.categoryList","1"), 
				new ChannelCallback(this));
	}

	/**
	 * 我的频道: the subscribed channels kept in the local database
	 */
	final void loadMyChannels(){
		channelAdapter = new ChannelAdapter(db.findAll(Subscribe.class), null);
		myChannelGrid.setAdapter(channelAdapter);
	}

	public void showCategories(boolean isShow){
		rootView.findViewById(R.id.category_list).setVisibility(isShow ? View.VISIBLE : View.GONE);
		rootView.findViewById(R.id.reload_layout).setVisibility(!isShow ? View.VISIBLE : View.GONE);
		// INVISIBLE, not GONE, so the loading panel keeps its space in the layout.
		rootView.findViewById(R.id.loading_layout).setVisibility(View.INVISIBLE);
	}

	// 点击文字编辑和完成
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.channel_edit_layout:
			if(channelAdapter != null) {
				// Passes the flag before flipping it: the first tap sends true and shows 完成, the
				// second sends false and shows 编辑 again.
				channelAdapter.setEditMode(editing);
			}
			if(editing) {
				editText.setText("完成");
				editIcon.setImageResource(R.drawable.channel_complete);
				editing = false;
			}else {
				editText.setText("编辑");
				editIcon.setImageResource(R.drawable.channel_edit);
				editing = true;
			}
			break;
		}
	}

	/**
	 * Fragments are rebuilt by the framework through a public no-argument constructor.
	 */
	public ChannelFragment() {
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.mychannel_fragment, null);
		db = KJDB.create(this.attachedActivity);
		initViews(rootView);
		loadCategories();
		return rootView;
	}

	/**
	 * Reads my channels again, retries the load on return if no categories were received, and
	 * always resets to non-editing mode.
	 */
	@Override
	public void onResume() {
		super.onResume();
		loadMyChannels();
		if(categories == null || categories.size() == 0) {
			// On first display onCreateView has already sent a request, so unless its answer has
			// come back by now a second one goes out.
			loadCategories();
		}
		if(editText != null) {
			editText.setText("编辑");
			editIcon.setImageResource(R.drawable.channel_edit);
			editing = true;
		}
	}
}
