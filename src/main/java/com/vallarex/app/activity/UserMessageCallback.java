/*
 * Handles each page of user messages for UserMessageActivity and hands display work to the
 * activity's UserMessageHelper. Non-empty pages are appended and shown. An empty page hides the
 * list footer and, if nothing was loaded before, shows the empty state. Error results and failures
 * switch away from the content state.
 */
package com.vallarex.app.activity;

import android.view.View;

import com.vallarex.app.VallarexApp;
import com.vallarex.app.framework.bean.ResultModel;
import com.vallarex.app.framework.http.HttpResponseHandler;
import com.vallarex.app.framework.http.NetworkUtil;
import com.vallarex.app.framework.util.JsonUtil;
import com.vallarex.app.task.TaskResultHelper;
import com.vallarex.app.support.ToastHelper;
import com.vallarex.service.store.model.UserMessage;

import java.util.ArrayList;

/***********
 * 查询用户消息回调拉起
 * 
 * 
 */
class UserMessageCallback extends HttpResponseHandler {
	final UserMessageActivity activity;

	UserMessageCallback(UserMessageActivity activity) {
		this.activity=activity;
	}

		@SuppressWarnings("unchecked")
		@Override
		public void onSuccess(String json) {
			ResultModel resultModel= TaskResultHelper.parseResultModel(activity,json);
			if(resultModel!=null && resultModel.getRespcode()==200){
				ArrayList<UserMessage> messageList= (ArrayList<UserMessage>) JsonUtil.parseList(resultModel.getJson(),UserMessage.class);
				if(activity.messageList !=null){
					// messageList is null-checked before each use in this class.
					activity.messageList.stopRefresh();
				}
				if(messageList!=null && messageList.size()>0){
					activity.messageHelper.showContent(true);
					activity.messageHelper.appendMessages(messageList);
				}else{
					if(activity.messageList !=null && activity.messageList.getFooterView()!=null){
						// The empty state appears only when no earlier page loaded messages. A
						// later empty page just hides the footer.
						if(activity.messages==null || activity.messages.size()==0){
							activity.showEmpty(true);
						}
						// INVISIBLE hides the footer but keeps its space.
						activity.messageList.getFooterView().setVisibility(View.INVISIBLE);
					}
				}
			}else{
				//请求错误
				if(activity.messageList !=null && activity.messageList.getFooterView()!=null){
					activity.messageList.getFooterView().setVisibility(View.INVISIBLE);
				}
				// showContent(false) also hides the loading view, so the checkEmptyState call
				// below can no longer change the screen.
				activity.messageHelper.showContent(false);
			}
			// When no messages are held, this calls showContent(true), which acts only if the
			// loading view is still visible. After the non-empty branch messages exist, so the
			// call does nothing there.
			activity.messageHelper.checkEmptyState();
		}
		@Override
		public void onFailure(Throwable t, int errorNo, String errorMsg) {
			if(activity.messageList !=null){
				activity.messageList.stopRefresh();
			}
			// Error 3721 shows the given message text. Other errors choose a toast by network
			// availability.
			if(errorNo==3721){
				ToastHelper.getInstance(VallarexApp.getContext()).show(errorMsg);
			}else{
				if(NetworkUtil.isNetworkAvailable()){
					//网络连接可用，则服务器异常
					ToastHelper.getInstance(VallarexApp.getContext()).show("网络异常，请稍后重试");
				}else{
					//网络连接不可用
					ToastHelper.getInstance(VallarexApp.getContext()).show("当前的网络连接不可用，请检查网络连接");
				}
			}
			// Switches to the reload view only if the loading view is still showing.
			activity.messageHelper.showContent(false);
		}
	}
