/*
 * Receives each page of searched videos for the search activity. The first page builds the
 * adapter, later pages append to the shared list, and the page counter advances after each page.
 * It also switches between the list and the reload view, and fills the header when the first page
 * is empty.
 */
package com.vallarex.app.activity;

import android.view.View;

import com.vallarex.app.adapter.SearchVideoAdapter;
import com.vallarex.app.belles.R;
import com.vallarex.app.support.VideoListListener;
import com.vallarex.service.store.model.Video;

import java.util.ArrayList;

/***********
 * 搜索到的视频
 */
class SearchVideoCallback implements VideoListListener {
	final SearchActivity activity;

	SearchVideoCallback(SearchActivity activity) {
		this.activity = activity;
	}

	@Override
	public void loadIfEmpty() {
		// No video on the first page (and no failure): the header says so in the spinner's place.
		if (activity.adapter == null && activity.findViewById(R.id.reload_layout).getVisibility() != View.VISIBLE) {
			activity.findViewById(R.id.loading_layout).setVisibility(View.GONE);
			activity.headerLayout.setNoData(true);
			activity.showChannels();
			activity.videoListView.setPullLoadEnable(false);
		}
	}

	@Override
	public void addVideos(ArrayList<Video> videos) {
		// A null adapter marks the first page, and the list passed in becomes the activity's own
		// list, so later pages grow it in place.
		if (activity.adapter == null) {
			activity.videos = videos;
			activity.adapter = new SearchVideoAdapter(activity, activity.videoListView, activity.videos,
					activity.keyword, activity.page, activity.aaid);
			activity.videoListView.setAdapter(activity.adapter);
		} else {
			activity.videos.addAll(videos);
			activity.adapter.setPage(activity.page);
			activity.adapter.refresh();
		}
		// The counter moves only after the adapter has the current page number: for example, the
		// adapter is given page 1, and page then becomes 2.
		activity.page += 1;
	}

	@Override
	public void setContentVisible(boolean content) {
		// The loading spinner is hidden either way; content shows the list, otherwise the reload
		// view.
		activity.findViewById(R.id.video_list).setVisibility(content ? View.VISIBLE : View.GONE);
		activity.findViewById(R.id.reload_layout).setVisibility(content ? View.GONE : View.VISIBLE);
		activity.findViewById(R.id.loading_layout).setVisibility(View.GONE);
	}
}
