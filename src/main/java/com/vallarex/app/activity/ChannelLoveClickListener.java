/*
 * Toggles the channel subscription on ChannelVideoActivity. Each click starts a subscribe or
 * unsubscribe through DownloadHelper and flips the icon and the loved flag at once. The callback
 * passed along undoes that flip if the request reports failure.
 */
package com.vallarex.app.activity;

import android.view.View;

import com.vallarex.app.belles.R;
import com.vallarex.app.support.DownloadHelper;

import org.kymjs.aframe.database.KJDB;

class ChannelLoveClickListener implements View.OnClickListener {
	final ChannelVideoActivity activity;
	final KJDB db;
	ChannelLoveClickListener(ChannelVideoActivity activity, KJDB db) {
		this.activity=activity;
		this.db=db;
	}

	@Override
	public void onClick(View v) {
		//如果已经赞过，则进行取消赞
		if(activity.loved)
		{
			// Unsubscribe is paired with ChannelLoveCallback, which restores loved=true on
			// failure.
			DownloadHelper.unsubscribe(
					activity,db,activity.channel.getCid(),activity.channel.getType(), 1,new ChannelLoveCallback(this));
			activity.loveImage.setImageResource(R.drawable.channel_love);
			activity.loved=false;
		}
		//否则尝试进行赞功能操作
		else
		{
			// Subscribe is paired with ChannelUnloveCallback, which restores loved=false on
			// failure.
			DownloadHelper.subscribe(
					activity,db,activity.channel,1,new ChannelUnloveCallback(this));
			activity.loveImage.setImageResource(R.drawable.channel_unlove);
			activity.loved=true;
		}
	}


}
