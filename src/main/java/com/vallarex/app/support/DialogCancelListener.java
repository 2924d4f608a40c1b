/*
 * Button listener that only dismisses its dialog. DialogHelper sets it on the confirm dialog's
 * positive button, so no callback runs there.
 */
package com.vallarex.app.support;

import android.content.DialogInterface;

class DialogCancelListener implements DialogInterface.OnClickListener {
        final DialogHelper dialogs;

        DialogCancelListener(DialogHelper dialogs) {
            this.dialogs = dialogs;
        }

        @Override
        public void onClick(DialogInterface dialog, int which) {
            dialog.dismiss();
        }
    }
