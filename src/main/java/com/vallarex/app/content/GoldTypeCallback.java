/*
 * Turns the server's list of gold task types into rows on UserTaskFragment. A 200 response is
 * parsed into DictGoldType items, and each is passed in order to addTaskItem with a flag marking
 * the final one. A null or empty list, or any other response code, adds nothing, and failures only
 * show a toast.
 */
package com.vallarex.app.content;

import com.vallarex.app.VallarexApp;
import com.vallarex.app.framework.http.HttpResponseHandler;
import com.vallarex.app.framework.http.NetworkUtil;
import com.vallarex.app.framework.bean.ResultModel;
import com.vallarex.app.framework.util.JsonUtil;
import com.vallarex.app.task.TaskResultHelper;
import com.vallarex.app.support.ToastHelper;
import com.vallarex.service.store.model.DictGoldType;

import java.util.List;

class GoldTypeCallback extends HttpResponseHandler {
    final UserTaskFragment host;

    GoldTypeCallback(UserTaskFragment host) {
        this.host = host;
    }

    @Override
    public void onSuccess(String response) {
        ResultModel result = TaskResultHelper.parseResultModel(host.attachedActivity, response);
        if(result != null && result.getRespcode()==200) {
            List<DictGoldType> dicGoldTypes = JsonUtil.parseList(result.getJson(), DictGoldType.class);
            if(dicGoldTypes != null && dicGoldTypes.size()>0) {
                for(int i = 0;i<dicGoldTypes.size();i++){
                    boolean isLast = false;
                    // Only the last index gets true: with three items the flags are false, false,
                    // true, and a single item gets true.
                    if(i==dicGoldTypes.size()-1){
                        isLast = true;
                    }
                    host.addTaskItem(dicGoldTypes.get(i),isLast);
                }

            }

        }


    }

    @Override
    public void onFailure(Throwable t, int errorNo,
                          String strMsg) {
        // For errorNo 3721 the toast shows strMsg; otherwise the text depends on whether the
        // network is available.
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
