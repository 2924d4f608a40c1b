/*
 * Handles the result of posting a comment under a forum reply on ForumItemActivity. A successful
 * result is parsed into a ReplyComment and attached to the matching entry in the activity's
 * replyLists, and then the adapter redraws. The reply input is re-enabled on every path, success
 * or failure.
 */
package com.vallarex.app.activity;

import com.vallarex.app.framework.bean.ResultModel;
import com.vallarex.app.framework.http.HttpResponseHandler;
import com.vallarex.app.framework.util.JsonUtil;
import com.vallarex.app.task.TaskResultHelper;
import com.vallarex.app.support.ToastHelper;
import com.vallarex.service.store.model.BbsReplyList;
import com.vallarex.service.store.model.ReplyComment;

import java.util.ArrayList;
import java.util.List;

class ForumCommentCallback extends HttpResponseHandler {
	final ForumItemActivity activity;
	ForumCommentCallback(ForumItemActivity activity) {
		this.activity=activity;
	}

	@Override
	public void onSuccess(String json) {
		ResultModel resultModel= TaskResultHelper.parseResultModel(activity,json);
		if(resultModel!=null && resultModel.getRespcode()== 200){
			// The input is cleared on any 200 result, before the body is known to parse.
			activity.replyEdit.setText("");
			ReplyComment replyComment = JsonUtil.fromJson(resultModel.getJson(),ReplyComment.class );
			if(replyComment!=null){
				ToastHelper.getInstance(activity).show("评论成功");
				search:
				if(activity.replyLists!=null){
					for(BbsReplyList replyList:activity.replyLists){
						// Only entries with no BbsList are matched, by reply id. The labeled break
						// stops at the first match.
						if(replyList.getBbsList()==null && replyList.getBbsReply().getReplyId().equals(replyComment.getReplyId())){
							//找到匹配的回复
							//重新设置replyComment
							List<ReplyComment> replyComments= replyList.getReplyComment();
							// An entry with no comments yet gets a new list, which is set back on
							// the entry below.
							if(replyComments==null){
								//初始化回复信息
								replyComments=new ArrayList<ReplyComment>();
							}
							replyComments.add(replyComment);
							replyList.setReplyComment(replyComments);
							break search;
						}
					}
				}
				// The adapter is notified even when no matching entry was found.
				activity.adapter.notifyDataSetChanged();
			}
		}else{
			ToastHelper.getInstance(activity).show("评论失败，请重试");
		}
		activity.replyEdit.setEnabled(true);
	}

	/**
	 * Failures show no toast and only unlock the input.
	 */
	@Override
	public void onFailure(Throwable t, int errorNo, String errorMsg) {
		activity.replyEdit.setEnabled(true);
	}

}
