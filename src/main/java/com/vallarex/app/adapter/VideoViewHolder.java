/*
 * Caches the views of one video_list_adapter row and is stored as its tag, so
 * VideoListAdapter.getView can rebind a recycled row without searching it again.
 */
package com.vallarex.app.adapter;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.vallarex.app.ui.widget.FilletImageView;

import org.kymjs.aframe.ui.widget.RoundImageView;

class VideoViewHolder
{

    FilletImageView cover;
    TextView title;
    TextView memo;
    TextView time;
    TextView channelName;
    RoundImageView channelImage;
    LinearLayout channelLayout;
    // 离线条
    RelativeLayout optLayout;
    ImageView offlineIcon;// 图标
    TextView offlineText;// 文字内容
    ProgressBar offlineProgress;// 正在下载进度条

}
