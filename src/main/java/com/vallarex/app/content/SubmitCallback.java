package com.vallarex.app.content;

import com.vallarex.app.VallarexApp;
import com.vallarex.app.task.TaskResultHelper;
import com.vallarex.app.support.ToastHelper;
import com.vallarex.app.framework.http.HttpResponseHandler;
import com.vallarex.app.framework.http.NetworkUtil;
import com.vallarex.app.framework.bean.ResultModel;

/**
 * Handles the feedback submit reply; on success the list update is passed to the fragment's
 * handler.
 */
class SubmitCallback extends HttpResponseHandler {
    final FeedbackFragment owner;
    final String content;

    SubmitCallback(FeedbackFragment fragment, String content) {
        this.owner = fragment;
        this.content = content;
    }

    @Override
    public void onSuccess(String response) {
        ResultModel model = TaskResultHelper.parseResultModel(this.owner.attachedActivity, response);
        if(model != null) {
            if(model.getRespcode() == 200) {
                // Message 0, with the text sent, tells FeedbackHandler to add the question and clear
                // the input; replies other than 200 are dropped silently.
                this.owner.handler.sendMessage(this.owner.handler.obtainMessage(0, content));
            }
        }

    }

    /**
     * Toasts use the application context, so they work without the fragment's activity.
     */
    @Override
    public void onFailure(Throwable error, int errorCode, String message) {
        // 3721 carries a message from the server that is shown as is
        if(errorCode != 3721) {
            // For other codes, the text depends on whether the network is available at this
            // moment.
            if(NetworkUtil.isNetworkAvailable()) {
                ToastHelper.getInstance(VallarexApp.getContext()).showMessage("服务器异常，请稍后重试");
            } else {
                ToastHelper.getInstance(VallarexApp.getContext()).showMessage("当前的网络连接不可用，请检查网络连接");
            }
        } else {
            ToastHelper.getInstance(VallarexApp.getContext()).showMessage(message);
        }

    }
}
