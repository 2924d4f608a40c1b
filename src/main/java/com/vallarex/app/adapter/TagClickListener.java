/*
 * Opens SearchActivity for one tag chip of a VideoAdapter row, passing the tag as "key" and
 * "videoFlow" as "type". Before that it logs a tag event with the row's channel id and item id.
 */
package com.vallarex.app.adapter;

import android.content.Intent;
import android.view.View;

import com.vallarex.app.activity.SearchActivity;
import com.vallarex.app.analytics.event.EventLogger;
import com.vallarex.service.store.model.Channel;

/**
 * 标签点击监听器
 */
class TagClickListener implements View.OnClickListener {

	final VideoAdapter adapter;
	
	int position;
	
	String tag;
	
	TagClickListener(VideoAdapter videoAdapter,int position,String tag){
		this.adapter = videoAdapter;
		this.position=position;
		this.tag=tag;
	}
	@Override
	public void onClick(View v) {
		//定向到搜索页面
		Intent intent = new Intent(adapter.context, SearchActivity.class);
		Channel channel = adapter.videos.get(position).getChannel();
		// A video without a channel logs a null channel id. The tag is sent as "tag=" plus the tag
		// text, for example "tag=music".
		EventLogger.reportEvent(2, 12, 37, channel!=null?channel.getCid():null,adapter.videos.get(position).getItemId(),"tag="+tag, null);
		intent.putExtra("key", tag);
		intent.putExtra("type", "videoFlow");
		adapter.context.startActivity(intent);
	}
	
}
