/*
 * Button listener for the message dialog. It runs an optional ConfirmCallback and then dismisses
 * the dialog.
 */
package com.vallarex.app.support;

import android.content.DialogInterface;

class DialogOkListener implements DialogInterface.OnClickListener {
        final DialogHelper dialogs;
        final ConfirmCallback callback;

        DialogOkListener(DialogHelper dialogs, ConfirmCallback callback) {
            this.dialogs = dialogs;
            this.callback = callback;
        }

        @Override
        public void onClick(DialogInterface dialog, int which) {
            // Unlike DialogDeleteListener, it accepts a null callback, so a plain notice needs no
            // action.
            if (callback != null) {
                callback.onConfirm();
            }
            dialog.dismiss();
        }
    }
