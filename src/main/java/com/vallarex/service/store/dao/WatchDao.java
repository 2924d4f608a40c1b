package com.vallarex.service.store.dao;

import android.content.Context;

import com.vallarex.service.store.db.Watch;
import com.vallarex.service.store.model.Channel;
import com.vallarex.service.store.model.Video;

import org.kymjs.aframe.database.KJDB;

import java.util.List;

/**
 * Keeps the watch history: one row a video, the last watched first.
 */
public class WatchDao {
	private final KJDB db;

	public WatchDao(Context context) {
		db = KJDB.create(context);
	}

	/** The watched videos, the last watched first. */
	public List<Watch> findAll() {
		return db.findAll(Watch.class, "watchTime DESC");
	}

	/** Records that video is watched now: its row is made, or brought up to date. */
	public void saveOrupdateWatch(Video video) {
		// An existing row for the itemId is updated rather than a second row being saved.
		List<Watch> watches = db.findAllByWhere(Watch.class, "itemId=?", String.valueOf(video.getItemId()));
		Watch watch = watches.isEmpty() ? new Watch() : watches.get(0);
		watch.setItemId(video.getItemId());
		watch.setTitle(video.getTitle());
		watch.setSeconds(video.getSeconds());
		watch.setSpic(video.getSpic());
		watch.setBpic(video.getBpic());
		watch.setHtml(video.getHtml());
		watch.setShareUrl(video.getShareUrl());
		watch.setOfType(video.getOfType());
		Channel channel = video.getChannel();
		// Without a channel, an existing row keeps its earlier channel fields and a new row has
		// none.
		if (channel != null) {
			watch.setChannelId(channel.getCid());
			watch.setChannelName(channel.getCidName());
			watch.setChannelImage(channel.getImg());
			watch.setChannelType(channel.getType());
		}
		// findAll orders by this time, so a video watched again moves to the top.
		watch.setWatchTime(System.currentTimeMillis());
		if (watches.isEmpty()) {
			db.save(watch);
		} else {
			db.update(watch);
		}
	}

	public void deleteAllWatchHistory() {
		db.deleteByWhere(Watch.class, null);
	}
}
