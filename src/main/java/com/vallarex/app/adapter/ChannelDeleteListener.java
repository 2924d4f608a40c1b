/*
 * Handles a channel's delete button. It refuses when only one loved channel remains, and otherwise
 * asks for confirmation, passing itself to ChannelDeleteConfirm so the adapter, context and
 * position travel with it.
 */
package com.vallarex.app.adapter;

import android.content.Context;
import android.view.View;

import com.vallarex.app.support.DialogHelper;
import com.vallarex.app.support.ToastHelper;

class ChannelDeleteListener implements View.OnClickListener{

    /**
     * Package-visible so that ChannelDeleteConfirm and ChannelDeleteResult can reach them.
     */
    final ChannelAdapter adapter;
    final Context context;

    final int position;

    ChannelDeleteListener(final ChannelAdapter adapter,final Context context,final int position){
        this.adapter = adapter;
        this.context = context;
        this.position = position;
    }
    @Override
    public void onClick(View v) {
        // 至少保留一个,才有删除的意义
        if (adapter.lovedCount == 1) {
            ToastHelper.getInstance(context).showNotice("至少保留一个喜欢的频道");
        } else {
            DialogHelper.getInstance(context).showConfirmDialog("确定删除频道吗？", new ChannelDeleteConfirm(this));
        }
    }
}
