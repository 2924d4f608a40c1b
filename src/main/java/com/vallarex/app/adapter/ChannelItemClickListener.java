/*
 * Opens a channel's video list when a grid cell is tapped outside edit mode. It copies the
 * subscription's id, name, image, memo and type into a new Channel, logs the tap and starts
 * navigation at index 0.
 */
package com.vallarex.app.adapter;

import android.content.Context;
import android.view.View;

import com.vallarex.app.analytics.event.EventLogger;
import com.vallarex.app.support.ChannelNavigator;
import com.vallarex.service.store.model.Channel;

class ChannelItemClickListener implements View.OnClickListener{
    final ChannelAdapter adapter;
    final int position;
    final Context context;
    ChannelItemClickListener(ChannelAdapter adapter,int position,Context context){
        this.adapter=adapter;
        this.position=position;
        this.context = context;
    }
    @Override
    public void onClick(View v) {
        // In edit mode the tap is ignored and only the delete icon acts.
        if (!adapter.editMode) {
            Channel channel = new Channel();
            channel.setCid(adapter.subscribes.get(position).getBussinessId());
            channel.setCidName(adapter.subscribes.get(position).getName());
            channel.setImg(adapter.subscribes.get(position).getImg());
            channel.setMemo(adapter.subscribes.get(position).getMemo());
            channel.setType(adapter.subscribes.get(position).getType());
            EventLogger.reportEvent(1,1,31, channel.getCid(),null,null,null);
            ChannelNavigator.startChannelVideo(context, channel, 0);
        }
    }
}
