package com.vallarex.app.adapter;

import com.vallarex.app.support.ToastHelper;
import com.vallarex.app.support.ToggleCallback;
import com.vallarex.service.store.db.Subscribe;

/**
 * On success the grid re-reads its subscriptions, so recycled cells keep the new state; on failure
 * the cell goes back to what it showed before the tap.
 */
class LoveToggleCallback implements ToggleCallback {
    final LoveClickListener parent;
    /**
     * What the cell showed before the tap, restored when the request fails.
     */
    final boolean wasLoved;

    LoveToggleCallback(LoveClickListener parent, boolean wasLoved) {
        this.parent = parent;
        this.wasLoved = wasLoved;
    }

    @Override
    public void onResult(boolean result) {
        if (result) {
            // Only type 1 subscriptions are reloaded, the type both listener calls pass.
            parent.adapter.setSubscribes(parent.adapter.database.findAllByWhere(Subscribe.class, "type=1"));
        } else {
            if (wasLoved) {
                parent.adapter.markLoved(parent.context, parent.loveIcon, parent.loveText);
            } else {
                parent.adapter.markUnloved(parent.context, parent.loveIcon, parent.loveText);
            }
            ToastHelper.getInstance(parent.context).show("服务器错误，请稍后重试");
        }
    }
}
