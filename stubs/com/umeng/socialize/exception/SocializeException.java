/*
 * Stand-in for the umeng social SDK's error (com.umeng.socialize.exception.SocializeException),
 * written for this app from its callers: handed to UMAuthListener.onError when a sign-in fails.
 */
package com.umeng.socialize.exception;

public class SocializeException extends RuntimeException {
    public SocializeException(String message) {
        super(message);
    }
}
