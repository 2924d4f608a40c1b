/*
 * Runs when the user confirms the exchange result dialog. It either commits the exchange into the
 * adapter's local state or re-enables the exchange button.
 */
package com.vallarex.app.adapter;

import android.os.Message;

import com.vallarex.app.support.ConfirmCallback;
import com.vallarex.service.store.db.Prize;
import com.vallarex.service.store.model.Msg;

class ExchangeConfirmListener implements ConfirmCallback {

    final ExchangeCallback handler;
    final Msg msg;

    public void onConfirm()
    {
        // Status 1 commits the exchange. The balance is set, and a what 1000 message with the new
        // balance goes to the adapter's outer handler. A Prize row records the activity as
        // exchanged, and the cached list is reloaded so isNotExchanged sees it. The remaining
        // count then drops by one, and the grid redraws.
        if(msg.getStatus() == 1)
        {
            Message message = new Message();
            handler.adapter.balance = handler.remainingBalance;
            message.what = 1000;
            message.obj = Integer.valueOf(handler.remainingBalance);
            handler.adapter.handler.sendMessage(message);
            Prize prize = new Prize();
            prize.setUserid(handler.adapter.userId);
            prize.setPrizeActivitiesId(handler.activityId);
            handler.adapter.prizeDao.savePrize(prize);
            handler.adapter.prizes = handler.adapter.prizeDao.findAll();
            handler.adapter.getActivity(handler.position).setLeftAccount(handler.adapter.getActivity(handler.position).getLeftAccount() - 1);
            handler.adapter.notifyDataSetChanged();
        } else
        {
            // Re-enables the button that PrizeExchangeListener disabled on the tap, so the user
            // can try again.
            handler.view.setEnabled(true);
        }
    }

    ExchangeConfirmListener(ExchangeCallback exchangecallback, Msg msg)
    {
    	this.handler=exchangecallback;
        this.msg = msg;
    }
}
