/*
 * Video player callbacks for ForumItemActivity. Leaving fullscreen restores the portrait post
 * view, and sharing goes through ShareUtil with the activity's player. Feedback opens
 * FeedbackActivity, download goes to DownloadHelper.addDownload with the gold count, and progress
 * updates are ignored.
 */
package com.vallarex.app.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.view.View;

import com.vallarex.app.framework.callback.VideoActionCallback;
import com.vallarex.app.support.DownloadHelper;
import com.vallarex.app.support.ShareUtil;
import com.vallarex.service.store.model.Video;

class VideoActionCallbackImpl implements VideoActionCallback {
    final ForumItemActivity activity;

    VideoActionCallbackImpl(ForumItemActivity forumItemActivity) {
        this.activity = forumItemActivity;
    }

    @Override
    public void onProgress(int percent) {
    }

    @Override
    public void onExitFullscreen() {
        // Leaving fullscreen hides the player, goes back to portrait and re-enables the post
        // layout.
        this.activity.playerLayout.setVisibility(View.GONE);
        this.activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        this.activity.bbsLayout.setEnabled(true);
    }

    @Override
    public void onShare(Activity context, Video video) {
        // Shares with the caller's Activity but with the forum activity's player.
        ShareUtil.shareVideo(context, video, this.activity.player);
    }

    @Override
    public void onFeedback(Context context) {
        // The context passed in starts FeedbackActivity, not the held activity.
        context.startActivity(new Intent(context, FeedbackActivity.class));
    }

    @Override
    public void onDownload(Context context, Video video, Integer goldCount) {
        DownloadHelper.addDownload(context, video, goldCount);
    }
}
