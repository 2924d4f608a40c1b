/*
 * Action run when the user confirms a dialog built by DialogHelper.
 */
package com.vallarex.app.support;

public interface ConfirmCallback {
    void onConfirm();
}
