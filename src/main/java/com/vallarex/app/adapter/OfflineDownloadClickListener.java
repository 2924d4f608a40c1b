/*
 * Handles a click on a search result's offline control. If DownloadHelper allows the bound video
 * to be downloaded, it logs the click, queues the download and sets the row's status text to "等待".
 * Position and query are fixed when the row is bound, but the video is read from adapter.videos
 * only on click.
 */
package com.vallarex.app.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.vallarex.app.analytics.event.EventLogger;
import com.vallarex.app.support.DownloadHelper;

class OfflineDownloadClickListener implements View.OnClickListener
{
  final SearchVideoAdapter adapter;
  final int position;
  final String query;
  final Context context;
  final TextView statusView;

  OfflineDownloadClickListener(SearchVideoAdapter adapter, int position, String query, Context context, TextView statusView)
  {
    this.adapter = adapter;
    this.position = position;
    this.query = query;
    this.context = context;
    this.statusView = statusView;
  }
  
  @Override
  public void onClick(View view)
  {
    // When canDownload is false the click does nothing: no event is logged and the status text is
    // left unchanged.
    if (DownloadHelper.canDownload(adapter.videos.get(position).getItemId()))
    {
      EventLogger.reportEvent(14, 6, 8, adapter.videos.get(position).getChannel().getCid(), adapter.videos.get(position).getItemId(), query, null);
      DownloadHelper.addDownload(context, adapter.videos.get(position), Integer.valueOf(1));
      statusView.setText("等待");
    }
  }
}
