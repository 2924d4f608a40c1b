package com.vallarex.app.adapter;

import android.content.Context;
import android.view.View;

import com.vallarex.app.support.ChannelNavigator;
import com.vallarex.service.store.model.Channel;

/**
 * Opens the page of the tapped channel; the channel comes from the server list, so its counts go
 * along (type 1).
 */
class ChannelImageClickListener implements View.OnClickListener {
    final ChannelGridAdapter adapter;
    final Channel channel;
    final Context context;

    ChannelImageClickListener(ChannelGridAdapter adapter, Channel channel, Context context) {
        this.adapter = adapter;
        this.channel = channel;
        this.context = context;
    }

    @Override
    public void onClick(View v) {
        // Starts from the context given at construction, not from the tapped view.
        ChannelNavigator.startChannelVideo(context, channel, 1);
    }
}
