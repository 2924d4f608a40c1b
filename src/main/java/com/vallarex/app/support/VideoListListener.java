package com.vallarex.app.support;

import com.vallarex.service.store.model.Video;

import java.util.ArrayList;

/**
 * Receives paging results from VideoListCallback. On a good page, setContentVisible(true) is called
 * before addVideos.
 */
public interface VideoListListener {
    void loadIfEmpty();
    void setContentVisible(boolean content);
    void addVideos(ArrayList<Video> videos);
}
