/*
 * Handles the answer to a request for one page of forum posts. On success it stops the list's
 * loading state, turns pull-to-load back on and parses the result. A 200 result with items adds
 * them through BbsHelper. An empty page or an error hides the footer and may show the empty or
 * reload view. On failure it shows a toast and asks the helper for the reload view.
 * BbsHelper.setContentVisible acts only while the loading view is up, so only the first answer
 * after loading starts decides which view is shown.
 */
package com.vallarex.app.content;

import com.vallarex.app.VallarexApp;
import com.vallarex.app.framework.http.HttpResponseHandler;
import com.vallarex.app.framework.http.NetworkUtil;
import com.vallarex.app.framework.bean.ResultModel;
import com.vallarex.app.framework.util.JsonUtil;
import com.vallarex.app.task.TaskResultHelper;
import com.vallarex.app.support.ToastHelper;
import com.vallarex.service.store.model.BbsList;

import java.util.ArrayList;

class BbsCallback extends HttpResponseHandler {
    final BbsFeedFragment owner;

    BbsCallback(BbsFeedFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onSuccess(String response) {
        owner.listView.stopLoading();
        // BbsFeedRefreshListener switches pull-to-load off before each page request, and this
        // turns it back on.
        owner.listView.setPullLoadEnable(true);
        ResultModel resultModel = TaskResultHelper.parseResultModel(owner.attachedActivity, response);
        if(resultModel != null && resultModel.getRespcode()==200){
            ArrayList<BbsList> list =
                    (ArrayList<BbsList>) JsonUtil.parseList(resultModel.getJson(),BbsList.class);
            if(list != null && list.size()>0){
                owner.helper.setContentVisible(true);
                owner.helper.addBbs(list);
                // A page of fewer than five items, such as 3, hides the footer; five or more leave
                // it shown.
                if(list.size()<5){
                    owner.listView.hideFooter();
                }
            }else{
                if(owner.listView != null && owner.listView.getFooterView() != null) {
                    // The empty view appears only when nothing was loaded before, so an empty
                    // later page leaves earlier posts on screen.
                    if(owner.bbsList == null || owner.bbsList.size() == 0) {
                        owner.showEmpty(true);
                    }
                    owner.listView.hideFooter();
                }
            }
        }else {
            if(owner.listView != null && owner.listView.getFooterView() != null) {
                owner.listView.hideFooter();
            }
            owner.helper.setContentVisible(false);
        }
        owner.helper.loadIfEmpty();
    }

    @Override
    public void onFailure(Throwable t, int errorNo,
                          String strMsg) {

        owner.listView.stopLoading();

        if(owner.listView != null) {
            owner.listView.stopLoading();
        }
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

    }

}
