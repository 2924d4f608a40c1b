/*
 * Reports a tap on a video row to the handler passed into VideoListAdapter, as a message with what
 * 200 whose obj is the row position as an Integer.
 */
package com.vallarex.app.adapter;

import android.os.Message;
import android.view.View;

class VideoItemClickListener implements View.OnClickListener {
	final VideoListAdapter adapter;
	final int position;

	VideoItemClickListener(VideoListAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		Message message = new Message();
		message.what = 200;
		message.obj = Integer.valueOf(position);
		adapter.resultHandler.sendMessage(message);
	}
}
