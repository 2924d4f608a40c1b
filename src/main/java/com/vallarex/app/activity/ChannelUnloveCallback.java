/*
 * Rolls back a failed subscribe started by ChannelLoveClickListener by restoring the unsubscribed
 * icon and loved=false and showing a server-error toast. A true result changes nothing.
 */
package com.vallarex.app.activity;

import com.vallarex.app.belles.R;
import com.vallarex.app.support.ToastHelper;
import com.vallarex.app.support.ToggleCallback;

class ChannelUnloveCallback implements ToggleCallback {
	final ChannelLoveClickListener parent;
	ChannelUnloveCallback(ChannelLoveClickListener parent) {
		this.parent=parent;
	}
	@Override
	public void onResult(boolean result) {
		if(!result){
			parent.activity.loveImage.setImageResource(R.drawable.channel_love);
			parent.activity.loved=false;
			ToastHelper.getInstance(parent.activity).show("服务器错误，请稍后重试");
		}
	}

}
