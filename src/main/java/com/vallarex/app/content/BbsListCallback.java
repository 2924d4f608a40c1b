/*
 * Handles the answer to BbsListFragment.loadData. A 200 result is parsed into posts. A non-empty
 * batch reveals the content and is appended through BbsListHelper, which advances the page. An
 * empty batch hides the footer and, with no posts yet, shows the empty panel. A bad result or a
 * network failure shows the reload panel while the loading panel is still up.
 */
package com.vallarex.app.content;

import android.view.View;

import com.vallarex.app.VallarexApp;
import com.vallarex.app.task.TaskResultHelper;
import com.vallarex.app.framework.http.HttpResponseHandler;
import com.vallarex.app.framework.http.NetworkUtil;
import com.vallarex.app.support.ToastHelper;
import com.vallarex.app.framework.bean.ResultModel;
import com.vallarex.app.framework.util.JsonUtil;
import com.vallarex.service.store.model.BbsList;

import java.util.ArrayList;

class BbsListCallback extends HttpResponseHandler {

	final BbsListFragment fragment;

	BbsListCallback(final BbsListFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onSuccess(String t) {
		ResultModel result = TaskResultHelper.parseResultModel(fragment.attachedActivity, t);
		if (result != null && result.getRespcode() == 200) {
			ArrayList<BbsList> lists = (ArrayList<BbsList>)JsonUtil.parseList(result.getJson(),BbsList.class);
			if(fragment.listView != null) {
				fragment.listView.stopLoading();
			}
			if (lists != null && lists.size() > 0) {
				fragment.helper.showContent(true);
				fragment.helper.appendData(lists);
			} else {
				if(fragment.listView != null && fragment.listView.getFooterView() != null){
					if(fragment.bbsList == null || fragment.bbsList.size() == 0) {
						fragment.showEmpty(true);
					}
					fragment.listView.getFooterView().setVisibility(View.INVISIBLE);
				}
			}
		} else {
			if(fragment.listView != null && fragment.listView.getFooterView() != null){
				fragment.listView.getFooterView().setVisibility(View.INVISIBLE);
			}
			fragment.helper.showContent(false);
		}

		// Trace: an empty first batch with no footer view calls no showContent above, so this
		// hides the loading panel and shows the list; after the failure branch the loading panel
		// is already gone and this does nothing.
		fragment.helper.checkEmpty();
	}

	@Override
	public void onFailure(Throwable t, int errorNo, String strMsg) {
		if(fragment.listView != null){
			fragment.listView.stopLoading();
		}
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
		fragment.helper.showContent(false);
	}

}
