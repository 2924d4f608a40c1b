package com.vallarex.app.support;

import com.vallarex.service.store.model.Video;

import java.util.ArrayList;

/**
 * Receives paging results from VideoListCallback. On a good page, setHasMore(true) is called
 * before appendVideos.
 */
public interface VideoListListener {
    void onLoadComplete();
    void setHasMore(boolean hasMore);
    void appendVideos(ArrayList<Video> videos);
}
