/*
 * Opens the channel page for a row of the offline list, after logging a click event that carries
 * the channel id.
 */
package com.vallarex.app.adapter;

import android.content.Context;
import android.view.View;

import com.vallarex.app.analytics.event.EventLogger;
import com.vallarex.app.support.ChannelNavigator;
import com.vallarex.service.store.model.Channel;

class OfflineChannelClickListener implements View.OnClickListener {

    final OfflineVideoAdapter adapter;
    final Context context;
    final int position;

    public void onClick(View view)
    {
        // Requires the row's Offline entry to have a channel id, because toChannel returns null
        // when it has none.
        Channel channel = adapter.toChannel(adapter.items.get(position).getOffline());
        EventLogger.reportEvent(11, 3, 33, channel.getCid(), null, null, null);
        ChannelNavigator.startChannelVideo(context, channel, 0);
    }

    /**
     * Position is fixed when the row is bound and indexes adapter.items at click time.
     */
    OfflineChannelClickListener(OfflineVideoAdapter offlinevideoadapter, int position, Context context)
    {
    	this.adapter = offlinevideoadapter;
        this.position = position;
        this.context = context;
    }
}
