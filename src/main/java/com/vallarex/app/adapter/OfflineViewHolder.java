/*
 * Caches the views of one offline list row. They are found once at inflation and stored as the
 * row's tag, so recycled rows skip findViewById.
 */
package com.vallarex.app.adapter;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.vallarex.app.ui.widget.FilletImageView;

import org.kymjs.aframe.ui.widget.RoundImageView;

class OfflineViewHolder {
	FilletImageView image;
	TextView title;
	TextView memo;
	TextView time;
	TextView optOffline;
	TextView channelName;
	LinearLayout channelLayout;
	RoundImageView channelImage;
	ImageView deleteIcon;
	RelativeLayout optLayout;
}
