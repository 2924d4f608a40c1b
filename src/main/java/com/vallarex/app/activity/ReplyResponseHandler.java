/*
 * Parses one page of a ForumItemActivity post's details and replies from the server response. On a
 * 200 result it reads the favorite flag on the first page, merges picture paths into selectedPics
 * and new replies into replyLists, and advances activity.page. A missing, null or empty reply list
 * marks the list as having no more items.
 */
package com.vallarex.app.activity;

import com.vallarex.app.belles.R;
import com.vallarex.app.framework.bean.ResultModel;
import com.vallarex.app.framework.http.HttpResponseHandler;
import com.vallarex.app.framework.util.JsonUtil;
import com.vallarex.app.task.TaskResultHelper;
import com.vallarex.service.store.model.BbsReplyList;

import java.util.List;
import java.util.Map;

class ReplyResponseHandler extends HttpResponseHandler {
	final ForumItemActivity activity;

	ReplyResponseHandler(ForumItemActivity forumItemActivity) {
		this.activity = forumItemActivity;
	}

	@Override
	public void onSuccess(String t) {
		ResultModel rm = TaskResultHelper.parseResultModel(this.activity, t);
		// Pull-load is re-enabled and loading stopped before the result is checked, so an
		// unparsable response still leaves the list usable.
		this.activity.listView.setPullLoadEnable(true);
		this.activity.listView.stopLoading();
		if (rm != null && rm.getRespcode() == 200) {
			Map<String, String> detailModel = JsonUtil.fromJson(rm.getJson(),
					Map.class);
			if (this.activity.page == 1) {
				this.activity.favoriteFlag = detailModel.get("isFavorite");
				if ("true".equals(this.activity.favoriteFlag)) {
					this.activity.favoriteImage
							.setImageResource(R.drawable.post_detail_favorite_selected);
				}
			}
			List<String> picList;
			if (detailModel.get("picImageList") != null) {
				// The first page starts the picture list over; later pages only add paths that are
				// not already present.
				if (this.activity.page == 1 && this.activity.selectedPics != null) {
					this.activity.selectedPics.clear();
				}
				picList = JsonUtil.parseList(
						detailModel.get("picImageList"), String.class);
				if (picList != null) {
					for (String pic : picList) {
						if (!this.activity.selectedPics.contains(pic)) {
							this.activity.selectedPics.add(pic);
						}
					}
					if (this.activity.adapter != null) {
						this.activity.adapter.setImagePaths(this.activity.selectedPics);
					}
				}
			}
			if (detailModel.get("bbsReplyList") != null) {
				List<BbsReplyList> replyList = JsonUtil.parseList(
						detailModel.get("bbsReplyList"),
						BbsReplyList.class);
				if (replyList == null) {
					this.activity.listView.showNoMore();
					return;
				} else if (replyList.size() > 0) {
					for (BbsReplyList brl : replyList) {
						// Replies already in replyLists, judged by contains, are skipped, so
						// reloading a page adds no duplicates.
						if (!this.activity.replyLists.contains(brl)) {
							this.activity.replyLists.add(brl);
						}
					}
					this.activity.adapter.notifyDataSetChanged();
					if (detailModel.get("page") != null) {
						// The next request uses the page after the one the server reports: a
						// reported page of 2 sets activity.page to 3. Without a page value,
						// activity.page is left unchanged.
						this.activity.page = Integer.valueOf(detailModel.get("page")).intValue();
						this.activity.page++;
						return;
					}
					return;
				} else {
					this.activity.listView.showNoMore();
					return;
				}
			}
			this.activity.listView.showNoMore();
		}
	}

	@Override
	public void onFailure(Throwable t, int errorNo, String strMsg) {
		this.activity.listView.stopLoading();
	}
}
