package com.vallarex.app.adapter;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.vallarex.app.ui.widget.FilletImageView;

/**
 * Caches the row views of ChannelVideoAdapter so findViewById runs only when a row is inflated.
 */
class ChannelVideoViewHolder {
    FilletImageView cover;
    TextView titleView;
    TextView memoView;
    TextView timeView;
    /**
     * Always set INVISIBLE in getView, so it keeps its space but never shows.
     */
    LinearLayout channelLayout;
    RelativeLayout optLayout;
    ImageView offlineIcon;
    TextView offlineText;
    ProgressBar loadingProgress;
}
