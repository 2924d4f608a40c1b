/*
 * Opens the channel of the search result at the bound position. Before that it logs the click with
 * the channel's id and the row's query string, but sends no item id.
 */
package com.vallarex.app.adapter;

import android.content.Context;
import android.view.View;

import com.vallarex.app.analytics.event.EventLogger;
import com.vallarex.app.support.ChannelNavigator;

class SearchChannelClickListener implements View.OnClickListener {
    final SearchVideoAdapter adapter;
    final int position;
    final String query;
    final Context context;

    SearchChannelClickListener(SearchVideoAdapter adapter, int position, String query, Context context) {
        this.adapter = adapter;
        this.position = position;
        this.query = query;
        this.context = context;
    }

    @Override
    public void onClick(View view) {
        // The position is fixed at bind time, while the video and its channel are read from
        // adapter.videos only when the row is clicked.
        EventLogger.reportEvent(14, 3, 33, this.adapter.videos.get(this.position).getChannel().getCid(), null, this.query, null);
        ChannelNavigator.startChannelVideo(this.context, this.adapter.videos.get(this.position).getChannel(), 1);
    }
}
