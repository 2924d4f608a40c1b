/*
 * Turns a tap on a grid cell's love control into a subscribe or unsubscribe call through
 * DownloadHelper, changing the cell at once and handing a LoveToggleCallback that knows the
 * earlier state.
 */
package com.vallarex.app.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.vallarex.app.support.DownloadHelper;
import com.vallarex.service.store.model.Channel;

import org.kymjs.aframe.database.KJDB;

/**
 * Likes or unlikes one channel of the grid. The cell's love text tells which: "已喜欢" means the
 * channel is liked, so a tap unlikes it.
 */
class LoveClickListener implements View.OnClickListener {
    final ChannelGridAdapter adapter;
    final Context context;
    final TextView loveText;
    final Channel channel;
    final ImageView loveIcon;

    LoveClickListener(ChannelGridAdapter adapter, Context context, TextView loveText, Channel channel, ImageView loveIcon) {
        this.adapter = adapter;
        this.context = context;
        this.loveText = loveText;
        this.channel = channel;
        this.loveIcon = loveIcon;
    }

    @Override
    public void onClick(View v) {
        // The adapter's database is created on the first tap and then shared by the adapter and
        // the callback.
        if (adapter.database == null) {
            adapter.database = KJDB.create(context);
        }
        //如果已经喜欢，则取消喜欢
        if ("已喜欢".equals(loveText.getText().toString())) {
            // The context is cast to Activity, so this listener needs an Activity context.
            DownloadHelper.unsubscribe((Activity) context, adapter.database, channel.getCid(), channel.getType(), 1, new LoveToggleCallback(this, true));
            // The cell flips before the server answers; true tells the callback to restore the
            // loved look if the call fails.
            adapter.markUnloved(context, loveIcon, loveText);
        } else {
            // False lets the callback put back the unloved look on failure.
            DownloadHelper.subscribe((Activity) context, adapter.database, channel, 1, new LoveToggleCallback(this, false));
            adapter.markLoved(context, loveIcon, loveText);
        }
    }
}
