package com.vallarex.app.activity;

import android.view.KeyEvent;
import android.widget.TextView;

class ReplySendEditorListener implements TextView.OnEditorActionListener {
    final ForumItemActivity activity;

    ReplySendEditorListener(ForumItemActivity forumItemActivity) {
        this.activity = forumItemActivity;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // 4 is EditorInfo.IME_ACTION_SEND; the send key submits the reply.
        if (actionId == 4) {
            this.activity.submitReply();
        }
        // Returns false so the editor still does its default action handling.
        return false;
    }
}
