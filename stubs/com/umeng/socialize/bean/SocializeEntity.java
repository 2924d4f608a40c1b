/*
 * Stand-in for the umeng social SDK's entity (com.umeng.socialize.bean.SocializeEntity), written for
 * this app from its callers: what one share or sign-out of a social service was about, handed to
 * the app's listeners.
 */
package com.umeng.socialize.bean;

import com.umeng.socialize.media.BaseShareMedia;

public class SocializeEntity {
    /** The descriptor of the service the entity belongs to, e.g. "com.umeng.share". */
    public final String descriptor;
    /** The platform shared to or signed out from; null when none was chosen. */
    public final SHARE_MEDIA platform;
    /** The text and link the platform got (null for a sign-out). */
    public final String content;
    public final String targetUrl;
    /** The platform's own share content where the app set one, else the picture for every platform. */
    public final BaseShareMedia media;

    public SocializeEntity(String descriptor, SHARE_MEDIA platform, String content, String targetUrl,
                           BaseShareMedia media) {
        this.descriptor = descriptor;
        this.platform = platform;
        this.content = content;
        this.targetUrl = targetUrl;
        this.media = media;
    }
}
