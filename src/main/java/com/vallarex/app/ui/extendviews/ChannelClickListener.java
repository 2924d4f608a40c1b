/*
 * Opens a channel's video page when one of the search header's channel tiles is tapped. A click
 * event carrying the channel id and the search tracking string is reported first.
 */
package com.vallarex.app.ui.extendviews;

import android.view.View;

import com.vallarex.app.analytics.event.EventLogger;
import com.vallarex.app.support.ChannelNavigator;
import com.vallarex.service.store.model.Channel;

class ChannelClickListener implements View.OnClickListener {
    final Channel channel;
    final String trackParams;
    final ChannelListCallback callback;

    ChannelClickListener(ChannelListCallback callback, Channel channel, String trackParams) {
        this.callback = callback;
        this.channel = channel;
        this.trackParams = trackParams;
    }

    @Override
    public void onClick(View view) {
        EventLogger.reportEvent(14, 1, 31, channel.getCid(), null, trackParams, null);
        // The context comes from the owning SearchHeaderLayout, reached through the callback.
        ChannelNavigator.startChannelVideo(callback.owner.context,channel,1);
    }
}
