/*
 * Marks a tapped message as read: status 0 becomes 1 and the list redraws with read styling. Other
 * statuses are left alone.
 */
package com.vallarex.app.adapter;

import android.view.View;

class MessageClickListener implements View.OnClickListener{
    final MessageAdapter adapter ;
    final int position;
    MessageClickListener(MessageAdapter adapter,int position){
        this.adapter = adapter;
        this.position=position;
    }
    @Override
    public void onClick(View v) {
        if(adapter.getMessage(position).getStatus()==0){
            adapter.getMessage(position).setStatus(1);
            adapter.notifyDataSetChanged();
        }
    }
}
