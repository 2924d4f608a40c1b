/*
 * Forwards a tap on any pager page to the adapter's handler as what 1000, with no path or position
 * attached.
 */
package com.vallarex.app.adapter;

import android.os.Message;
import android.view.View;

class ImagePagerClickListener implements View.OnClickListener{
    final ImagePagerAdapter adapter;
    ImagePagerClickListener(final ImagePagerAdapter adapter){
        this.adapter = adapter;
    }
    @Override
    public void onClick(View v) {
        Message msg = new Message();
        msg.what = 1000;
        adapter.handler.sendMessage(msg);
    }
}
