package com.vallarex.app.adapter;

import com.vallarex.app.support.ToastHelper;
import com.vallarex.app.support.ToggleCallback;
import com.vallarex.service.store.db.Subscribe;

/**
 * Removes the row only on success; on failure it shows a server error toast.
 */
class ChannelDeleteResult implements ToggleCallback {
    final ChannelDeleteConfirm confirm;
    final Subscribe subscribe;
    ChannelDeleteResult(final ChannelDeleteConfirm confirm){
        this.confirm=confirm;
        this.subscribe=confirm.deleteListener.adapter.subscribes.get(confirm.deleteListener.position);
    }

    @Override
    public void onResult(boolean result) {
        if(!result){
            // The channel stays, so it counts as loved again.
            confirm.deleteListener.adapter.lovedCount = confirm.deleteListener.adapter.lovedCount + 1;
            ToastHelper.getInstance(confirm.deleteListener.context).showMessage("服务器错误，请稍后重试");
        }else {
            //删除界面上的Row
            // The channel itself: an earlier delete or a drag may have moved its position.
            confirm.deleteListener.adapter.subscribes.remove(subscribe);
            confirm.deleteListener.adapter.notifyDataSetChanged();
        }
    }
}
