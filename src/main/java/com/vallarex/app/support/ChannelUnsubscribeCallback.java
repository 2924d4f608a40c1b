/*
 * Handles the server reply to unsubscribing a channel of one type, with the same retry limit as
 * the save callback. It parses the reply and checks for code 200. Otherwise it calls
 * DownloadHelper.retryUnsubscribe with the count plus one until the count reaches 2. Only the
 * deciding callback writes the local record and reports to the ToggleCallback, which is passed on
 * unchanged through every retry.
 */
package com.vallarex.app.support;

import android.app.Activity;

import com.vallarex.app.framework.bean.ResultModel;
import com.vallarex.app.task.TaskResultHelper;

import org.kymjs.aframe.database.KJDB;
import org.kymjs.aframe.http.StringCallBack;

final class ChannelUnsubscribeCallback extends StringCallBack {
    final Activity activity;
    final int retryCount;
    final KJDB db;
    final Integer channelId;
    final Integer typeId;
    final ToggleCallback callback;

    ChannelUnsubscribeCallback(Activity activity, int retryCount, KJDB db, Integer channelId,
            Integer typeId, ToggleCallback callback) {
        this.activity = activity;
        this.retryCount = retryCount;
        this.db = db;
        this.channelId = channelId;
        this.typeId = typeId;
        this.callback = callback;
    }

    @Override
    public void onSuccess(String t) {
        boolean success = false;
        ResultModel result = TaskResultHelper.parseResultModel(this.activity, t);
        if (result != null && result.getRespcode() == 200) {
            // Only a 200 response whose payload is exactly "ok" counts as unsubscribed.
            if ("ok".equals(result.getJson())) {
                success = true;
            }
        }

        // Example: a bad reply at count 1 retries with 2. If that reply is also bad, the count 2
        // branch reports false instead of retrying.
        if (this.retryCount < 2 && !success) {
            DownloadHelper.retryUnsubscribe(this.activity, this.db, this.channelId,
                    this.typeId, this.retryCount + 1, this.callback);
        } else {
            if (success) {
                // typeId is unboxed here, so it must be non-null whenever the unsubscribe succeeds.
                DownloadHelper.recordChannelUnsubscribed(this.db, this.channelId, this.typeId.intValue(), 1);
            }
            this.callback.onResult(success);
        }
    }

    @Override
    public void onFailure(Throwable t, int errorNo, String strMsg) {
        // A transport failure follows the same limit as a bad reply but never touches the local
        // record.
        if (this.retryCount < 2) {
            DownloadHelper.retryUnsubscribe(this.activity, this.db, this.channelId,
                    this.typeId, this.retryCount + 1, this.callback);
        } else {
            this.callback.onResult(false);
        }
    }
}
