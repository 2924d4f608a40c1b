/*
 * Handles the server reply to saving a channel and retries through DownloadHelper until a save
 * succeeds or the count reaches 2. A save counts only when the result has code 200 and the payload
 * "ok". Then the channel is recorded locally and the ToggleCallback gets true. A final failure
 * gets false.
 */
package com.vallarex.app.support;

import android.app.Activity;

import com.vallarex.app.framework.bean.ResultModel;
import com.vallarex.app.task.TaskResultHelper;
import com.vallarex.service.store.model.Channel;

import org.kymjs.aframe.database.KJDB;
import org.kymjs.aframe.http.StringCallBack;

final class ChannelSaveCallback extends StringCallBack {
    final Activity activity;
    final int retryCount;
    final KJDB db;
    final Channel channel;
    final ToggleCallback callback;

    ChannelSaveCallback(Activity activity, int retryCount, KJDB db, Channel channel,
            ToggleCallback callback) {
        this.activity = activity;
        this.retryCount = retryCount;
        this.db = db;
        this.channel = channel;
        this.callback = callback;
    }

    @Override
    public void onSuccess(String t) {
        boolean success = false;
        ResultModel result = TaskResultHelper.parseResultModel(this.activity, t);
        if (result != null && result.getRespcode() == 200) {
            if ("ok".equals(result.getJson())) {
                success = true;
            }
        }

        // A bad reply at count 0 or 1 passes the same ToggleCallback on with the count plus one.
        // The caller hears nothing until a callback holding 2 or more decides, and at that point a
        // failure is final.
        if (this.retryCount < 2 && !success) {
            DownloadHelper.retrySaveChannel(this.activity, this.db, this.channel,
                    this.retryCount + 1, this.callback);
        } else {
            if (success) {
                DownloadHelper.recordChannelSaved(this.db, this.channel, 1);
            }
            this.callback.onResult(success);
        }
    }

    @Override
    public void onFailure(Throwable t, int errorNo, String strMsg) {
        if (this.retryCount < 2) {
            DownloadHelper.retrySaveChannel(this.activity, this.db, this.channel,
                    this.retryCount + 1, this.callback);
        } else {
            this.callback.onResult(false);
        }
    }
}
