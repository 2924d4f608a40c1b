/*
 * Rolls back a failed unsubscribe started by ChannelLoveClickListener by putting back the
 * subscribed icon and loved=true and showing a server-error toast.
 */
package com.vallarex.app.activity;

import com.vallarex.app.belles.R;
import com.vallarex.app.support.ToastHelper;
import com.vallarex.app.support.ToggleCallback;

class ChannelLoveCallback implements ToggleCallback {
	final ChannelLoveClickListener parent;
	ChannelLoveCallback(ChannelLoveClickListener parent) {
		this.parent=parent;
	}

	@Override
	public void onResult(boolean result) {
		// A true result keeps the state the click already set.
		if(!result){
			parent.activity.loveImage.setImageResource(R.drawable.channel_unlove);
			parent.activity.loved=true;
			ToastHelper.getInstance(parent.activity).show("服务器错误，请稍后重试");
		}
	}

}
