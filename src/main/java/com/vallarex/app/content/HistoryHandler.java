/*
 * Holds its HistoryFragment and does nothing with messages; the fragment uses it only to post
 * delayed work.
 */
package com.vallarex.app.content;

import android.os.Handler;
import android.os.Message;

class HistoryHandler extends Handler {
    final HistoryFragment owner;

    HistoryHandler(HistoryFragment fragment) {
        this.owner = fragment;
    }

    @Override
    public void handleMessage(Message msg) {
    }
}
