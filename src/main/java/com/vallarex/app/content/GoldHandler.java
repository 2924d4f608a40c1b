/*
 * Message handler for UserGoldFragment: a message whose what is 1000 stores its Integer payload in
 * the static UserGoldActivity.goldNum; any other code is ignored.
 */
package com.vallarex.app.content;

import android.os.Handler;
import android.os.Message;

import com.vallarex.app.activity.UserGoldActivity;

class GoldHandler extends Handler {

    final UserGoldFragment fragment;

    GoldHandler(final UserGoldFragment fragment){
        this.fragment=fragment;
    }

    @Override
    public void handleMessage(Message msg) {
        switch(msg.what){
            case 1000:			//金币刷新
                UserGoldActivity.goldNum=(Integer)msg.obj;
                break;
        }
    }
}
