/*
 * Stand-in for the KJFrame text callback (org.kymjs.aframe.http.StringCallBack), written for this
 * app from its callers, not the library itself. KJHttp calls it on the main thread.
 */
package org.kymjs.aframe.http;

public abstract class StringCallBack {

    /** The body of an HTTP 200 answer. */
    public abstract void onSuccess(String t);

    /**
     * The request failed: t is the exception (null for an HTTP error), errorNo the HTTP status or
     * -1 when the connection failed, strMsg a description.
     */
    public void onFailure(Throwable t, int errorNo, String strMsg) {
    }
}
