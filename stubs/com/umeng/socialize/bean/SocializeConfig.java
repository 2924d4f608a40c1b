/*
 * Stand-in for the umeng social SDK's configuration (what UMSocialService.getConfig() returns),
 * written for this app from its callers: the platforms on the share panel and their order, the
 * share listeners of one service; shared by all services: the platform handlers the app added and
 * the identities of the platforms signed in.
 */
package com.umeng.socialize.bean;

import com.umeng.socialize.controller.listener.SocializeListeners.SnsPostListener;
import com.umeng.socialize.sso.UMSsoHandler;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.EnumSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class SocializeConfig {
    /** Handlers added with addToSocialSDK, by platform; the last one added for a platform wins. */
    private static final Map<SHARE_MEDIA, UMSsoHandler> HANDLERS = new LinkedHashMap<SHARE_MEDIA, UMSsoHandler>();

    /** The identities of the platforms signed in with doOauthVerify and not signed out yet. */
    private static final Map<SHARE_MEDIA, Map<String, Object>> AUTHORIZATIONS = new LinkedHashMap<SHARE_MEDIA, Map<String, Object>>();

    private final Set<SHARE_MEDIA> removed = EnumSet.noneOf(SHARE_MEDIA.class);
    private final List<SHARE_MEDIA> order = new ArrayList<SHARE_MEDIA>();
    private final List<SnsPostListener> listeners = new ArrayList<SnsPostListener>();

    public void removePlatform(SHARE_MEDIA... platforms) {
        removed.addAll(Arrays.asList(platforms));
    }

    public void setPlatformOrder(SHARE_MEDIA... platforms) {
        order.clear();
        order.addAll(Arrays.asList(platforms));
    }

    public void cleanListeners() {
        listeners.clear();
    }

    public void registerListener(SnsPostListener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    /** The added handler whose request code is requestCode, or null. */
    public UMSsoHandler getSsoHandler(int requestCode) {
        synchronized (HANDLERS) {
            for (UMSsoHandler handler : HANDLERS.values()) {
                if (handler.getRequestCode() == requestCode) {
                    return handler;
                }
            }
        }
        return null;
    }

    /** Called by UMSsoHandler.addToSocialSDK. */
    public static void addHandler(UMSsoHandler handler) {
        synchronized (HANDLERS) {
            HANDLERS.put(handler.getPlatform(), handler);
        }
    }

    /** Keeps the identity a sign-in on platform gave (null removes it). */
    public static void setAuthorization(SHARE_MEDIA platform, Map<String, Object> identity) {
        synchronized (AUTHORIZATIONS) {
            if (identity == null) {
                AUTHORIZATIONS.remove(platform);
            } else {
                AUTHORIZATIONS.put(platform, identity);
            }
        }
    }

    /** The identity the last sign-in on platform gave, or null when it is not signed in. */
    public static Map<String, Object> getAuthorization(SHARE_MEDIA platform) {
        synchronized (AUTHORIZATIONS) {
            return AUTHORIZATIONS.get(platform);
        }
    }

    /** The added handler of platform, or null. */
    public static UMSsoHandler getHandler(SHARE_MEDIA platform) {
        synchronized (HANDLERS) {
            return HANDLERS.get(platform);
        }
    }

    /** True when platform is on the share panel: in the order set (if one was set) and not removed. */
    public boolean isOnPanel(SHARE_MEDIA platform) {
        return !removed.contains(platform) && (order.isEmpty() || order.contains(platform));
    }

    /** The share listeners registered now (a copy). */
    public List<SnsPostListener> getListeners() {
        return new ArrayList<SnsPostListener>(listeners);
    }
}
