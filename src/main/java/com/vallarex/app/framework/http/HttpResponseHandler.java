package com.vallarex.app.framework.http;

import org.kymjs.aframe.http.StringCallBack;

/**
 * The app's callback for KJHttp requests: onSuccess gets the server's answer, onFailure a
 * transport failure or an HTTP error.
 */
public abstract class HttpResponseHandler extends StringCallBack {
}
