/*
 * Starts PlayPageActivity in videoflow mode for one VideoFlow cell. It logs a play event under
 * page 17 and passes the video id, the channel id and referpage "17.2" instead of a play list.
 */
package com.vallarex.app.adapter;

import android.content.Intent;
import android.view.View;

import com.vallarex.app.activity.PlayPageActivity;
import com.vallarex.app.analytics.event.EventLogger;
import com.vallarex.app.framework.util.AppEnum.PlayType;

class VideoFlowClickListener implements View.OnClickListener {
	final VideoFlowAdapter adapter;
	
	int position;
	
	VideoFlowClickListener(VideoFlowAdapter videoFlowAdapter, int position) {
		adapter = videoFlowAdapter;
		
		this.position=position;
	}

	@Override
	public void onClick(View v) {
		
		Intent intent = new Intent(adapter.context,PlayPageActivity.class);
		// vid is boxed into a Long for the event call, and cid goes as the channel argument.
		EventLogger.reportEvent(17, 2, 32, adapter.getVideoFlow(position).getCid(),new Long(adapter.getVideoFlow(position).getVid()), null, null); 
		
		intent.putExtra("referpage", "17.2");
		intent.putExtra("videoId", adapter.getVideoFlow(position).getVid());
		intent.putExtra("channelId", adapter.getVideoFlow(position).getCid());
		intent.putExtra("playType", PlayType.videoflow);
		
		adapter.context.startActivity(intent);
		
	}
}
