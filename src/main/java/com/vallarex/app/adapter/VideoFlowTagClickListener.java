/*
 * Opens SearchActivity with the clicked chip's tag as "key" and "videoFlow" as "type". Before that
 * it logs a tag event under page 17 with the item's cid, its vid boxed as a Long, and "tag=" plus
 * the tag.
 */
package com.vallarex.app.adapter;

import android.content.Intent;
import android.view.View;

import com.vallarex.app.activity.SearchActivity;
import com.vallarex.app.analytics.event.EventLogger;

/**
 * 标签点击监听器
 */
class VideoFlowTagClickListener implements View.OnClickListener {

	final VideoFlowAdapter adapter;
	
	int position;
	
	String tag;
	
	VideoFlowTagClickListener(VideoFlowAdapter videoFlowAdapter,int position,String tag){
		this.adapter = videoFlowAdapter;
		this.position=position;
		this.tag=tag;
	}
	@Override
	public void onClick(View v) {
		//定向到搜索页面
		Intent intent = new Intent(adapter.context, SearchActivity.class);
		EventLogger.reportEvent(17, 12, 37, adapter.getVideoFlow(position).getCid(),new Long(adapter.getVideoFlow(position).getVid()),"tag="+tag, null);
		
		intent.putExtra("key", tag);
		intent.putExtra("type", "videoFlow");
		adapter.context.startActivity(intent);
	}
	
}
