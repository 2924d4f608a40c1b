/*
 * Handles the category request from ChannelFragment. A 200 result reveals the category grid,
 * stores the parsed categories on the fragment and sets a new CategoryAdapter. A bad result or a
 * failure shows the reload panel instead.
 */
package com.vallarex.app.content;

import com.vallarex.app.VallarexApp;
import com.vallarex.app.adapter.CategoryAdapter;
import com.vallarex.app.task.TaskResultHelper;
import com.vallarex.app.framework.http.NetworkUtil;
import com.vallarex.app.support.ToastHelper;
import com.vallarex.app.framework.bean.ResultModel;
import com.vallarex.app.framework.util.JsonUtil;
import com.vallarex.service.store.model.Category;

import org.kymjs.aframe.http.StringCallBack;

class ChannelCallback extends StringCallBack {

	final ChannelFragment fragment;

	ChannelCallback(final ChannelFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onFailure(Throwable t, int errorNo, String strMsg) {
		// Error 3721 shows the library's message; other errors pick a toast by whether a network
		// is available.
		if (errorNo != 3721) {
			if (NetworkUtil.isNetworkAvailable()) {
				ToastHelper.getInstance(VallarexApp.getContext()).show("网络异常，请稍后重试");
			} else {
				ToastHelper.getInstance(VallarexApp.getContext()).show("当前的网络连接不可用，请检查网络连接");
			}
		} else {
			ToastHelper.getInstance(VallarexApp.getContext()).show(strMsg);
		}
		fragment.showCategories(false);
	}
	
	@Override
	public void onSuccess(String t) {
		ResultModel result = TaskResultHelper.parseResultModel(fragment.attachedActivity, t);
		if(result != null && result.getRespcode() == 200) {
			fragment.showCategories(true);
			// Stored so ChannelFragment.onResume can tell whether to request categories again.
			fragment.categories = JsonUtil.parseList(result.getJson(),Category.class);
			CategoryAdapter adapter = new CategoryAdapter(fragment.attachedActivity, fragment.categories);
			fragment.categoryGrid.setAdapter(adapter);
		}else {
			fragment.showCategories(false);
		}
	}

}
