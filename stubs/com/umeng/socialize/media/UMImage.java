/*
 * Stand-in for the umeng social SDK's share picture (com.umeng.socialize.media.UMImage), written
 * for this app from its callers: a picture given by URL or by the app's drawable resource.
 */
package com.umeng.socialize.media;

import android.content.Context;

import com.umeng.socialize.bean.SHARE_MEDIA;

public class UMImage extends BaseShareMedia {
    final String url;
    final int resourceId;

    public UMImage(Context context, String url) {
        this.url = url;
        this.resourceId = 0;
    }

    public UMImage(Context context, int resourceId) {
        this.url = null;
        this.resourceId = resourceId;
    }

    @Override
    public SHARE_MEDIA getPlatform() {
        return null;
    }
}
