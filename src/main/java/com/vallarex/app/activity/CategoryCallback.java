/*
 * Handles the response to a channel-list request for CategoryActivity and packs the returned
 * channels into rows of up to four for the activity's grid list. It returns nothing and works only
 * by reading and writing the activity's channelGroups, adapter, subscribes, page and list view.
 * The first non-empty page builds a new ChannelGridAdapter, and later pages append rows to the
 * same list and notify the adapter. A short or empty page turns off pull-to-load-more.
 */
package com.vallarex.app.activity;

import android.view.View;

import com.vallarex.app.VallarexApp;
import com.vallarex.app.adapter.ChannelGridAdapter;
import com.vallarex.app.framework.bean.ResultModel;
import com.vallarex.app.framework.http.HttpResponseHandler;
import com.vallarex.app.framework.http.NetworkUtil;
import com.vallarex.app.framework.util.JsonUtil;
import com.vallarex.app.task.TaskResultHelper;
import com.vallarex.app.support.ToastHelper;
import com.vallarex.service.store.model.Channel;

import java.util.ArrayList;
import java.util.List;

/***********
 * 请求栏目回调的事件
 * 
 * 
 */
class CategoryCallback extends HttpResponseHandler {
	final CategoryActivity activity;
	CategoryCallback(CategoryActivity activity) {
		this.activity=activity;
	}

	@SuppressWarnings("unchecked")
	@Override
	public void onSuccess(String json) {
		ResultModel resultModel= TaskResultHelper.parseResultModel(activity,json);
		// Anything other than a parsed result with respcode 200 goes to the no-data branch. A 200
		// result always stops the refresh indicator and shows the content, even if the list then
		// turns out empty.
		if(resultModel!=null && resultModel.getRespcode()== 200){
			activity.channelListView.stopRefresh();
			activity.setContentVisible(true);
			List<Channel> newChannels = JsonUtil.parseList(resultModel.getJson(),Channel.class);
			List<List<Channel>> newChannelGroups = new ArrayList<List<Channel>>();
			if(newChannels!=null && newChannels.size()>0){
				// The outer index i is advanced only inside the inner loop, past null channels too.
				for(int i=0; i<newChannels.size();){
					List<Channel> channelList = new ArrayList<Channel>();
					// Fills one row. j counts only non-null channels, so a row holds at most four
					// real channels. Example: 10 non-null channels give rows of 4, 4 and 2.
					for(int j=0; j<4 && i<newChannels.size();i++){
						if(newChannels.get(i)!=null){
							channelList.add(newChannels.get(i));
							j++;
						}
					}
					newChannelGroups.add(channelList);
				}

				// A null or empty channelGroups means nothing is shown yet, so a fresh adapter is
				// built. Otherwise the new rows are added to the existing groups.
				if(activity.channelGroups==null||activity.channelGroups.size()==0)
				{
					//新的数据
					activity.channelGroups =newChannelGroups;
					activity.adapter=new ChannelGridAdapter(activity.channelGroups,activity.subscribes,activity.channelListView);
					activity.channelListView.setAdapter(activity.adapter);

				}else{
					//变更数据
					activity.channelGroups.addAll(newChannelGroups);
					// Rows were appended to the list the adapter was built with, and the adapter
					// is then told to redraw.
					activity.adapter.notifyDataSetChanged();
				}
				// The page only advances when this response had channels, so the next request asks
				// for the following page.
				activity.page+=1;
				// Fewer than four rows (12 or fewer non-null channels) is taken as the last page.
				// 10 channels give 3 rows, so load-more is turned off and the footer hidden; 16
				// channels give 4 rows and keep it on.
				if(newChannelGroups.size()<4){
					activity.channelListView.setPullLoadEnable(false);
					activity.channelListView.getFooterView().setVisibility(View.GONE);
				}
			}else{
				// An empty or unparseable list gets the same end-of-data handling, and the page is
				// left unchanged.
				activity.channelListView.setPullLoadEnable(false);
				activity.channelListView.getFooterView().setVisibility(View.GONE);
			}
		}else{
			//没有数据返回，展示这个页面没有数据的状态
			activity.setContentVisible(false);
		}
	}

	@Override
	public void onFailure(Throwable t, int errorNo, String errorMsg) {
		// Error 3721 shows the message text passed in. Any other error picks a toast by whether a
		// network connection is available.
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
		// Every failure ends by switching the activity out of the content state.
		activity.setContentVisible(false);
	}

}
