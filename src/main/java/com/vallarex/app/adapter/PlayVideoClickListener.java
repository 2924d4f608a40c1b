/*
 * Chooses the logged event and the refer page from the owner's offset, then starts the play page
 * with the list, channel, offset and page.
 */
package com.vallarex.app.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.vallarex.app.activity.PlayPageActivity;
import com.vallarex.app.analytics.event.EventLogger;
import com.vallarex.app.framework.util.AppEnum;

/**
 * Opens the play page for one row of a ChannelVideoAdapter list, passing the whole list so playback
 * can continue from the tapped position.
 */
class PlayVideoClickListener implements View.OnClickListener {
    final ChannelVideoAdapter owner;
    final Context context;
    final int position;

    /**
     * The context is passed separately and is used both for the intent and for startActivity.
     */
    PlayVideoClickListener(ChannelVideoAdapter owner, Context context, int position) {
        this.owner = owner;
        this.context = context;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(context, PlayPageActivity.class);
        // Offsets 1 and 2 each log their own event and set referpage. Any other value starts
        // playback with neither.
        if (owner.offset == 1) {
            EventLogger.reportEvent(8, 2, 32, owner.channel.getCid(), owner.videos.get(position).getItemId(), null, null);
            intent.putExtra("referpage", "8.2");
        } else if (owner.offset == 2) {
            EventLogger.reportEvent(7, 2, 32,  owner.channel.getCid(), owner.videos.get(position).getItemId(), null, null);
            intent.putExtra("referpage", "7.2");
        }
        intent.putExtra("playType", AppEnum.PlayType.channel);
        intent.putExtra("position",position);
        // The owner's list goes into the intent whole, so the position stays valid in it.
        intent.putExtra("playList",owner.videos);
        intent.putExtra("channel", owner.channel);
        intent.putExtra("type", owner.offset);
        intent.putExtra("page", owner.page);
        context.startActivity(intent);
    }

}
