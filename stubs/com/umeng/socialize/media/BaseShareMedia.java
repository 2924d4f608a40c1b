/*
 * Stand-in for the umeng social SDK's share media (what UMSocialService.setShareMedia takes),
 * written for this app from its callers: a picture for every platform, or the text, link and
 * picture of one platform.
 */
package com.umeng.socialize.media;

import com.umeng.socialize.bean.SHARE_MEDIA;

public abstract class BaseShareMedia {
    String content;
    String targetUrl;
    String title;
    UMImage image;

    /** The platform this media is for, or null when it is for every platform. */
    public abstract SHARE_MEDIA getPlatform();

    public String getContent() {
        return content;
    }

    public String getTargetUrl() {
        return targetUrl;
    }
}
