/*
 * Editor action listener for the ForumItemActivity reply field; only IME_ACTION_SEND leads to
 * submitReply.
 */
package com.vallarex.app.activity;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

class ReplySendEditorListener implements TextView.OnEditorActionListener {
    final ForumItemActivity activity;

    ReplySendEditorListener(ForumItemActivity forumItemActivity) {
        this.activity = forumItemActivity;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // The send key submits the reply.
        if (actionId == EditorInfo.IME_ACTION_SEND) {
            this.activity.submitReply();
        }
        // Returning false leaves the action unconsumed, so the editor's default handling still
        // runs.
        return false;
    }
}
