/*
 * Handles the result of posting a reply to a forum thread on ForumItemActivity. The progress
 * dialog passed in is dismissed on every outcome, and the reply input is re-enabled afterwards.
 */
package com.vallarex.app.activity;

import android.app.ProgressDialog;

import com.vallarex.app.belles.R;
import com.vallarex.app.framework.bean.ResultModel;
import com.vallarex.app.framework.http.HttpResponseHandler;
import com.vallarex.app.framework.util.JsonUtil;
import com.vallarex.app.task.TaskResultHelper;
import com.vallarex.app.support.ToastHelper;
import com.vallarex.service.store.model.BbsReplyList;

class ForumReplyCallback extends HttpResponseHandler {
	final ForumItemActivity activity;
	final ProgressDialog dialog;

	ForumReplyCallback(ForumItemActivity activity, ProgressDialog dialog) {
		this.activity=activity;
		this.dialog=dialog;
	}

	@Override
	public void onSuccess(String json) {
		ResultModel resultModel= TaskResultHelper.parseResultModel(activity,json);
		// Dismissed before the result is checked, so it closes on both the success and the error
		// branch.
		dialog.dismiss();
		if(resultModel!=null && resultModel.getRespcode()== 200){
			activity.replyEdit.setText("");
			BbsReplyList bbsReplyList = JsonUtil.fromJson(resultModel.getJson(),BbsReplyList.class );

			if(bbsReplyList!=null){
				// The success toast is shown only when the result carries no user task.
				if(resultModel.getUserTask()==null){
					ToastHelper.getInstance(activity).show("回复成功");
				}
				//添加到列表中
				activity.replyLists.add(bbsReplyList);
				activity.adapter.notifyDataSetChanged();
				if(activity.picPaths!=null){
					// The picked paths are emptied in place here, while code 5000 in
					// ForumItemHandler sets the field to null. Code that reads picPaths has to
					// accept both.
					activity.picPaths.clear();
				}
				activity.replyAddImage.setImageResource(R.drawable.post_add_icon);
			}
		}else{
			ToastHelper.getInstance(activity).show("回复失败，请重试");
		}
		activity.replyEdit.setEnabled(true);
	}

	@Override
	public void onFailure(Throwable t, int errorNo, String errorMsg) {
		// Failures show no toast.
		dialog.dismiss();
		activity.replyEdit.setEnabled(true);
	}

}
