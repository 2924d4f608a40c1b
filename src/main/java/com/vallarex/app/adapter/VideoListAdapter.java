/*
 * Binds a list of Video items to rows of R.layout.video_list_adapter for a CustomListView. getView
 * fills a VideoViewHolder, highlights the row at playingIndex with a playing icon before its
 * title, tags views by image URL or item id, and starts cover and channel image loads that are
 * handed the private VideoMessageHandler. Row taps go to the caller's resultHandler, while channel
 * and offline taps go to their own listeners, which read items, context and playType from this
 * adapter. playType decides whether the channel area is shown and how the offline bar is labelled.
 */
package com.vallarex.app.adapter;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.vallarex.app.belles.R;
import com.vallarex.app.download.DownloadInfo;
import com.vallarex.app.support.DownloadHelper;
import com.vallarex.app.support.UrlImageLoader;
import com.vallarex.app.framework.util.AppEnum;
import com.vallarex.app.framework.util.ScreenUtil;
import com.vallarex.app.ui.extendviews.CustomListView;
import com.vallarex.app.ui.widget.FilletImageView;
import com.vallarex.service.store.model.Video;

import java.util.ArrayList;

import org.kymjs.aframe.bitmap.KJBitmapConfig;
import org.kymjs.aframe.ui.widget.RoundImageView;

/**
 * 视频列表
 */
public class VideoListAdapter extends BaseAdapter {
    ArrayList<Video> items;
    CustomListView listView;
    Context context;
    AppEnum.PlayType playType;// 播放类型
    /**
     * Position of the row drawn as playing; a value that matches no position highlights no row.
     */
    private int playingIndex;
    /**
     * Supplied by the caller; VideoItemClickListener sends it what 200 with the tapped position.
     */
    Handler resultHandler;

    public VideoListAdapter(Context context, CustomListView listView, ArrayList<Video> items, AppEnum.PlayType playType, Handler resultHandler, int playingIndex) {
        this.items = items;
        KJBitmapConfig config = new KJBitmapConfig();
        config.height = ScreenUtil.getThumbnailHeight();
        config.width = (int) (ScreenUtil.getThumbnailHeight() * 2.43);
        this.playType = playType;
        this.resultHandler = resultHandler;
        this.listView = listView;
        this.context = context;
        this.playingIndex = playingIndex;
    }

    /**
     * Builds HTML whose img src is the playlist_playing resource id, which VideoImageGetter turns
     * back into a drawable, followed by the title in grey; the title is HTML-escaped so markup in
     * it shows as text, and a null title is appended as the text null.
     */
    private String formatTitle(String title) {
        StringBuilder sb = new StringBuilder();
        sb.append("<img src='");
        sb.append(R.drawable.playlist_playing);
        sb.append("'/> ");
        sb.append("<font color=\"");
        sb.append("#6f6f6f");
        sb.append("\">");
        sb.append(title != null ? TextUtils.htmlEncode(title) : title);
        sb.append("</font>");
        return sb.toString();
    }

    private Html.ImageGetter createImageGetter() {
        return new VideoImageGetter(this);
    }

    public void refresh() {
        notifyDataSetChanged();
    }

    /**
     * Bound to the Looper of the thread that constructs the adapter; notifyDownload posts to it
     * and it is passed to UrlImageLoader, so the view updates it makes run on that thread.
     */
    private Handler handler = new VideoMessageHandler(this);

    /**
     * Redraws every row so the old playing row loses its highlight and the new one gets it.
     */
    public void setPlayingIndex(int index) {
        this.playingIndex = index;
        notifyDataSetChanged();
    }

    /**
     * Message.obtain takes a pooled message; what 100 makes VideoMessageHandler pass the
     * DownloadInfo to DownloadHelper.refreshItemView.
     */
    public void notifyDownload(DownloadInfo downloadInfo) {
        Message msg = Message.obtain();
        msg.obj = downloadInfo;
        msg.what = 100;
        handler.sendMessage(msg);
    }

    @Override
    public int getCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View cv, ViewGroup parent) {
        VideoViewHolder holder = new VideoViewHolder();

        if (cv == null) {
            cv = LayoutInflater.from(parent.getContext()).inflate(R.layout.video_list_adapter, null);

            holder.cover = (FilletImageView) cv.findViewById(R.id.tv_image);
            holder.memo = (TextView) cv.findViewById(R.id.tv_memo);
            holder.title = (TextView) cv.findViewById(R.id.tv_title);
            holder.time = (TextView) cv.findViewById(R.id.tv_time);
            holder.channelName = (TextView) cv.findViewById(R.id.channel_name);
            holder.channelImage = (RoundImageView) cv.findViewById(R.id.channel_image);
            holder.channelImage.setBorderInsideColor(Color.TRANSPARENT);
            holder.channelImage.setBorderThickness(0);
            holder.channelLayout = (LinearLayout) cv.findViewById(R.id.channel_layout);
            holder.optLayout = (RelativeLayout) cv.findViewById(R.id.tv_opt_layout);
            holder.offlineIcon = (ImageView) cv.findViewById(R.id.iv_img_offline);
            holder.offlineText = (TextView) cv.findViewById(R.id.tv_opt_offline);
            holder.offlineProgress = (ProgressBar) cv.findViewById(R.id.loading_offline);

            // These sizes are set only when a row is inflated; recycled rows keep them.
            View imageLayout = cv.findViewById(R.id.tv_image_layout);
            imageLayout.getLayoutParams().height = ScreenUtil.getImageHeight();
            imageLayout.getLayoutParams().width = ScreenUtil.getImageWidth();

            View titleLayout = cv.findViewById(R.id.tv_title_layout);
            titleLayout.getLayoutParams().height = ScreenUtil.getImageHeight();

            cv.setTag(holder);
        } else {
            holder = (VideoViewHolder) cv.getTag();
        }

        // 正在播放的条目高亮，标题前显示图标
        if (playingIndex == position) {
            cv.setBackgroundColor(context.getResources().getColor(R.color.playlist_bg));
            holder.title.setText(Html.fromHtml(formatTitle(items.get(position).getTitle()), createImageGetter(), null));
        } else {
            cv.setBackgroundColor(context.getResources().getColor(R.color.fragment_bg));
            holder.title.setText(items.get(position).getTitle());
        }

        //频道不显示频道标签
        if (playType == AppEnum.PlayType.channel) {
            holder.channelLayout.setVisibility(View.INVISIBLE);
        } else {
            holder.channelLayout.setOnClickListener(new VideoChannelClickListener(this, position));
        }

        holder.time.setText(items.get(position).getSeconds());
        if (items.get(position).getMemo() != null) {
            holder.memo.setText(items.get(position).getMemo());
        } else {
            holder.memo.setText("300次播放*2天前上传");
        }

        // 图片
        holder.cover.setImageResource(R.drawable.default_image);
        // The tag is cleared before reloading so a late bitmap for the row's previous URL no
        // longer finds this view; with no bpic the default image stays.
        holder.cover.setTag(null);
        if (items.get(position).getBpic() != null) {
            String imageUrl = items.get(position).getBpic();
            // VideoMessageHandler's case 200 finds this view by the bare URL.
            holder.cover.setTag(imageUrl);
            UrlImageLoader.loadCover(imageUrl, handler);
        }

        // 频道IMAGE
        holder.channelImage.setImageResource(R.drawable.default_image);
        holder.channelImage.setTag(null);
        if (items.get(position).getChannel() != null) {
            holder.channelName.setText(items.get(position).getChannel().getCidName());
            String imageUrl = items.get(position).getChannel().getImg();
            if (imageUrl != null) {
                // The position prefix, as in 3_ followed by the URL, gives rows with the same
                // channel image distinct tags; case 300 rebuilds this key from the position it
                // gets back.
                holder.channelImage.setTag(position + "_" + imageUrl);
                UrlImageLoader.loadWithPositionSmall(imageUrl, position, handler);
            }
        } else {
            holder.channelName.setText("");
        }

        holder.offlineProgress.setVisibility(View.GONE);
        // A downloaded item shows 已完成 in any play type; in saved or offline lists an item not yet
        // downloaded shows 等待下载, and elsewhere the bar shows 缓存看.
        if (playType == AppEnum.PlayType.saved || playType == AppEnum.PlayType.offline || DownloadHelper.isDownloaded(items.get(position).getItemId())) {
            if (DownloadHelper.isDownloaded(items.get(position).getItemId())) {
                holder.offlineIcon.setImageResource(R.drawable.offline_finish);
                holder.offlineText.setText("已完成");
            } else {
                holder.offlineIcon.setImageResource(R.drawable.ic_offline_keep);
                holder.offlineText.setText("等待下载");
            }
        } else {
            holder.offlineIcon.setImageResource(R.drawable.ic_offline_keep);
            holder.offlineText.setText("缓存看");
        }

        // Each offline-bar view is tagged with a prefix plus the item id, such as memo42 for item
        // 42, so it can be found in listView without knowing the row position.
        holder.offlineText.setTag("memo" + items.get(position).getItemId());
        holder.title.setTag("title" + items.get(position).getItemId());
        holder.offlineIcon.setTag("offlienImag" + items.get(position).getItemId());
        holder.optLayout.setTag("saveImage" + items.get(position).getItemId());
        holder.offlineProgress.setTag("progressBar" + items.get(position).getItemId());

        // The offline listener gets the parent's context, which it passes to
        // DownloadHelper.addDownload.
        Context optContext = parent.getContext();
        // Each bind makes new listeners holding the current position, replacing those of the row's
        // previous item.
        cv.setOnClickListener(new VideoItemClickListener(this, position));

        TextView tvView = holder.offlineText;
        holder.optLayout.setOnClickListener(new OfflineClickListener(this, position, optContext, tvView));

        return cv;
    }


}
