/*
 * Handles a tap on a post's channel title in BbsListAdapter: it logs an event whose first code
 * follows the adapter's mode 1, 2 or 3, logs nothing for other modes, and always opens that
 * channel's videos through ChannelNavigator.
 */
package com.vallarex.app.adapter;

import android.view.View;

import com.vallarex.app.analytics.event.EventLogger;
import com.vallarex.app.support.ChannelNavigator;
import com.vallarex.service.store.model.Channel;

class ChannelClickListener implements View.OnClickListener {
	final BbsListAdapter adapter;
	final Channel channel;

	ChannelClickListener(BbsListAdapter adapter, Channel channel) {
		this.adapter = adapter;
		this.channel = channel;
	}

	@Override
	public void onClick(View v) {
		if (adapter.mode == 1) {
		  EventLogger.reportEvent(20, 1, 31, channel.getCid(), null, null, null);
		} else if (adapter.mode == 2) {
		  EventLogger.reportEvent(21, 1, 31, channel.getCid(), null, null, null);
		} else if (adapter.mode == 3) {
		  EventLogger.reportEvent(18, 1, 31, channel.getCid(), null, null, null);
		}
		ChannelNavigator.startChannelVideo(adapter.context, channel, 1);
	}
}
