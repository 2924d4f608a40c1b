/*
 * Starts PlayPageActivity for the clicked VideoAdapter row. It first logs a play event when the
 * adapter's referPage is "2.2" or "10.2". It reads the adapter's list, page, categoryId and
 * referPage at click time, not when the listener was created.
 */
package com.vallarex.app.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.vallarex.app.activity.PlayPageActivity;
import com.vallarex.app.analytics.event.EventLogger;
import com.vallarex.app.framework.util.AppEnum.PlayType;

class PlayClickListener implements View.OnClickListener {
	final VideoAdapter adapter;
	
	int position;
	Integer channelId;
	Context context;
	
	PlayClickListener(VideoAdapter videoAdapter,Integer channelId,int position,Context context){
		this.adapter = videoAdapter;
		this.position=position;
		this.channelId=channelId;
		this.context=context;
	}
	
	@Override
	public void onClick(View v) {
		// Only these two referPage values log an event, and the first argument follows the page, 2
		// or 10. Any other page starts playback without an event.
		if("2.2".equals( this.adapter.referPage)){
			EventLogger.reportEvent(2, 2, 32, this.channelId,  this.adapter.videos.get(position).getItemId(), null, null); 
			
		}else if("10.2".equals( this.adapter.referPage)){
			EventLogger.reportEvent(10, 2, 32, this.channelId,  this.adapter.videos.get(position).getItemId(), null, null);
		}
		Intent intent = new Intent(context,PlayPageActivity.class);
		// A null categoryId selects PlayType.recommend and sends no page. Otherwise the type is
		// PlayType.category and the adapter's current page is added.
		if( this.adapter.categoryId==null){
			intent.putExtra("playType", PlayType.recommend);//推荐播放
		}else{
			intent.putExtra("playType", PlayType.category);//分类播放
			intent.putExtra("page",  this.adapter.page);
		}
		intent.putExtra("position", position);
		intent.putExtra("categoryId",  this.adapter.categoryId);
		// The whole video list is sent as playList, with position marking the clicked entry.
		intent.putExtra("playList",  this.adapter.videos);
		intent.putExtra("referpage",  this.adapter.referPage);
		context.startActivity(intent);
	}
	
}
