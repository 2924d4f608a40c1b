/*
 * Runs when the user confirms deleting a channel. It reaches the adapter, context and position
 * through the listener that showed the dialog, then sends an unsubscribe for that channel's
 * business id and type; ChannelDeleteResult receives the outcome.
 */
package com.vallarex.app.adapter;

import android.app.Activity;

import com.vallarex.app.support.ConfirmCallback;
import com.vallarex.app.support.DownloadHelper;

import org.kymjs.aframe.database.KJDB;

class ChannelDeleteConfirm implements ConfirmCallback{
    final ChannelDeleteListener deleteListener;
    ChannelDeleteConfirm(final ChannelDeleteListener deleteListener){
        this.deleteListener = deleteListener;
    }

    @Override
    public void onConfirm() {
        // lovedCount is decremented before the server replies; ChannelDeleteResult restores it if
        // the request fails.
        deleteListener.adapter.lovedCount = deleteListener.adapter.lovedCount - 1;
        //删除数据库数据
        deleteListener.adapter.database = KJDB.create(deleteListener.context);
        // The context is cast to Activity, so the grid must be shown from an Activity.
        // ChannelDeleteResult is constructed as an argument here, before the call, so it captures
        // the Subscribe at the current position.
        DownloadHelper.unsubscribe((Activity)deleteListener.context,deleteListener.adapter.database,deleteListener.adapter.subscribes.get(deleteListener.position).getBussinessId(), Integer.valueOf(deleteListener.adapter.subscribes.get(deleteListener.position).getType()),1, new ChannelDeleteResult(this));
    }
}
