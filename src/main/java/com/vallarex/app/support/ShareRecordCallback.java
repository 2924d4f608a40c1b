package com.vallarex.app.support;

import android.app.Activity;

import com.vallarex.app.framework.http.HttpResponseHandler;
import com.vallarex.app.task.TaskResultHelper;

/**
 * Answer to a share record. The record needs no reply on screen; parsing the answer shows the gold
 * toast when the share completed a task.
 */
final class ShareRecordCallback extends HttpResponseHandler {
    final Activity activity;

    ShareRecordCallback(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(String t) {
        // The parsed result is dropped; only the toast shown while parsing matters here.
        TaskResultHelper.parseResultModel(this.activity, t);
    }
}
