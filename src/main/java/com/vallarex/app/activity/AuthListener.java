/*
 * Handles the result of a social-login authorization started from LoginActivity. A completed
 * authorization that carries a non-empty uid shows a progress toast and requests the user's
 * SHARE_MEDIA.SINA profile, which UserDataListener receives; anything else cancels the activity's
 * toast and shows a retry message.
 */
package com.vallarex.app.activity;

import android.os.Bundle;
import android.text.TextUtils;

import com.vallarex.app.support.ToastHelper;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.controller.listener.SocializeListeners.UMAuthListener;
import com.umeng.socialize.exception.SocializeException;

class AuthListener implements UMAuthListener {
    final LoginActivity activity;

    AuthListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStart(SHARE_MEDIA platform) {
    }

    @Override
    public void onError(SocializeException error, SHARE_MEDIA platform) {
    }

    @Override
    public void onComplete(Bundle value, SHARE_MEDIA platform) {
        // A null bundle or a missing or empty uid counts as a failed authorization.
        if (value == null || TextUtils.isEmpty(value.getString("uid"))) {
            if (this.activity.toast != null) {
                this.activity.toast.cancel();
            }
            ToastHelper.getInstance(this.activity).showMessage("授权失败，请重试");
            return;
        }
        // The progress toast is kept in activity.toast so UserDataListener can cancel it if the
        // profile request fails.
        this.activity.toast = ToastHelper.getInstance(this.activity).showProgress("登录中...", 60000);
        this.activity.shareService.getPlatformInfo(this.activity, SHARE_MEDIA.SINA, new UserDataListener(this));
    }

    @Override
    public void onCancel(SHARE_MEDIA platform) {
    }
}
