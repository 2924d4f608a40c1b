package com.vallarex.app.adapter;

import com.vallarex.app.support.ToastHelper;
import com.vallarex.app.support.ToggleCallback;

/**
 * Removes the row only on success; on failure it shows a server error toast.
 */
class ChannelDeleteResult implements ToggleCallback {
    final ChannelDeleteConfirm confirm;
    ChannelDeleteResult(final ChannelDeleteConfirm confirm){
        this.confirm=confirm;
    }

    @Override
    public void onResult(boolean result) {
        if(!result){
            ToastHelper.getInstance(confirm.deleteListener.context).showMessage("服务器错误，请稍后重试");
        }else {
            //删除界面上的Row
            confirm.deleteListener.adapter.subscribes.remove(confirm.deleteListener.position);
            confirm.deleteListener.adapter.notifyDataSetChanged();
        }
    }
}
