/*
 * Handles a tap on a post row in BbsListAdapter: it reports an analytics event whose first code
 * depends on the adapter's mode, then opens ForumItemActivity for the post at the position
 * captured when the row was bound.
 */
package com.vallarex.app.adapter;

import android.content.Intent;
import android.view.View;

import com.vallarex.app.activity.ForumItemActivity;
import com.vallarex.app.analytics.event.EventLogger;
import com.vallarex.service.store.model.Channel;

import java.io.Serializable;

class BbsClickListener implements View.OnClickListener {
	final BbsListAdapter adapter;
	final Channel channel;
	final int position;

	BbsClickListener(BbsListAdapter adapter, Channel channel, int position) {
		this.adapter = adapter;
		this.channel = channel;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		// Modes 1, 2 and 3 each log with a different first code; any other mode logs nothing but
		// still opens the post.
		if (adapter.mode == 1) {
		  EventLogger.reportEvent(20, 13, 38, channel.getCid(), adapter.items.get(position).getBbs().getBbsid(), null, null);
		} else if (adapter.mode == 2) {
		  EventLogger.reportEvent(21, 13, 38, channel.getCid(), adapter.items.get(position).getBbs().getBbsid(), null, null);
		} else if (adapter.mode == 3) {
		  EventLogger.reportEvent(18, 13, 38, channel.getCid(), adapter.items.get(position).getBbs().getBbsid(), null, null);
		}
		Intent intent = new Intent(adapter.context, ForumItemActivity.class);
		// The cast requires the BbsList item to be Serializable, otherwise it throws
		// ClassCastException.
		intent.putExtra("bbs", (Serializable) adapter.items.get(position));
		adapter.context.startActivity(intent);
	}
}
