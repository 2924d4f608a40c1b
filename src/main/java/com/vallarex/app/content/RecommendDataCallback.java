/*
 * Receives recommended videos for RecommendFragment from DataLoader through VideoListListener. The
 * first batch becomes the fragment's list with a new VideoAdapter; later batches are appended and
 * the adapter is refreshed. loadIfEmpty and setContentVisible switch from the loading panel to the
 * content or reload panel.
 */
package com.vallarex.app.content;

import android.view.View;

import com.vallarex.app.belles.R;
import com.vallarex.app.adapter.VideoAdapter;
import com.vallarex.app.support.VideoListListener;
import com.vallarex.service.store.model.Video;

import java.util.ArrayList;

class RecommendDataCallback implements VideoListListener {

	final RecommendFragment fragment;

	RecommendDataCallback(final RecommendFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void loadIfEmpty() {
		if(fragment.videos == null || fragment.videos.size() == 0){
			setContentVisible(false);
		}
	}

	@Override
	public void addVideos(ArrayList<Video> videos) {
		if(fragment.adapter == null){
			fragment.videos = videos;
			fragment.adapter = new VideoAdapter(fragment.attachedActivity, fragment.videos, fragment.listView,"2.2",null,0);
			fragment.listView.setAdapter(fragment.adapter);
		}else {
			fragment.videos.addAll(videos);
			fragment.adapter.refresh();
		}
	}

	@Override
	public void setContentVisible(boolean content) {
		// Only while the loading panel shows; after the first switch, further calls change nothing
		// until showLoading runs again.
		if(fragment.rootView.findViewById(R.id.loading_layout).getVisibility() == View.VISIBLE){
			fragment.rootView.findViewById(R.id.recommendPage_layout).setVisibility(content ? View.VISIBLE : View.GONE);
			fragment.rootView.findViewById(R.id.reload_layout).setVisibility(content ? View.GONE : View.VISIBLE);
			fragment.rootView.findViewById(R.id.loading_layout).setVisibility(View.GONE);
		}
	}

}
