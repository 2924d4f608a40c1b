/*
 * Stand-in for the umeng social SDK's platform handler (what the app's QQ, QZone, WeChat and Yixin
 * handlers share, and what SocializeConfig.getSsoHandler returns), written for this app from its
 * callers: the app key of one platform with the title and link that platform's share gets, added
 * to the SDK with addToSocialSDK.
 */
package com.umeng.socialize.sso;

import android.app.Activity;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeConfig;

public abstract class UMSsoHandler {
    final Activity activity;
    final String appId;
    final String appSecret;
    String title;
    String targetUrl;

    protected UMSsoHandler(Activity activity, String appId, String appSecret) {
        this.activity = activity;
        this.appId = appId;
        this.appSecret = appSecret;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTargetUrl(String targetUrl) {
        this.targetUrl = targetUrl;
    }

    public String getTitle() {
        return title;
    }

    public String getTargetUrl() {
        return targetUrl;
    }

    /** Makes this handler the one of its platform for every service. */
    public void addToSocialSDK() {
        SocializeConfig.addHandler(this);
    }

    /** The platform this handler shares to. */
    public abstract SHARE_MEDIA getPlatform();

    /** The request code of the platform's sign-in answer; 0 for a handler that only shares. */
    public int getRequestCode() {
        return 0;
    }
}
