/*
 * Finishes the ForumItemActivity it was given whenever the view it is attached to is clicked.
 */
package com.vallarex.app.activity;

import android.view.View;

/**
 * Closes the post screen.
 */
class BackClickListener implements View.OnClickListener {
    final ForumItemActivity activity;

    BackClickListener(ForumItemActivity forumItemActivity) {
        this.activity = forumItemActivity;
    }

    @Override
    public void onClick(View v) {
        this.activity.finish();
    }
}
