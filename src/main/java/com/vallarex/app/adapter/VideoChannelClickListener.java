/*
 * Handles a tap on a video row's channel area: it logs an event with the channel id of the video
 * at the captured position and opens that channel's videos through ChannelNavigator.
 */
package com.vallarex.app.adapter;

import android.view.View;

import com.vallarex.app.analytics.event.EventLogger;
import com.vallarex.app.support.ChannelNavigator;

class VideoChannelClickListener implements View.OnClickListener {
	final VideoListAdapter adapter;
	final int position;

	VideoChannelClickListener(VideoListAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
	    EventLogger.reportEvent(9, 1, 31, adapter.items.get(position).getChannel().getCid(), null, null, null);
		ChannelNavigator.startChannelVideo(adapter.context, adapter.items.get(position).getChannel(), 1);
	}
}
