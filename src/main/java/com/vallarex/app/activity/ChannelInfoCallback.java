/*
 * Fills ChannelVideoActivity's subscriber and video counts from a channel-info response.
 */
package com.vallarex.app.activity;

import com.vallarex.app.framework.bean.ResultModel;
import com.vallarex.app.framework.http.HttpResponseHandler;
import com.vallarex.app.framework.util.JsonUtil;
import com.vallarex.app.task.TaskResultHelper;
import com.vallarex.service.store.model.Channel;

/***********
 * 频道的信息回调
 * 
 * 
 */
class ChannelInfoCallback extends HttpResponseHandler {
	final ChannelVideoActivity activity;

	ChannelInfoCallback(ChannelVideoActivity activity) {
		this.activity=activity;
	}

	@Override
	public void onSuccess(String json) {
		ResultModel resultModel= TaskResultHelper.parseResultModel(activity,json);
		// Results other than respcode 200 leave both labels untouched.
		if(resultModel!=null && resultModel.getRespcode()==200){
			Channel channel= JsonUtil.fromJson(resultModel.getJson(), Channel.class);
			// Counts are appended to whatever text the labels already hold. For example, a label
			// reading "Likes: " with 12 subscribers becomes "Likes: 12".
			activity.loveNum.setText(activity.loveNum.getText().toString()+channel.getSubscribeAll());
			activity.videoNum.setText(activity.videoNum.getText().toString()+channel.getVidCount());
		}
	}

}
