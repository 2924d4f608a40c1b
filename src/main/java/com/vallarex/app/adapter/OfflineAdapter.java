/*
 * Binds a list of DownloadInfo entries to rows showing title, memo, seconds text, download state,
 * a wide cover, and the channel's picture and name. Image results and state refreshes arrive
 * through an OfflineAdapterHandler, which finds the target views by the tags getView sets.
 * Separate listener classes handle row taps. They read this adapter's package-private downloads,
 * context and callback handler, so those fields are shared state. toVideos and toChannel turn the
 * stored Offline records into the model types that the play page and the channel page receive.
 */
package com.vallarex.app.adapter;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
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
import com.vallarex.app.framework.util.DateUtil;
import com.vallarex.app.framework.util.ScreenUtil;
import com.vallarex.app.framework.util.StorageUtil;
import com.vallarex.app.support.DownloadHelper;
import com.vallarex.app.support.UrlImageLoader;
import com.vallarex.app.ui.extendviews.CustomListView;
import com.vallarex.app.ui.widget.FilletImageView;
import com.vallarex.service.store.db.Offline;
import com.vallarex.service.store.model.Channel;
import com.vallarex.service.store.model.Video;

import java.util.ArrayList;
import java.util.Iterator;

import org.kymjs.aframe.ui.widget.RoundImageView;

public class OfflineAdapter extends BaseAdapter {
    /**
     * Shared with the click listeners and the delete callback, which read entries by row position
     * and may remove them.
     */
    ArrayList<DownloadInfo> downloads;
    CustomListView listView;
    Context context;
    /**
     * Read once in the constructor. It is passed with lastUpdateTime to DateUtil.formatRemaining
     * for rows in the third state branch of getView.
     */
    private long cacheSize = 0;
    private Handler imageHandler = new OfflineAdapterHandler(this);
    /**
     * Supplied by whoever owns the list; DeleteConfirmCallback posts message 2000 to it after a
     * delete.
     */
    Handler callbackHandler;

    public OfflineAdapter(Context context, ArrayList<DownloadInfo> downloads, CustomListView listView, Handler callbackHandler) {
        this.downloads = downloads;
        this.listView = listView;
        this.cacheSize = StorageUtil.getCacheSize(context);
        this.context = context;
        this.callbackHandler = callbackHandler;
    }

    /**
     * Returns null when the record has no channel id; otherwise copies the id, name, image and
     * type.
     */
    Channel toChannel(Offline offline) {
        Channel channel = null;
        if (offline.getChannelId() != null) {
            channel = new Channel();
            channel.setCid(offline.getChannelId());
            channel.setCidName(offline.getChannelName());
            channel.setImg(offline.getChannelImage());
            channel.setType(offline.getChannelType());
        }

        return channel;
    }

    // Builds the play list from the downloaded items.
    ArrayList<Video> toVideos(ArrayList<DownloadInfo> infos) {
        ArrayList<Video> videos = new ArrayList<>();

        Video video;
        Offline offline;
        // The update clause adds each video after its body runs. The result therefore has one
        // video per entry in the same order, so index i in the videos matches index i in
        // downloads.
        for (Iterator<DownloadInfo> iterator = infos.iterator(); iterator.hasNext(); videos.add(video)) {
            DownloadInfo info = iterator.next();
            video = new Video();
            offline = info.getOffline();
            video.setChannel(this.toChannel(offline));
            video.setItemId(offline.getItemId());
            video.setSeconds(offline.getSeconds());
            video.setShareUrl(offline.getShareUrl());
            video.setSpic(offline.getSpic());
            video.setBpic(offline.getBpic());
            video.setTitle(offline.getTitle());
            video.setHtml(offline.getHtml());
            video.setOfType(offline.getDownloadType());
            // The memo becomes the formatted last update time plus a fixed suffix, in place of any
            // memo the record has.
            video.setMemo(DateUtil.formatDate(info.lastUpdateTime) + "缓存");
        }

        return videos;
    }

    /**
     * Replaces the first entry whose item id equals the update's. equals is called on the incoming
     * id, so that id must not be null. With no match or an empty list nothing is replaced, but
     * message 100 is posted either way so the handler refreshes the item's row views.
     */
    public void updateDownload(DownloadInfo download) {
        if (this.downloads != null && !this.downloads.isEmpty()) {
            int size = this.downloads.size();

            for (int i = 0; i < size; i++) {
                DownloadInfo downloadInfo = this.downloads.get(i);
                if (download.getOffline().getItemId().equals(downloadInfo.getOffline().getItemId())) {
                    this.downloads.set(i, download);
                    break;
                }
            }
        }

        Message msg = Message.obtain();
        msg.obj = download;
        msg.what = 100;
        this.imageHandler.sendMessage(msg);
    }

    public int getCount() {
        return this.downloads == null ? 0 : this.downloads.size();
    }

    public Object getItem(int i) {
        return this.downloads.get(i);
    }

    public long getItemId(int i) {
        return i;
    }

    public View getView(int i, View view, ViewGroup parent) {
        OfflineAdapterViewHolder viewHolder = new OfflineAdapterViewHolder(this);
        // Only inflation looks up the views and removes the channel image border. A recycled row
        // reuses the holder in its tag.
        if (view == null) {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.video_offline_adapter, null);
            viewHolder.cover = (FilletImageView) view.findViewById(R.id.tv_image);
            viewHolder.memoView = (TextView) view.findViewById(R.id.tv_memo);
            viewHolder.timeView = (TextView) view.findViewById(R.id.tv_time);
            viewHolder.titleView = (TextView) view.findViewById(R.id.tv_title);
            viewHolder.channelNameView = (TextView) view.findViewById(R.id.channel_name);
            viewHolder.channelImage = (RoundImageView) view.findViewById(R.id.channel_image);
            viewHolder.channelImage.setBorderInsideColor(0);
            viewHolder.channelImage.setBorderThickness(0);
            viewHolder.channelLayout = (LinearLayout) view.findViewById(R.id.channel_layout);
            viewHolder.imageLayout = (RelativeLayout) view.findViewById(R.id.image_layout);
            viewHolder.channelOffName = (TextView) view.findViewById(R.id.channel_offname);
            viewHolder.saveView = (LinearLayout) view.findViewById(R.id.save_offline);
            viewHolder.channelOfflineIcon = (ImageView) view.findViewById(R.id.channel_offline);
            viewHolder.deleteView = (LinearLayout) view.findViewById(R.id.del_offline);
            viewHolder.loadingProgress = (ProgressBar) view.findViewById(R.id.loading_offline);
            view.setTag(viewHolder);
        } else {
            viewHolder = (OfflineAdapterViewHolder) view.getTag();
        }

        viewHolder.titleView.setText(this.downloads.get(i).getOffline().getTitle());
        viewHolder.memoView.setText(this.downloads.get(i).getOffline().getMemo());
        viewHolder.timeView.setText(this.downloads.get(i).getOffline().getSeconds());
        // Hidden first; the state branches below then decide what shows.
        viewHolder.loadingProgress.setVisibility(View.GONE);
        if (this.downloads.get(i).getState() == DownloadInfo.STATE_WAITING) {
            viewHolder.saveView.setVisibility(View.VISIBLE);
            viewHolder.channelOfflineIcon.setImageResource(R.drawable.ico_offline);
            DownloadHelper.stopLoading(viewHolder.loadingProgress);
            viewHolder.channelOffName.setText("等待下载");
        } else if (this.downloads.get(i).getState() == DownloadInfo.STATE_DOWNLOADING) {
            viewHolder.saveView.setVisibility(View.VISIBLE);
            viewHolder.channelOfflineIcon.setImageResource(R.drawable.ico_offline);
            DownloadHelper.startLoading(viewHolder.loadingProgress);
            viewHolder.channelOffName.setText(this.downloads.get(i).getProgress() + "%");
        } else if (this.downloads.get(i).getState() != DownloadInfo.STATE_SAVE) {
            viewHolder.saveView.setVisibility(View.VISIBLE);
            viewHolder.channelOfflineIcon.setImageResource(R.drawable.ico_save_offline);
            DownloadHelper.stopLoading(viewHolder.loadingProgress);
            viewHolder.channelOffName.setText(DateUtil.formatRemaining(this.downloads.get(i).lastUpdateTime, this.cacheSize) + "删除\u3000点击保存");
        } else {
            // INVISIBLE keeps the row's layout space.
            viewHolder.saveView.setVisibility(View.INVISIBLE);
        }

        String itemCover = this.downloads.get(i).getOffline().getHpic();
        // The placeholder and a cleared tag come first, so a recycled row neither shows nor
        // receives the previous item's cover. Only a non-null URL becomes the new tag.
        viewHolder.cover.setImageResource(R.drawable.default_image);
        viewHolder.cover.setTag(null);
        if (itemCover != null) {
            viewHolder.cover.setTag(itemCover);
            UrlImageLoader.loadWide(itemCover, this.imageHandler);
        }

        viewHolder.channelNameView.setText(this.downloads.get(i).getOffline().getChannelName());
        String cover = this.downloads.get(i).getOffline().getChannelImage();
        viewHolder.channelImage.setImageResource(R.drawable.default_image);
        viewHolder.channelImage.setTag(null);
        if (cover != null) {
            // Prefixing the row position keeps this tag apart from a cover tagged with the same
            // bare URL. OfflineAdapterHandler looks up exactly this form for message code 300.
            viewHolder.channelImage.setTag(i + "_" + cover);
            UrlImageLoader.loadWithPosition(cover, i, this.imageHandler);
        }

        viewHolder.cover.getLayoutParams().height = ScreenUtil.getCoverHeight();
        // Each tag joins a fixed prefix with the item id, so one download's views can be found
        // with findViewWithTag whatever row shows them. The prefixes keep these tags from matching
        // cover or channel image tags.
        viewHolder.titleView.setTag("title" + this.downloads.get(i).getOffline().getItemId());
        viewHolder.channelOffName.setTag("memo" + this.downloads.get(i).getOffline().getItemId());
        viewHolder.channelOfflineIcon.setTag("offlienImag" + this.downloads.get(i).getOffline().getItemId());
        viewHolder.saveView.setTag("saveImage" + this.downloads.get(i).getOffline().getItemId());
        viewHolder.loadingProgress.setTag("progressBar" + this.downloads.get(i).getOffline().getItemId());
        // New listeners are made on each bind because each captures the row index. After a delete,
        // notifyDataSetChanged rebinds the rows so these indexes match the list again.
        viewHolder.imageLayout.setOnClickListener(new OfflinePlayClickListener(this, i));
        viewHolder.channelLayout.setOnClickListener(new OfflineAdapterChannelClickListener(this, i));
        viewHolder.saveView.setOnClickListener(new SaveOfflineClickListener(this, i));
        viewHolder.deleteView.setOnClickListener(new DeleteOfflineClickListener(this, i));
        return view;
    }
}
