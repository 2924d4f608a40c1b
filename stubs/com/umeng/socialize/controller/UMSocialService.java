/*
 * Stand-in for the umeng social SDK's service (com.umeng.socialize.controller.UMSocialService),
 * written for this app from its callers. There is no platform app and no panel to tap here, so the
 * outcome comes from settings (system properties) that the start runner and the tests set:
 * - sign-in (doOauthVerify) answers with the identity "umeng.login.uid", "umeng.login.name" and
 *   "umeng.login.icon" give; with no uid set it answers onComplete with no uid, a refusal;
 *   getPlatformInfo then hands that identity on as the profile ("uid", "name",
 *   "avatar"), deleteOauth forgets it;
 * - openShare shows and closes the panel for the board listener, then shares to the platform that
 *   "umeng.share.platform" names (a SHARE_MEDIA name) when that platform is on the panel and has
 *   content; the share listeners get onStart and onComplete(platform, 200, what it got). With no
 *   platform chosen they get onComplete(null, -1, ...): the panel was closed.
 * Every callback comes on the main thread after the call returns, as from a platform's answer.
 */
package com.umeng.socialize.controller;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeConfig;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.controller.listener.SocializeListeners.SnsPostListener;
import com.umeng.socialize.controller.listener.SocializeListeners.SocializeClientListener;
import com.umeng.socialize.controller.listener.SocializeListeners.UMAuthListener;
import com.umeng.socialize.controller.listener.SocializeListeners.UMDataListener;
import com.umeng.socialize.controller.listener.SocializeListeners.UMShareBoardListener;
import com.umeng.socialize.media.BaseShareMedia;
import com.umeng.socialize.sso.UMSsoHandler;

import java.util.EnumMap;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class UMSocialService {
    private static final int CODE_OK = 200;
    /** A profile asked for a platform nobody signed in with. */
    private static final int CODE_NOT_SIGNED_IN = 401;
    /** The share panel closed with no platform chosen. */
    private static final int CODE_CANCELED = -1;

    private final String descriptor;
    private final SocializeConfig config = new SocializeConfig();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final Map<SHARE_MEDIA, BaseShareMedia> platformMedia = new EnumMap<SHARE_MEDIA, BaseShareMedia>(SHARE_MEDIA.class);
    private BaseShareMedia shareMedia;
    private String shareContent;
    private UMShareBoardListener boardListener;

    UMSocialService(String descriptor) {
        this.descriptor = descriptor;
    }

    /** A picture for every platform, or the content of the one platform the media is for. */
    public void setShareMedia(BaseShareMedia media) {
        if (media.getPlatform() == null) {
            shareMedia = media;
        } else {
            platformMedia.put(media.getPlatform(), media);
        }
    }

    public void setShareContent(String content) {
        this.shareContent = content;
    }

    public SocializeConfig getConfig() {
        return config;
    }

    public void setShareBoardListener(UMShareBoardListener listener) {
        this.boardListener = listener;
    }

    /**
     * The activity and forceOpen go unused in this stub, which shows no panel; the SDK's openShare
     * opens its share panel over the given activity.
     */
    public void openShare(Activity activity, boolean forceOpen) {
        final UMShareBoardListener board = boardListener;
        final List<SnsPostListener> listeners = config.getListeners();
        final SHARE_MEDIA platform = chosenPlatform();
        final SocializeEntity entity = shareEntity(platform);
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (board != null) {
                    board.onShow();
                    board.onDismiss();
                }
                for (SnsPostListener listener : listeners) {
                    if (platform != null) {
                        listener.onStart();
                        listener.onComplete(platform, CODE_OK, entity);
                    } else {
                        listener.onComplete(null, CODE_CANCELED, entity);
                    }
                }
            }
        });
    }

    public void doOauthVerify(Context context, final SHARE_MEDIA platform, final UMAuthListener listener) {
        final String uid = System.getProperty("umeng.login.uid");
        final Map<String, Object> identity = new HashMap<String, Object>();
        if (!TextUtils.isEmpty(uid)) {
            identity.put("uid", uid);
            identity.put("name", System.getProperty("umeng.login.name", uid));
            identity.put("avatar", System.getProperty("umeng.login.icon"));
        }
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                listener.onStart(platform);
                Bundle value = new Bundle();
                if (!identity.isEmpty()) {
                    SocializeConfig.setAuthorization(platform, identity);
                    value.putString("uid", uid);
                }
                listener.onComplete(value, platform);
            }
        });
    }

    public void getPlatformInfo(Context context, final SHARE_MEDIA platform, final UMDataListener listener) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                listener.onStart();
                Map<String, Object> identity = SocializeConfig.getAuthorization(platform);
                if (identity == null) {
                    listener.onComplete(CODE_NOT_SIGNED_IN, null);
                } else {
                    listener.onComplete(CODE_OK, new HashMap<String, Object>(identity));
                }
            }
        });
    }

    public void deleteOauth(Context context, final SHARE_MEDIA platform, final SocializeClientListener listener) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                listener.onStart();
                if (platform != null) {
                    SocializeConfig.setAuthorization(platform, null);
                }
                listener.onComplete(CODE_OK, new SocializeEntity(descriptor, platform, null, null, null));
            }
        });
    }

    /**
     * The platform the "umeng.share.platform" setting names, when it is on the panel and the app
     * gave it something to share (its handler or its own content); else null.
     */
    private SHARE_MEDIA chosenPlatform() {
        String name = System.getProperty("umeng.share.platform");
        if (TextUtils.isEmpty(name)) {
            return null;
        }
        SHARE_MEDIA platform;
        try {
            platform = SHARE_MEDIA.valueOf(name);
        } catch (IllegalArgumentException e) {
            return null;
        }
        if (!config.isOnPanel(platform)) {
            return null;
        }
        if (SocializeConfig.getHandler(platform) == null && !platformMedia.containsKey(platform)) {
            return null;
        }
        return platform;
    }

    /** What platform gets: its own content where the app set it, else the common text and picture. */
    private SocializeEntity shareEntity(SHARE_MEDIA platform) {
        String content = shareContent;
        String targetUrl = null;
        BaseShareMedia media = shareMedia;
        if (platform != null) {
            BaseShareMedia own = platformMedia.get(platform);
            if (own != null) {
                media = own;
                if (own.getContent() != null) {
                    content = own.getContent();
                }
                targetUrl = own.getTargetUrl();
            }
            UMSsoHandler handler = SocializeConfig.getHandler(platform);
            if (targetUrl == null && handler != null) {
                targetUrl = handler.getTargetUrl();
            }
        }
        return new SocializeEntity(descriptor, platform, content, targetUrl, media);
    }
}
