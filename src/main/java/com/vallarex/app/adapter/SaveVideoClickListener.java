/*
 * Queues a video from a ChannelVideoAdapter row for download when DownloadHelper allows its item
 * id. It logs an event chosen by the owner's offset and shows a waiting label in the row's status
 * view.
 */
package com.vallarex.app.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.vallarex.app.analytics.event.EventLogger;
import com.vallarex.app.support.DownloadHelper;

class SaveVideoClickListener implements View.OnClickListener {
    final ChannelVideoAdapter owner;
    final int position;
    final Context context;
    final TextView statusView;

    SaveVideoClickListener(ChannelVideoAdapter owner, int position, Context context,  TextView textView) {
        this.owner = owner;
        this.position = position;
        this.context = context;
        this.statusView = textView;
    }

    @Override
    public void onClick(View v) {
        // When canDownload refuses, the tap does nothing: no event, no download and no label
        // change.
        if (DownloadHelper.canDownload(owner.videos.get(position).getItemId())) {
            if(owner.offset == 1){
                // Unlike the play listener, the channel id comes from the video itself; a video
                // with no channel is reported with none.
                EventLogger.reportEvent(8, 6, 8, owner.videos.get(position).getChannel() == null ? null : owner.videos.get(position).getChannel().getCid(), owner.videos.get(position).getItemId(), null, null);
            }else if(owner.offset == 2){
                EventLogger.reportEvent(7, 6, 8, owner.videos.get(position).getChannel() == null ? null : owner.videos.get(position).getChannel().getCid(), owner.videos.get(position).getItemId(), null, null);
            }
            // The download is added after logging. Offsets other than 1 and 2 still download but
            // log nothing.
            DownloadHelper.addDownload(context, owner.videos.get(position), Integer.valueOf(1));
            statusView.setText("等待");
        }
    }
}
