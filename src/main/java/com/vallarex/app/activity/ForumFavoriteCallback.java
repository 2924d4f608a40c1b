package com.vallarex.app.activity;

import android.view.View;

import com.vallarex.app.belles.R;
import com.vallarex.app.framework.bean.ResultModel;
import com.vallarex.app.framework.http.HttpResponseHandler;
import com.vallarex.app.task.TaskResultHelper;
import com.vallarex.app.support.ToastHelper;

class ForumFavoriteCallback extends HttpResponseHandler {
	final ForumItemActivity activity;
	ForumFavoriteCallback(ForumItemActivity activity) {
		this.activity=activity;
	}

	@Override
	public void onSuccess(String json) {
		ResultModel resultModel= TaskResultHelper.parseResultModel(activity,json);
		if(resultModel!=null && resultModel.getRespcode()== 200){
			//重置menu为不可见
			activity.menuVisible=false;
			// The menu is hidden only when the call succeeds; a failure only puts the icon back.
			activity.menuLayout.setVisibility(activity.menuVisible ? View.VISIBLE : View.GONE);
			//更改收藏的状态
			if("true".equals(activity.favoriteFlag)){
				activity.favoriteFlag="false";
				ToastHelper.getInstance(activity.getApplicationContext()).showMessage("取消收藏成功");
			}else{
				activity.favoriteFlag="true";
				ToastHelper.getInstance(activity.getApplicationContext()).showMessage("收藏成功");
			}
		}else{
			restoreIcon();
		}
	}
	@Override
	public void onFailure(Throwable t, int errorNo, String errorMsg) {
		restoreIcon();
	}

	/** The icon was flipped before the request; it shows the unchanged favoriteFlag again. */
	private void restoreIcon() {
		activity.favoriteImage.setImageResource("true".equals(activity.favoriteFlag)
				? R.drawable.post_detail_favorite_selected : R.drawable.menu_favorite);
	}

}
