/*
 * Stand-in for the umeng social SDK's Yixin handler (com.umeng.socialize.yixin.controller.UMYXHandler),
 * written for this app from its callers: sharing to Yixin, or to Yixin Moments once
 * setToCircle(true) is called.
 */
package com.umeng.socialize.yixin.controller;

import android.app.Activity;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.sso.UMSsoHandler;

public class UMYXHandler extends UMSsoHandler {
    private boolean toCircle;

    public UMYXHandler(Activity activity, String appId) {
        super(activity, appId, null);
    }

    public void setToCircle(boolean toCircle) {
        this.toCircle = toCircle;
    }

    @Override
    public SHARE_MEDIA getPlatform() {
        return toCircle ? SHARE_MEDIA.YIXIN_CIRCLE : SHARE_MEDIA.YIXIN;
    }
}
