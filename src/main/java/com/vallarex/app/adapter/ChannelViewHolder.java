package com.vallarex.app.adapter;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import org.kymjs.aframe.ui.widget.RoundImageView;

/**
 * Caches the channel row views for recycling. The arrays hold the four cells of a
 * ChannelGridAdapter row.
 */
class ChannelViewHolder {
    RoundImageView image ;
    ImageView delete;
    TextView name;
    TextView message;
    TextView[] names = new TextView[4];
    TextView[] memos = new TextView[4];
    TextView[] loveTexts = new TextView[4];
    RoundImageView[] images = new RoundImageView[4];
    RelativeLayout[] loveLayouts = new RelativeLayout[4];
    ImageView[] loveIcons = new ImageView[4];
    LinearLayout[] channelLayouts = new LinearLayout[4];
}
