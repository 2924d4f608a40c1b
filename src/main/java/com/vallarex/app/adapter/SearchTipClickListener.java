/*
 * On click it sends the handler a Message with what = 100 and the suggestion string as obj; the
 * string is read from the list at click time.
 */
package com.vallarex.app.adapter;

import android.os.Message;
import android.view.View;

class SearchTipClickListener implements View.OnClickListener { final SearchTipAdapter adapter;
    final int position;

    SearchTipClickListener(SearchTipAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        Message message = new Message();
        message.what = 100;
        message.obj = this.adapter.items.get(this.position);
        this.adapter.handler.sendMessage(message);
    }
}
