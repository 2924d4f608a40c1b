/*
 * Turns the reply for a single video id into a Video and plays it on the play page.
 */
package com.vallarex.app.activity;

import com.vallarex.app.VallarexApp;
import com.vallarex.app.framework.bean.ResultModel;
import com.vallarex.app.framework.http.HttpResponseHandler;
import com.vallarex.app.framework.util.JsonUtil;
import com.vallarex.app.support.ToastHelper;
import com.vallarex.app.task.TaskResultHelper;
import com.vallarex.service.store.model.Video;

/**
 * The video the play page was started with by id: it becomes the page's list and plays.
 */
class PlayVideoCallback extends HttpResponseHandler {
	final PlayPageActivity activity;

	PlayVideoCallback(PlayPageActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(String json) {
		ResultModel resultModel = TaskResultHelper.parseResultModel(activity, json);
		Video video = null;
		// A null result, a response code other than 200, or a body that does not parse all end in
		// the error toast below.
		if (resultModel != null && resultModel.getRespcode() == 200) {
			video = JsonUtil.fromJson(resultModel.getJson(), Video.class);
		}
		if (video != null) {
			// The video is appended to the list that was empty when the page started by id, so
			// playback begins at index 0.
			activity.videos.add(video);
			activity.adapter.refresh();
			activity.player.playVideos(activity.videos, 0, activity.params);
		} else {
			ToastHelper.getInstance(activity).show("视频有误...");
		}
	}

	@Override
	public void onFailure(Throwable t, int errorNo, String strMsg) {
		ToastHelper.getInstance(VallarexApp.getContext()).show("网络异常，请稍后重试");
	}
}
