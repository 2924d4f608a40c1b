/*
 * Shows confirm and message alert dialogs through one shared instance. getInstance sets its
 * context, and each show clears it after the dialog appears, so every show call must follow its
 * own getInstance(context) call.
 */
package com.vallarex.app.support;

import android.app.AlertDialog;
import android.content.Context;

import com.vallarex.app.belles.R;

public class DialogHelper {

    private String lastMessage = "";
    private long lastShownTime = 0;
    private static DialogHelper instance;
    private Context context;

    public static DialogHelper getInstance(Context context) {
        if (instance == null) {
            instance = new DialogHelper();
        }

        // The latest caller's context replaces any earlier one, though the instance itself is
        // created only once.
        instance.context = context;
        return instance;
    }

    public void showConfirmDialog(String message, final ConfirmCallback callback) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setIcon(R.drawable.toast_icon);
        builder.setTitle("提示");
        builder.setMessage(message);
        builder.setPositiveButton("取消", new DialogCancelListener(this));
        builder.setNegativeButton("删除", new DialogDeleteListener(this, callback));
        builder.create().show();
        // With the context cleared, a second show without a fresh getInstance would build its
        // dialog from a null context.
        context = null;
    }

    public void showMessageDialog(String message, final ConfirmCallback callback) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setIcon(R.drawable.toast_icon);
        builder.setTitle("提示");
        builder.setMessage(message);
        builder.setNegativeButton("确定", new DialogOkListener(this, callback));
        builder.create().show();
        context = null;
    }

}
