package com.vallarex.app.support;

import android.app.Activity;

import com.vallarex.app.ui.extendviews.CustomListView;
import com.vallarex.service.api.RequestSigner;

import java.util.Map;

import org.kymjs.aframe.http.KJHttp;

/**
 * Loads one page of a video list from the server; VideoListCallback hands the videos to the list's
 * VideoListListener and drives its footer.
 */
public class DataLoader {
	private static DataLoader instance;

	/**
	 * synchronized, so two threads cannot each create a loader.
	 */
	public static synchronized DataLoader getInstance() {
		if (instance == null) {
			instance = new DataLoader();
		}
		return instance;
	}

	/** Sends params signed as method to videoURI. */
	public void load(Activity activity, String method, Map<String, String> params, CustomListView listView, VideoListListener listener) {
		// Every list method goes to the same endpoint; method names the call in the signed params.
		// Each load uses a new KJHttp.
		new KJHttp().urlPost("http://api.videoapp.example/vk_app_api/videoURI", RequestSigner.sign(params, method, "1"),
				new VideoListCallback(this, activity, listView, listener));
	}
}
