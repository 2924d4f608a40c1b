/*
 * Receives the search suggestions fetched for one typed text and shows them on the search
 * activity, but only while the box still holds that exact text and it is not the keyword already
 * searched.
 */
package com.vallarex.app.activity;

import com.vallarex.app.framework.bean.ResultModel;
import com.vallarex.app.framework.http.HttpResponseHandler;
import com.vallarex.app.framework.util.JsonUtil;
import com.vallarex.app.task.TaskResultHelper;

/***********
 * 搜索建议回调
 */
class SearchTipCallback extends HttpResponseHandler {
	final SearchActivity activity;
	final String text;

	SearchTipCallback(SearchActivity activity, String text) {
		this.activity = activity;
		this.text = text;
	}

	@Override
	public void onSuccess(String json) {
		ResultModel resultModel = TaskResultHelper.parseResultModel(activity, json);
		// Tips that come after the box changed, or after the search, are not shown.
		if (!text.equals(activity.searchEdit.getText().toString().trim()) || text.equals(activity.keyword)) {
			return;
		}
		// Only a parsed response with code 200 is shown; a null model or any other code leaves the
		// tips as they were.
		if (resultModel != null && resultModel.getRespcode() == 200) {
			activity.showTips(JsonUtil.parseList(resultModel.getJson(), String.class));
		}
	}
}
