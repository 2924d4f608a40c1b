/*
 * Retries the channel's video load from the reload view, first making the loading view visible so
 * that the result can switch views again.
 */
package com.vallarex.app.content;

import android.view.View;

class ChannelVideoReloadListener implements View.OnClickListener {
    final ChannelVideoFragment owner;

    ChannelVideoReloadListener(ChannelVideoFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        owner.showLoading();
        owner.loadVideos();
    }
}
