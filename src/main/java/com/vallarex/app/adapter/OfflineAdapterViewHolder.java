/*
 * Holds the views of one OfflineAdapter row and is stored as the row view's tag, so recycled rows
 * skip findViewById.
 */
package com.vallarex.app.adapter;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.vallarex.app.ui.widget.FilletImageView;

import org.kymjs.aframe.ui.widget.RoundImageView;

class OfflineAdapterViewHolder {
    final OfflineAdapter owner;
    FilletImageView cover;
    TextView titleView;
    TextView memoView;
    TextView timeView;
    TextView channelNameView;
    TextView channelOffName;
    RoundImageView channelImage;
    LinearLayout channelLayout;
    RelativeLayout imageLayout;
    LinearLayout deleteView;
    /**
     * Tagged by item id in getView, and hidden with INVISIBLE once the download is saved.
     */
    LinearLayout saveView;
    ImageView channelOfflineIcon;
    ProgressBar loadingProgress;

    OfflineAdapterViewHolder(OfflineAdapter offlineAdapter) {
        owner = offlineAdapter;
    }
}
