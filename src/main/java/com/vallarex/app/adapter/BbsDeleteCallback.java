package com.vallarex.app.adapter;

import android.app.Activity;

import com.vallarex.app.task.TaskResultHelper;
import com.vallarex.app.support.ToastHelper;
import com.vallarex.app.framework.http.HttpResponseHandler;
import com.vallarex.app.framework.bean.ResultModel;

/**
 * On code 200, removes the row at the index captured at click time and refreshes the list.
 * Failures are ignored.
 */
class BbsDeleteCallback extends HttpResponseHandler {
	final BbsListAdapter adapter;
	final int index;

	BbsDeleteCallback(BbsListAdapter adapter, int index) {
		this.adapter = adapter;
		this.index = index;
	}

	@Override
	public void onSuccess(String result) {
		ResultModel retModel = TaskResultHelper.parseResultModel((Activity) adapter.context, result);
		if (retModel != null && retModel.getRespcode() == 200) {
			// index must still point at the same post. Any change to items after binding would
			// shift it.
			adapter.items.remove(index);
			adapter.notifyDataSetChanged();
			ToastHelper.getInstance(adapter.context).showToast("取消收藏成功");
		}
	}

	@Override
	public void onFailure(Throwable error, int errorCode, String message) {
	}
}
