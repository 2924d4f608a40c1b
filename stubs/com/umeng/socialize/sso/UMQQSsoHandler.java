/*
 * Stand-in for the umeng social SDK's QQ handler (com.umeng.socialize.sso.UMQQSsoHandler), written
 * for this app from its callers: QQ friends sharing, and the QQ sign-in cache the app clears on
 * sign-out (found by its request code 5658).
 */
package com.umeng.socialize.sso;

import android.app.Activity;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeConfig;

public class UMQQSsoHandler extends UMSsoHandler {
    public UMQQSsoHandler(Activity activity, String appId, String appSecret) {
        super(activity, appId, appSecret);
    }

    /** Forgets the QQ sign-in, so the next QQ sign-in starts afresh. */
    public void cleanQQCache() {
        SocializeConfig.setAuthorization(SHARE_MEDIA.QQ, null);
    }

    @Override
    public SHARE_MEDIA getPlatform() {
        return SHARE_MEDIA.QQ;
    }

    @Override
    public int getRequestCode() {
        return 5658;
    }
}
