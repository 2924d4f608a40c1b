/*
 * Holds the views of one VideoAdapter row. They are found once at inflation and stored in the
 * row's tag, so recycled rows skip findViewById. The holder also keeps the adapter that created
 * it.
 */
package com.vallarex.app.adapter;

import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.vallarex.app.ui.extendviews.FlowLayout;
import com.vallarex.app.ui.widget.FilletImageView;

class VideoAdapterViewHolder{
	final VideoAdapter adapter;

	VideoAdapterViewHolder(VideoAdapter videoAdapter) {
		adapter = videoAdapter;
	}

	FilletImageView image;
	
	TextView  title,time,memo,channelTitle;
	
	FlowLayout tagList;
	
	RelativeLayout channelLayout,imageLayout;
	
	ImageView offlineIcon;
	
	TextView offlineText;
	ImageView coverImage;
	
	ProgressBar loadingBar;
}
