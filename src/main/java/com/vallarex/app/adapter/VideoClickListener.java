/*
 * Header video click handler that posts message code 1000 with the video of the captured BbsList
 * to the adapter's event handler.
 */
package com.vallarex.app.adapter;

import android.os.Message;
import android.view.View;

import com.vallarex.service.store.model.BbsList;

class VideoClickListener implements View.OnClickListener {
	
	final ForumAdapter adapter;
	final BbsList bbsList;

	VideoClickListener(ForumAdapter adapter, BbsList bbsList) {
		this.adapter = adapter;
		this.bbsList = bbsList;
	}

	@Override
	public void onClick(View v) {
		Message message = new Message();
		message.what = 1000;
		message.obj = bbsList.getVideo();
		adapter.eventHandler.sendMessage(message);
	}

}
