/*
 * Retries the video flow load from the reload view, first bringing back the loading view so that
 * the result can switch views.
 */
package com.vallarex.app.content;

import android.view.View;

class VideoFlowReloadListener implements View.OnClickListener {
    final VideoFlowFragment owner;

    VideoFlowReloadListener(VideoFlowFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        owner.showLoading();
        owner.loadVideos();
    }
}
