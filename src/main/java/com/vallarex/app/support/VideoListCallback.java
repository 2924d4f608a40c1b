/*
 * Handles one page of a video list request and reports to a VideoListListener. A code 200 reply is
 * parsed into Video objects, which are shown and appended when the page has any. A non-200 reply
 * hides the list footer and marks the content not visible, and either way loadIfEmpty runs last. A
 * transport failure ends the list's loading state and shows a toast.
 */
package com.vallarex.app.support;

import android.app.Activity;
import android.view.View;

import com.vallarex.app.VallarexApp;
import com.vallarex.app.framework.http.HttpResponseHandler;
import com.vallarex.app.framework.http.NetworkUtil;
import com.vallarex.app.framework.bean.ResultModel;
import com.vallarex.app.task.TaskResultHelper;
import com.vallarex.app.framework.util.JsonUtil;
import com.vallarex.app.ui.extendviews.CustomListView;
import com.vallarex.service.store.model.Video;

import java.util.ArrayList;

class VideoListCallback extends HttpResponseHandler {
    final DataLoader owner;
    final Activity activity;
    final CustomListView listView;
    final VideoListListener callback;

    VideoListCallback(DataLoader owner, Activity activity, CustomListView listView, VideoListListener callback) {
        this.owner = owner;
        this.activity = activity;
        this.listView = listView;
        this.callback = callback;
    }

    @Override
    public void onSuccess(String t) {
        ResultModel result = TaskResultHelper.parseResultModel(activity, t);
        if (result != null && result.getRespcode() == 200) {
            // The result is cast to ArrayList because the listener's addVideos takes an
            // ArrayList.
            ArrayList<Video> resultList = (ArrayList<Video>) JsonUtil.parseList(result.getJson(), Video.class);

            if (this.listView != null) {
                // Loading stops before the result is checked, so the list leaves its loading state
                // even for an empty page.
                this.listView.stopLoading();
            }

            // An empty or unparsable page leaves the views as they were. Only a non-200 result or a
            // transport failure shows the reload view.
            if (resultList != null && resultList.size() > 0) {
                this.callback.setContentVisible(true);
                this.callback.addVideos(resultList);
            } else if (this.listView != null) {
            }
        } else {
            if (this.listView != null && this.listView.getFooterView() != null) {
                // INVISIBLE hides the footer but keeps its layout space.
                this.listView.getFooterView().setVisibility(View.INVISIBLE);
            }
            this.callback.setContentVisible(false);
        }

        this.callback.loadIfEmpty();
    }

    @Override
    public void onFailure(Throwable t, int errorNo, String strMsg) {
        if (this.listView != null) {
            this.listView.stopLoading();
        }

        // For errorNo 3721, strMsg is shown as it is. Any other code shows a network message
        // chosen by whether a network is available.
        if (errorNo != 3721) {
            if (NetworkUtil.isNetworkAvailable()) {
                // Toasts use the application context from VallarexApp, so they do not depend on
                // the activity.
                ToastHelper.getInstance(VallarexApp.getContext()).show("网络异常，请稍后重试");
            } else {
                ToastHelper.getInstance(VallarexApp.getContext()).show("当前的网络连接不可用，请检查网络连接");
            }
        } else {
            ToastHelper.getInstance(VallarexApp.getContext()).show(strMsg);
        }

        // A failure stops further paging without calling loadIfEmpty.
        this.callback.setContentVisible(false);
    }
}
