package com.vallarex.app.adapter;

import android.content.Context;
import android.view.View;

import com.vallarex.app.analytics.event.EventLogger;
import com.vallarex.app.support.ChannelNavigator;

/**
 * Opens the channel of the clicked video.
 */
class ChannelClickListener2 implements View.OnClickListener {
    final VideoListAdapter2 adapter;
    final int position;
    final String query;
    final Context context;

    ChannelClickListener2(VideoListAdapter2 adapter, int position, String query, Context context) {
        this.adapter = adapter;
        this.position = position;
        this.query = query;
        this.context = context;
    }

    @Override
    public void onClick(View view) {
        // This needs a non-null channel, the same as the play listener.
        EventLogger.reportEvent(14, 3, 33, this.adapter.videos.get(this.position).getChannel().getCid(), null, this.query, null);
        ChannelNavigator.startChannelVideo(this.context, this.adapter.videos.get(this.position).getChannel(), 1);
    }
}
