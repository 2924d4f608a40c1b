/*
 * Receives messages on the exchange fragment's handler. A message with what 1000 must carry an
 * Integer, which becomes the static UserGoldActivity.goldNum that the next ExchangeCallback uses
 * as the balance; other messages are ignored.
 */
package com.vallarex.app.content;

import android.os.Handler;
import android.os.Message;

import com.vallarex.app.activity.UserGoldActivity;

class ExchangeHandler extends Handler{
    final ExchangeFragment owner;
    ExchangeHandler(ExchangeFragment owner){
        this.owner = owner;
    }

    @Override
    public void handleMessage(Message msg) {
        switch(msg.what){
            case 1000:
                UserGoldActivity.goldNum = (Integer)msg.obj;
                break;
        }


    }
}
