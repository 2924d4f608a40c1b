/*
 * Handles the server reply to the prize-exchange POST that PrizeAdapter.exchangePrize sends. The
 * constructor captures the adapter, the balance left after the exchange, the activity id, the grid
 * position and the clicked view, so a later step can apply them. On a 200 reply the JSON body is
 * read as a Msg and shown in a message dialog. The dialog's confirm callback,
 * ExchangeConfirmListener, reads these fields back to update local state. Every failure path shows
 * a toast.
 */
package com.vallarex.app.adapter;

import android.app.Activity;
import android.view.View;

import com.vallarex.app.VallarexApp;
import com.vallarex.app.framework.bean.ResultModel;
import com.vallarex.app.framework.http.HttpResponseHandler;
import com.vallarex.app.framework.http.NetworkUtil;
import com.vallarex.app.framework.util.JsonUtil;
import com.vallarex.app.support.DialogHelper;
import com.vallarex.app.support.ToastHelper;
import com.vallarex.app.task.TaskResultHelper;
import com.vallarex.service.store.model.Msg;

class ExchangeCallback extends HttpResponseHandler {

    final PrizeAdapter adapter;
    final int activityId;
    final int position;
    /**
     * Balance computed before the request as the current balance minus the item's gold. It is
     * written to the adapter only when the confirmed reply has status 1.
     */
    final int remainingBalance;
    final View view;

    public void onSuccess(String res)
    {
        // The cast requires the adapter's context to be an Activity. A null model, or any respcode
        // other than 200, shows no dialog.
        ResultModel rmodel = TaskResultHelper.parseResultModel((Activity)adapter.context, res);
        String message = "";
        if(rmodel != null && rmodel.getRespcode() == 200)
        {
            Msg msg = JsonUtil.fromJson(rmodel.getJson(), Msg.class);
            // Any status other than 1 shows the server's own msg text, and status 1 shows a fixed
            // text. Either way the Msg goes to the confirm listener, which branches on the same
            // status.
            if(msg.getStatus() != 1)
                message = msg.getMsg();
            else
                message = "\u5151\u6362\u6210\u529F,\u8BF7\u786E\u4FDD\u7528\u6237\u8D44\u6599\u4E2D\u7684\u6536\u4EF6\u5730\u5740\u548C\u624B\u673A\u53F7\u6B63\u786E,\u7A0D\u540E\u6211\u4EEC\u4F1A\u90AE\u5BC4\u7269\u54C1\u3002";
            DialogHelper.getInstance(adapter.context).showMessageDialog(message, new ExchangeConfirmListener(this, msg));
        }
    }

    public void onFailure(Throwable t, int errorNo, String strMsg)
    {
        // When errorNo equals 3721, the strMsg given to this handler is shown as it is. Every
        // other error picks one of two fixed toasts, depending on whether a network is available.
        if(errorNo != 3721)
        {
            if(NetworkUtil.isNetworkAvailable())
                ToastHelper.getInstance(VallarexApp.getContext()).show("\u7F51\u7EDC\u5F02\u5E38\uFF0C\u8BF7\u7A0D\u540E\u91CD\u8BD5");
            else
                ToastHelper.getInstance(VallarexApp.getContext()).show("\u5F53\u524D\u7684\u7F51\u7EDC\u8FDE\u63A5\u4E0D\u53EF\u7528\uFF0C\u8BF7\u68C0\u67E5\u7F51\u7EDC\u8FDE\u63A5");
        } else
        {
            ToastHelper.getInstance(VallarexApp.getContext()).show(strMsg);
        }
    }

    ExchangeCallback(PrizeAdapter adapter, int remainingBalance, int activityId, int position, View view)
    {
    	this.adapter=adapter;
        this.remainingBalance = remainingBalance;
        this.activityId = activityId;
        this.position = position;
        this.view = view;
    }
}
