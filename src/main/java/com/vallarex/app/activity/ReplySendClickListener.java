/*
 * Click listener that calls ForumItemActivity.submitReply; ReplySendEditorListener does the same
 * from the keyboard's send action.
 */
package com.vallarex.app.activity;

import android.view.View;

/**
 * Submits the reply.
 */
class ReplySendClickListener implements View.OnClickListener {
    final ForumItemActivity activity;

    ReplySendClickListener(ForumItemActivity forumItemActivity) {
        this.activity = forumItemActivity;
    }

    @Override
    public void onClick(View v) {
        this.activity.submitReply();
    }
}
