/*
 * Starts offline playback when a finished or saved row is tapped; taps on other rows do nothing.
 */
package com.vallarex.app.adapter;

import android.content.Intent;
import android.view.View;

import com.vallarex.app.activity.PlayPageActivity;
import com.vallarex.app.analytics.event.EventLogger;
import com.vallarex.app.download.DownloadInfo;
import com.vallarex.app.framework.util.AppEnum;
import com.vallarex.service.store.model.Video;

import java.util.ArrayList;

class OfflinePlayClickListener implements View.OnClickListener {
    final OfflineAdapter owner;
    final int position;

    OfflinePlayClickListener(OfflineAdapter offlineAdapter, int position) {
        this.owner = offlineAdapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        if (owner.downloads.get(position).state == DownloadInfo.STATE_FINISH || owner.downloads.get(position).state == DownloadInfo.STATE_SAVE) {
            // The list is built from all downloads, unfinished ones included, so this position
            // picks the same item in it. The play page receives the whole list and starts at the
            // tapped position.
            ArrayList<Video> videos = owner.toVideos(owner.downloads);
            EventLogger.reportEvent(4, 2, 32, videos.get(position).getChannel().getCid(), videos.get(position).getItemId(), null, null);
            Intent intent = new Intent(owner.context, PlayPageActivity.class);
            intent.putExtra("playType", AppEnum.PlayType.offline);
            intent.putExtra("position", position);
            intent.putExtra("playList", videos);
            // Marks the referring page with a fixed code.
            intent.putExtra("referpage", "4.2");
            owner.context.startActivity(intent);
        }
    }
}
