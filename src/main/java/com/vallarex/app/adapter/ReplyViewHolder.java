/*
 * Holds the child views of one reply row. It is stored as the row's tag, so createReplyView skips
 * the findViewById lookups when the row is reused; the fields are filled once at inflation.
 */
package com.vallarex.app.adapter;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.vallarex.app.ui.widget.FilletImageView;
import com.rockerhieu.emojicon.EmojiconTextView;

class ReplyViewHolder {
	
	final ForumAdapter adapter;

	ReplyViewHolder(ForumAdapter adapter) {
		this.adapter = adapter;
	}

	LinearLayout commentList;
	FilletImageView userImage;
	TextView userName;
	TextView themeMemo;
	EmojiconTextView replyContent;
	TextView replyTime;
	RelativeLayout commentBlock;
	ImageView deleteButton;
	ImageView picView;
}
