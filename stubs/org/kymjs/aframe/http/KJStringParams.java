/*
 * Stand-in for the KJFrame form parameters (org.kymjs.aframe.http.KJStringParams), written for this
 * app from its callers, not the library itself: named text values that KJHttp sends as a form body.
 */
package org.kymjs.aframe.http;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.LinkedHashMap;
import java.util.Map;

public class KJStringParams {
    private final Map<String, String> params = new LinkedHashMap<String, String>();

    /** Sets the value sent under key; a null value is sent as "". */
    public void put(String key, String value) {
        params.put(key, value);
    }

    /** The values as an application/x-www-form-urlencoded body in UTF-8: "a=1&b=x%20y". */
    String toFormBody() {
        StringBuilder body = new StringBuilder();
        try {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                if (body.length() > 0) {
                    body.append('&');
                }
                body.append(URLEncoder.encode(entry.getKey(), "UTF-8")).append('=');
                body.append(URLEncoder.encode(entry.getValue() == null ? "" : entry.getValue(), "UTF-8"));
            }
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
        return body.toString();
    }
}
