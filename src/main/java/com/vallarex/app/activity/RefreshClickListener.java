package com.vallarex.app.activity;

import android.view.View;

/**
 * Despite its name, this submits the reply.
 */
class RefreshClickListener implements View.OnClickListener {
    final ForumItemActivity activity;

    RefreshClickListener(ForumItemActivity forumItemActivity) {
        this.activity = forumItemActivity;
    }

    @Override
    public void onClick(View v) {
        this.activity.submitReply();
    }
}
