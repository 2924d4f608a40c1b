/*
 * Caches one message row's avatar, background layout and four text views for reuse by
 * MessageAdapter.
 */
package com.vallarex.app.adapter;

import android.widget.LinearLayout;
import android.widget.TextView;

import com.vallarex.app.ui.widget.FilletImageView;

class MessageViewHolder {
     FilletImageView avatar;
     LinearLayout layout;
     TextView userName;
     TextView content;
     TextView time;
     TextView type;
}
