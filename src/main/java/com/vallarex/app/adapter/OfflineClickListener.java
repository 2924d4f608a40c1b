/*
 * Queues the video at position for download when its offline bar is tapped. Nothing happens in
 * saved or offline lists, or when DownloadHelper.canDownload refuses the item id; otherwise an
 * event with the channel and item ids is logged, DownloadHelper.addDownload queues the video, and
 * the bar's label changes to 等待.
 */
package com.vallarex.app.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.vallarex.app.analytics.event.EventLogger;
import com.vallarex.app.support.DownloadHelper;
import com.vallarex.app.framework.util.AppEnum;

class OfflineClickListener implements View.OnClickListener {
	final VideoListAdapter adapter;
	final int position;
	final Context context;
	final TextView textView;

	OfflineClickListener(VideoListAdapter adapter, int position, Context context, TextView textView) {
		this.adapter = adapter;
		this.position = position;
		this.context = context;
		this.textView = textView;
	}

	@Override
	public void onClick(View view) {
		if (!(adapter.playType == AppEnum.PlayType.saved || adapter.playType == AppEnum.PlayType.offline)) // 是否离线
		{
			if (!DownloadHelper.canDownload(adapter.items.get(position).getItemId())) {
				return;
			} else {
			  EventLogger.reportEvent(9, 6, 8, adapter.items.get(position).getChannel().getCid(), adapter.items.get(position).getItemId(), null, null);
				DownloadHelper.addDownload(context, adapter.items.get(position), Integer.valueOf(1));// 放入下载队列
				textView.setText("等待");
			}
		}
	}
}
