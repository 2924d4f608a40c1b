/*
 * Receives the profile that AuthListener requests after authorization. A non-200 status or a null
 * map is logged, cancels the login activity's progress toast and shows a retry message. Otherwise
 * the profile map goes to DownloadHelper.loginWithPlatform together with the value 4 and that
 * toast.
 */
package com.vallarex.app.activity;

import android.util.Log;

import com.vallarex.app.support.DownloadHelper;
import com.vallarex.app.support.ToastHelper;
import com.umeng.socialize.controller.listener.SocializeListeners.UMDataListener;

import java.util.Map;

class UserDataListener implements UMDataListener {
    final AuthListener authListener;

    UserDataListener(AuthListener authListener) {
        this.authListener = authListener;
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onComplete(int status, Map<String, Object> info) {
        if (status != 200 || info == null) {
            Log.d("TestData", "发生错误：" + status);
            if (this.authListener.activity.toast != null) {
                this.authListener.activity.toast.cancel();
            }
            ToastHelper.getInstance(this.authListener.activity).showMessage("授权失败，请重试");
            return;
        }
        DownloadHelper.loginWithPlatform(this.authListener.activity, info, Integer.valueOf(4), this.authListener.activity.toast);
    }
}
