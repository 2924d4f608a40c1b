/*
 * Handles the prize list answer for ExchangeFragment. A 200 result replaces the fragment's prize
 * list and builds a fresh PrizeAdapter for the grid, with the current user's id (or null when
 * there is no user) and the fragment's handler. It also sets the balance from the static
 * UserGoldActivity.goldNum. Any other result leaves the grid as it was, and failures only show a
 * toast.
 */
package com.vallarex.app.content;

import com.vallarex.app.VallarexApp;
import com.vallarex.app.activity.UserGoldActivity;
import com.vallarex.app.adapter.PrizeAdapter;
import com.vallarex.app.framework.http.HttpResponseHandler;
import com.vallarex.app.framework.http.NetworkUtil;
import com.vallarex.app.framework.bean.ResultModel;
import com.vallarex.app.framework.util.JsonUtil;
import com.vallarex.app.task.TaskResultHelper;
import com.vallarex.app.support.ToastHelper;
import com.vallarex.service.store.model.PrizeActivities;

class ExchangeCallback extends HttpResponseHandler {
    final ExchangeFragment owner;

    ExchangeCallback(ExchangeFragment owner) {
        super();
        this.owner = owner;
    }

    @Override
    public void onSuccess(String response) {

        ResultModel result = TaskResultHelper.parseResultModel(owner.attachedActivity, response);
        if(result != null && result.getRespcode()==200) {
            owner.prizes = JsonUtil.parseList(result.getJson(), PrizeActivities.class);
            if(owner.user!=null){
                // A new adapter is made on every load, so each onResume of the fragment rebuilds
                // the grid rather than appending to it.
                owner.adapter = new PrizeAdapter(owner.user.getUserid(), owner.prizeGrid, owner.attachedActivity, owner.prizes, owner.handler);
            }else {
                owner.adapter = new PrizeAdapter(null, owner.prizeGrid, owner.attachedActivity, owner.prizes, owner.handler);
            }
            owner.prizeGrid.setAdapter(owner.adapter);
            owner.adapter.setBalance(UserGoldActivity.goldNum);
            owner.adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onFailure(Throwable t, int errorNo,
                          String strMsg) {
        // Except for error number 3721, the toast text is one of two fixed messages picked by
        // network availability; for 3721 it is strMsg.
        if(errorNo != 3721) {
            if(NetworkUtil.isNetworkAvailable()) {
                ToastHelper.getInstance(VallarexApp.getContext()).show("网络异常，请稍后重试");
            } else {
                ToastHelper.getInstance(VallarexApp.getContext()).show("当前的网络连接不可用，请检查网络连接");
            }
        } else {
            ToastHelper.getInstance(VallarexApp.getContext()).show(strMsg);
        }
    }
}
