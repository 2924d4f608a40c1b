package com.vallarex.app.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import org.kymjs.aframe.ui.widget.RoundImageView;

/**
 * Caches the channel row views for recycling.
 */
class ChannelViewHolder {
    RoundImageView image ;
    ImageView delete;
    TextView name;
    TextView message;
}
