/*
 * Handler owned by the channel fragment. It ignores messages and serves only to post and cancel
 * DownloadRegisterTask.
 */
package com.vallarex.app.content;

import android.os.Handler;
import android.os.Message;

class ChannelVideoHandler extends Handler {

    final ChannelVideoFragment owner;

    ChannelVideoHandler(ChannelVideoFragment owner) {
        this.owner = owner;
    }

    @Override
    public void handleMessage(Message msg) {
    }
}
