/*
 * Stand-in for the umeng social SDK's QZone handler (com.umeng.socialize.sso.QZoneSsoHandler),
 * written for this app from its callers: QZone sharing.
 */
package com.umeng.socialize.sso;

import android.app.Activity;

import com.umeng.socialize.bean.SHARE_MEDIA;

public class QZoneSsoHandler extends UMSsoHandler {
    public QZoneSsoHandler(Activity activity, String appId, String appSecret) {
        super(activity, appId, appSecret);
    }

    @Override
    public SHARE_MEDIA getPlatform() {
        return SHARE_MEDIA.QZONE;
    }
}
