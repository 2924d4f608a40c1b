/*
 * Stand-in for the umeng social SDK's platform enum (com.umeng.socialize.bean.SHARE_MEDIA), written
 * for this app from its callers: the platforms the app shares to, signs in with or removes.
 */
package com.umeng.socialize.bean;

public enum SHARE_MEDIA {
    SINA, QQ, QZONE, WEIXIN, WEIXIN_CIRCLE, YIXIN, YIXIN_CIRCLE, TENCENT
}
