/*
 * Receives each loaded batch of videos for CategoryListActivity and switches between the list and
 * reload views. The first batch creates the VideoAdapter, later batches append to the same list
 * and refresh it, and every batch advances the activity's page counter.
 */
package com.vallarex.app.activity;

import android.view.View;

import com.vallarex.app.adapter.VideoAdapter;
import com.vallarex.app.belles.R;
import com.vallarex.app.support.VideoListListener;
import com.vallarex.service.store.model.Video;

import java.util.ArrayList;

/***********
 * 视频列表拉取成功后回调
 * 
 * 
 */
class CategoryVideoCallback implements VideoListListener {
	final CategoryListActivity activity;
	CategoryVideoCallback(CategoryListActivity activity) {
		this.activity=activity;
	}

	@Override
	public void loadIfEmpty() {
	}

	@Override
	public void addVideos(ArrayList<Video> videos) {
		// No adapter yet means this is the first batch, and the passed list itself becomes
		// activity.videos.
		if(activity.adapter==null){
			//新数据
			activity.videos=videos;
			activity.adapter=new VideoAdapter(activity,activity.videos,activity.videoListView, "10.2",activity.category.getCategoryId(),
					activity.page);
			activity.videoListView.setAdapter(activity.adapter);
		}else{
			//新数据汇聚
			activity.videos.addAll(videos);
			activity.adapter.refresh();
			// setPage receives the page value from before the increment below.
			activity.adapter.setPage(activity.page);
		}
		activity.page+=1;
	}

	@Override
	public void setContentVisible(boolean content) {
		activity.findViewById(R.id.video_list).setVisibility(content?View.VISIBLE:View.GONE);
		activity.findViewById(R.id.reload_layout).setVisibility(content?View.GONE:View.VISIBLE);
		// loading_layout is hidden in both the content state and the reload state.
		activity.findViewById(R.id.loading_layout).setVisibility(View.GONE);
	}
}
