/*
 * Button listener for the confirm dialog's negative button. It runs the ConfirmCallback and then
 * dismisses the dialog.
 */
package com.vallarex.app.support;

import android.content.DialogInterface;

class DialogDeleteListener implements DialogInterface.OnClickListener {
        final DialogHelper dialogs;
        final ConfirmCallback callback;

        DialogDeleteListener(DialogHelper dialogs, ConfirmCallback callback) {
            this.dialogs = dialogs;
            this.callback = callback;
        }

        @Override
        public void onClick(DialogInterface dialog, int which) {
            // There is no null check here, so showConfirmDialog needs a non-null callback.
            callback.onConfirm();
            dialog.dismiss();
        }
    }
