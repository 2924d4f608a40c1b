/*
 * Caches the views of one search-result row, stored as the row view's tag: the two images, the
 * texts, the channel area, the offline control and the progress bar.
 */
package com.vallarex.app.adapter;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.vallarex.app.ui.widget.FilletImageView;

import org.kymjs.aframe.ui.widget.RoundImageView;

class SearchVideoViewHolder
{
  RoundImageView channelImage;
  LinearLayout channelLayout;
  TextView channelName;
  FilletImageView image;
  ProgressBar loadingBar;
  TextView memo;
  ImageView offlineImage;
  TextView offlineText;
  RelativeLayout optLayout;
  TextView time;
  TextView title;
}
