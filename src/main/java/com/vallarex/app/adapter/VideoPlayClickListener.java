/*
 * Opens PlayPageActivity for the clicked search result, after logging the click with the video's
 * channel id and item id. The intent carries the search play type, the row position, the adapter's
 * key and page, and the adapter's whole video list.
 */
package com.vallarex.app.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.vallarex.app.activity.PlayPageActivity;
import com.vallarex.app.analytics.event.EventLogger;
import com.vallarex.app.framework.util.AppEnum;

class VideoPlayClickListener implements View.OnClickListener {
    final SearchVideoAdapter adapter;
    final int position;
    final Context context;
    final String query;

    VideoPlayClickListener(SearchVideoAdapter adapter, int position, String query, Context context) {
        this.adapter = adapter;
        this.position = position;
        this.query = query;
        this.context = context;
    }

    @Override
    public void onClick(View view) {
        // The video is read from adapter.videos at click time; the referpage "14.2" repeats the
        // first two numbers of this event.
        EventLogger.reportEvent(14, 2, 32, this.adapter.videos.get(this.position).getChannel().getCid(), this.adapter.videos.get(this.position).getItemId(), this.query, null);
        Intent intent = new Intent(this.context, PlayPageActivity.class);
        intent.putExtra("playType", AppEnum.PlayType.search);
        intent.putExtra("position", this.position);
        intent.putExtra("referpage", "14.2");
        intent.putExtra("key", this.adapter.key);
        intent.putExtra("page", this.adapter.page);
        // The list is put in as a Serializable extra, so every Video in it must be serializable
        // when the intent is started.
        intent.putExtra("playList", this.adapter.videos);
        this.context.startActivity(intent);
    }
}
