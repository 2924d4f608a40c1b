/*
 * Handles a tap on an exchange button. It checks that a current user exists and that the balance
 * covers the item's gold before it starts the request.
 */
package com.vallarex.app.adapter;

import android.view.View;

import com.vallarex.app.VallarexApp;
import com.vallarex.app.support.DialogHelper;
import com.vallarex.service.store.db.User;

class PrizeExchangeListener implements View.OnClickListener {

    final PrizeAdapter adapter;
    final int position;

    public void onClick(final View view)
    {
        User user = VallarexApp.getCurrentUser();
        // Disabled at once so repeated taps do not send a second request while one is pending.
        // ExchangeConfirmListener re-enables it when the reply status is not 1.
        view.setEnabled(false);
        if(user != null)
        {
            // For example, balance 200 and gold 300 give -100, so a message dialog is shown and no
            // request is sent.
            int balanceNew = adapter.balance - adapter.getActivity(position).getGold();
            if(balanceNew >= 0)
                adapter.exchangePrize(balanceNew, adapter.getActivity(position).getPrizeActivitiesId(), position, view);
            else
                DialogHelper.getInstance(adapter.context).showMessageDialog("\u4F60\u7684\u7F8E\u4E3D\u5E01\u4E0D\u591F\u5151\u6362\u6570\u91CF", null);
        } else
        {
            DialogHelper.getInstance(adapter.context).showMessageDialog("\u7CFB\u7EDF\u5F02\u5E38\u8BF7\u91CD\u65B0\u767B\u5F55", null);
        }
    }

    PrizeExchangeListener(PrizeAdapter adapter, int position)
    {
    	this.adapter=adapter;
        this.position = position;
    }
}
