/*
 * Receives the channel fragment's loaded video pages as the VideoListListener passed to
 * DataLoader. It adds each page to the list and switches between the list, reload and loading
 * views.
 */
package com.vallarex.app.content;

import android.view.View;

import com.vallarex.app.adapter.ChannelVideoAdapter;
import com.vallarex.app.belles.R;
import com.vallarex.app.support.VideoListListener;
import com.vallarex.service.store.model.Video;

import java.util.ArrayList;

class ChannelVideoCallback implements VideoListListener {
    final ChannelVideoFragment owner;

    ChannelVideoCallback(ChannelVideoFragment owner) {
        this.owner = owner;
    }

    @Override
    public void loadIfEmpty() {
        // An empty result still replaces the loading view with the empty list rather than the
        // reload view, as long as loading is showing.
        if(owner.videos == null || owner.videos.size() == 0) {
            setContentVisible(true);
        }
    }

    @Override
    public void addVideos(ArrayList<Video> videos) {
        if(owner.adapter == null){
            owner.videos = videos;
            // The adapter is built with the current page before the page is incremented. The first
            // call passes 1 and leaves page at 2; the next appends, calls setPage(2) and leaves
            // page at 3.
            owner.adapter = new ChannelVideoAdapter(owner.attachedActivity, owner.videoList, owner.videos, owner.channel, owner.type, owner.page);
            owner.videoList.setAdapter(owner.adapter);
        }else {
            owner.videos.addAll(videos);
            owner.adapter.refresh();
            owner.adapter.setPage(owner.page);
        }
        owner.page++;
    }

    @Override
    public void setContentVisible(boolean success) {
        // 当Loading是可见，Success才是有用的
        if(owner.rootView.findViewById(R.id.loading_layout).getVisibility() == View.VISIBLE) {
            owner.rootView.findViewById(R.id.video_list).setVisibility(success ? View.VISIBLE : View.GONE);
            owner.rootView.findViewById(R.id.reload_layout).setVisibility(success ? View.GONE : View.VISIBLE);
            owner.rootView.findViewById(R.id.loading_layout).setVisibility(View.GONE);
        }
    }
}
