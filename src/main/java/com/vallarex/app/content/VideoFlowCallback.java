/*
 * Handles each page of the video flow for VideoFlowFragment. A 200 response with items shows the
 * list and appends them through VideoFlowHelper. A 200 response with no items is left to
 * loadIfEmpty. Any other response, or a failure, asks for the reload view. Every path ends with
 * onLoadMoreComplete on the list.
 */
package com.vallarex.app.content;

import com.vallarex.app.VallarexApp;
import com.vallarex.app.framework.http.HttpResponseHandler;
import com.vallarex.app.framework.http.NetworkUtil;
import com.vallarex.app.framework.bean.ResultModel;
import com.vallarex.app.framework.util.JsonUtil;
import com.vallarex.app.task.TaskResultHelper;
import com.vallarex.app.support.ToastHelper;
import com.vallarex.service.store.model.VideoFlow;

import java.util.ArrayList;

class VideoFlowCallback extends HttpResponseHandler {
    final VideoFlowFragment owner;

    VideoFlowCallback(VideoFlowFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onSuccess(String response) {
        ResultModel resultModel = TaskResultHelper.parseResultModel(owner.attachedActivity, response);
        if(resultModel!=null&&resultModel.getRespcode()==200){
            ArrayList<VideoFlow> list = (ArrayList<VideoFlow>)JsonUtil.parseList(resultModel.getJson(), VideoFlow.class);
            if(list!=null&&list.size()>0){
                owner.helper.setContentVisible(true);
                owner.helper.addFlows(list);
            }
        }else {
            // This only takes effect while the loading view is up, so an error on a later page
            // leaves the items already shown in place.
            owner.helper.setContentVisible(false);
        }

        // If nothing has loaded yet, this shows the empty list instead of the reload view, but
        // only while loading is still visible.
        owner.helper.loadIfEmpty();
        owner.listView.onLoadMoreComplete();
    }

    @Override
    public void onFailure(Throwable t, int errorNo,
                          String strMsg) {
        if(errorNo != 3721) {
            if(NetworkUtil.isNetworkAvailable()) {
                ToastHelper.getInstance(VallarexApp.getContext()).show("网络异常，请稍后重试");
            } else {
                ToastHelper.getInstance(VallarexApp.getContext()).show("当前的网络连接不可用，请检查网络连接");
            }
        } else {
            ToastHelper.getInstance(VallarexApp.getContext()).show(strMsg);
        }
        owner.helper.setContentVisible(false);
        owner.listView.onLoadMoreComplete();
    }

}
