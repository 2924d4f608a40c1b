/*
 * Starts playback of a saved video from the offline list. The whole list is passed as the play
 * list together with the clicked position, so the player can move through every saved item.
 */
package com.vallarex.app.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.vallarex.app.activity.PlayPageActivity;
import com.vallarex.app.analytics.event.EventLogger;
import com.vallarex.app.framework.util.AppEnum;
import com.vallarex.service.store.model.Video;

import java.util.ArrayList;

class OfflineItemClickListener implements View.OnClickListener {

    final OfflineVideoAdapter adapter;
    final Context context;
    final int position;

    public void onClick(View view)
    {
        // Converted from adapter.items at click time in the same order, so position indexes the
        // same entry in both lists. Each Video's channel is null when its download has no channel
        // id.
        ArrayList videos = adapter.toVideos(adapter.items);
        // getChannel() is null for items with no channel id; they are reported with no channel.
        EventLogger.reportEvent(11, 2, 32, ((Video)videos.get(position)).getChannel() == null ? null : ((Video)videos.get(position)).getChannel().getCid(), ((Video)videos.get(position)).getItemId(), null, null);
        Intent intent = new Intent(context, com.vallarex.app.activity.PlayPageActivity.class);
        intent.putExtra("playType", AppEnum.PlayType.saved);
        intent.putExtra("position", position);
        intent.putExtra("playList", videos);
        // The source-screen tag matches the 11 and 2 passed to reportEvent above.
        intent.putExtra("referpage", "11.2");
        context.startActivity(intent);
    }

    OfflineItemClickListener(OfflineVideoAdapter offlinevideoadapter, int position, Context context)
    {
    	this.adapter = offlinevideoadapter;
        this.position = position;
        this.context = context;
    }
}
