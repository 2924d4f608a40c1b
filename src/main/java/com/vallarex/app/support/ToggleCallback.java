/*
 * Receives the final outcome of a retried channel save or unsubscribe.
 */
package com.vallarex.app.support;

public interface ToggleCallback {
    void onResult(boolean success);
}
