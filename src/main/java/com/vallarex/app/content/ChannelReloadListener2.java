package com.vallarex.app.content;

import android.view.View;

/**
 * Retry control for the channel list: shows loading, then requests the current page again.
 */
class ChannelReloadListener2 implements View.OnClickListener {
    final ChannelVideoFragment owner;

    ChannelReloadListener2(ChannelVideoFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        owner.showLoading();
        owner.loadVideos();
    }
}
