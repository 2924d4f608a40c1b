/*
 * Caches the views of one mybbs_adapter row, stored as the row's tag so BbsListAdapter.getView can
 * rebind a recycled row without findViewById.
 */
package com.vallarex.app.adapter;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.vallarex.app.ui.widget.FilletImageView;

class BbsViewHolder {
	FilletImageView image;
	TextView title;
	TextView time;
	TextView user;
	TextView views;
	TextView replies;
	TextView channelTitle;
	ImageView deleteIcon;
	LinearLayout contentList;
	ImageView coverImage;
}
