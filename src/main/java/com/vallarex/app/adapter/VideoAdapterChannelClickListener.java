/*
 * Opens the channel page for a VideoAdapter row through ChannelNavigator.startChannelVideo,
 * passing the row's Channel (or null) and 1. Before that it logs a channel event when the
 * adapter's referPage is "2.2" or "10.2".
 */
package com.vallarex.app.adapter;

import android.content.Context;
import android.view.View;

import com.vallarex.app.analytics.event.EventLogger;
import com.vallarex.app.support.ChannelNavigator;

/**
 * 频道点击监听器
 *
 */
class VideoAdapterChannelClickListener implements View.OnClickListener {

	final VideoAdapter adapter;
	
	int position;
	Integer channelId;
	Context context;
	
	VideoAdapterChannelClickListener(VideoAdapter videoAdapter,Integer channelId,int position,Context context){
		this.adapter = videoAdapter;
		this.position=position;
		this.channelId=channelId;
		this.context=context;
	}
	
	@Override
	public void onClick(View v) {
		// The logged channel id was captured when the row was bound, and it is 0 if the video had
		// no channel. Other referPage values skip logging but still navigate.
		if("2.2".equals(adapter.referPage)){
			EventLogger.reportEvent(2, 3, 33, this.channelId, null, null, null);
		}else if("10.2".equals(adapter.referPage)){
			EventLogger.reportEvent(10, 3, 33, this.channelId, null, null, null);
		}
		if(adapter.videos.get(position).getChannel()!=null){
			ChannelNavigator.startChannelVideo(context, adapter.videos.get(position).getChannel(), 1);
		}else{
			ChannelNavigator.startChannelVideo(context, null, 1);
		}
	}
	
}
