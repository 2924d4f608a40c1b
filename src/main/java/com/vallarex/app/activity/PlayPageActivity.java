package com.vallarex.app.activity;

import android.os.Bundle;
import android.os.Handler;
import android.view.ViewGroup;

import com.vallarex.app.adapter.VideoListAdapter;
import com.vallarex.app.belles.R;
import com.vallarex.app.download.DownloadManager;
import com.vallarex.app.download.OnChangeListener;
import com.vallarex.app.framework.util.AppEnum;
import com.vallarex.app.player.PlayList;
import com.vallarex.app.player.PlayerHost;
import com.vallarex.app.ui.extendviews.CustomListView;
import com.vallarex.service.api.RequestSigner;
import com.vallarex.service.store.model.Video;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.kymjs.aframe.http.KJHttp;

/**
 * The play page: the player on top and the list it plays below. It is started with the list
 * ("playList") and the row to play ("position"), or from the video flow with one video's "videoId"
 * and "channelId", which it fetches first. Every extra is handed to the player as a play parameter
 * ("playType", "referpage", "page", "categoryId", "channel", "type", "key", ...).
 */
public class PlayPageActivity extends BaseActivity {
	PlayerHost player;
	ArrayList<Video> videos;
	/**
	 * Every intent extra, copied in onCreate and passed whole to each playVideos call.
	 */
	Map<String, Object> params = new HashMap<String, Object>();
	VideoListAdapter adapter;
	/**
	 * The row to play first; 0 when the intent gives none.
	 */
	private int position;
	private Handler handler = new PlayListHandler(this);
	private OnChangeListener changeListener = new PlayPageChangeListener(this);

	@SuppressWarnings("unchecked")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.play_page_activity);
		Bundle extras = getIntent().getExtras();
		// The page must be started with extras: getExtras() returns null when there are none.
		for (String key : extras.keySet()) {
			params.put(key, extras.get(key));
		}
		videos = (ArrayList<Video>) getIntent().getSerializableExtra("playList");
		// Started by id only: the list starts empty and PlayVideoCallback adds the fetched video.
		if (videos == null) {
			videos = new ArrayList<Video>();
		}
		position = getIntent().getIntExtra("position", 0);

		CustomListView listView = (CustomListView) findViewById(R.id.play_page_list);
		// playType is read from the extras and is null when the intent has none.
		adapter = new VideoListAdapter(this, listView, videos, (AppEnum.PlayType) params.get("playType"), handler, position);
		listView.setAdapter(adapter);
		// The adapter is made before the player, which plays through it.
		player = new PlayerHost(this, (ViewGroup) findViewById(R.id.play_page_player), new PlayList(adapter, listView), null, new PlayPageActionCallback(this));
		// Registered here and removed in onDestroy, so a closed page gets no download changes.
		DownloadManager.getInstance().setOnChangeListener(changeListener);
	}

	@Override
	protected void onPostCreate(Bundle savedInstanceState) {
		super.onPostCreate(savedInstanceState);
		// The player's views are made once the page has started, so playing waits until then.
		if (!videos.isEmpty()) {
			player.playVideos(videos, position, params);
		} else if (getIntent().hasExtra("videoId")) {
			loadVideo();
		}
	}

	private void loadVideo() {
		Map<String, String> request = new HashMap<String, String>();
		// 0 is sent when the extra is missing.
		request.put("videoId", String.valueOf(getIntent().getLongExtra("videoId", 0)));
		// String.valueOf gives "null" when no channelId extra was passed.
		request.put("channelId", String.valueOf(params.get("channelId")));
		new KJHttp().urlPost("http://api.videoapp.example/vk_app_api/videoURI",
				RequestSigner.sign(request, "vk.app.video.info", "1"), new PlayVideoCallback(this));
	}

	/** Plays the row the user tapped in the list. */
	void playAt(int index) {
		player.setPlayType(0);
		player.playVideos(videos, index, params);
	}

	@Override
	public void onResume() {
		super.onResume();
		player.getController().resume();
	}

	@Override
	public void onPause() {
		super.onPause();
		player.getController().pause();
	}

	@Override
	protected void onDestroy() {
		// Removed before super, so no download change reaches the page while it is torn down.
		DownloadManager.getInstance().removeOnChangeListener(changeListener);
		super.onDestroy();
	}
}
