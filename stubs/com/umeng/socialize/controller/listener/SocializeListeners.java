/*
 * Stand-in for the umeng social SDK's listener interfaces
 * (com.umeng.socialize.controller.listener.SocializeListeners), written for this app from the
 * classes that implement them: the share, share-panel, sign-in, profile and sign-out callbacks.
 */
package com.umeng.socialize.controller.listener;

import android.os.Bundle;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.exception.SocializeException;

import java.util.Map;

public class SocializeListeners {

    /** A share: onStart when it begins, onComplete with 200 when the platform took it. */
    public interface SnsPostListener {
        void onStart();

        void onComplete(SHARE_MEDIA platform, int code, SocializeEntity entity);
    }

    /** The share panel shown and closed. */
    public interface UMShareBoardListener {
        void onShow();

        void onDismiss();
    }

    /** A sign-in: onComplete gets the platform's answer ("uid"), onError or onCancel a failure. */
    public interface UMAuthListener {
        void onStart(SHARE_MEDIA platform);

        void onError(SocializeException error, SHARE_MEDIA platform);

        void onComplete(Bundle value, SHARE_MEDIA platform);

        void onCancel(SHARE_MEDIA platform);
    }

    /** The profile of a signed-in platform: status 200 and the profile's fields. */
    public interface UMDataListener {
        void onStart();

        void onComplete(int status, Map<String, Object> info);
    }

    /** A sign-out. */
    public interface SocializeClientListener {
        void onStart();

        void onComplete(int status, SocializeEntity entity);
    }
}
