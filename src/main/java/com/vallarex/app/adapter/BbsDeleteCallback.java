package com.vallarex.app.adapter;

import android.app.Activity;

import com.vallarex.app.task.TaskResultHelper;
import com.vallarex.app.support.ToastHelper;
import com.vallarex.app.framework.http.HttpResponseHandler;
import com.vallarex.app.framework.bean.ResultModel;
import com.vallarex.service.store.model.BbsList;

/**
 * On code 200, removes the post that was at the index when the request was sent and refreshes the list.
 * Failures are ignored.
 */
class BbsDeleteCallback extends HttpResponseHandler {
	final BbsListAdapter adapter;
	final int index;
	final BbsList item;

	BbsDeleteCallback(BbsListAdapter adapter, int index) {
		this.adapter = adapter;
		this.index = index;
		this.item = adapter.items.get(index);
	}

	@Override
	public void onSuccess(String result) {
		ResultModel retModel = TaskResultHelper.parseResultModel((Activity) adapter.context, result);
		if (retModel != null && retModel.getRespcode() == 200) {
			// The post itself is removed, as an earlier removal may have shifted its index.
			adapter.items.remove(item);
			adapter.notifyDataSetChanged();
			ToastHelper.getInstance(adapter.context).showToast("取消收藏成功");
		}
	}

	@Override
	public void onFailure(Throwable error, int errorCode, String message) {
	}
}
