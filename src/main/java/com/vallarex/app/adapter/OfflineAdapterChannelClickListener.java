/*
 * Logs an event and opens the channel page for the channel of the offline entry at this row, built
 * from the stored record by toChannel.
 */
package com.vallarex.app.adapter;

import android.view.View;

import com.vallarex.app.analytics.event.EventLogger;
import com.vallarex.app.support.ChannelNavigator;
import com.vallarex.service.store.model.Channel;

class OfflineAdapterChannelClickListener implements View.OnClickListener {
    final OfflineAdapter owner;
    final int position;

    OfflineAdapterChannelClickListener(OfflineAdapter offlineAdapter, int position) {
        this.owner = offlineAdapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // Reads the entry at click time, so it sees the list as it is then, not as it was when the
        // row was bound.
        Channel channel = owner.toChannel(owner.downloads.get(position).getOffline());
        EventLogger.reportEvent(4, 3, 33, channel.getCid(), null, null, null);
        ChannelNavigator.startChannelVideo(owner.context, channel, 0);
    }
}
