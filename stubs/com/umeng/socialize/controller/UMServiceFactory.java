/*
 * Stand-in for the umeng social SDK's service factory (com.umeng.socialize.controller.UMServiceFactory),
 * written for this app from its callers: one service per descriptor ("com.umeng.share",
 * "com.umeng.login"), the same instance on every call.
 */
package com.umeng.socialize.controller;

import java.util.HashMap;
import java.util.Map;

public class UMServiceFactory {
    private static final Map<String, UMSocialService> SERVICES = new HashMap<String, UMSocialService>();

    public static UMSocialService getUMSocialService(String descriptor) {
        synchronized (SERVICES) {
            UMSocialService service = SERVICES.get(descriptor);
            if (service == null) {
                service = new UMSocialService(descriptor);
                SERVICES.put(descriptor, service);
            }
            return service;
        }
    }
}
