/*
 * Binds search-result videos to rows that show a cover image, title, time, memo, channel name and
 * image, and an offline-download control. Image loads go through UrlImageLoader with this
 * adapter's ImageLoadHandler, and before each load the image view is tagged with the requested
 * URL. Each bind resets the images, tags and offline state, because row views are recycled.
 * Per-row click listeners for play, offline download and channel read the video from videos at
 * click time. They also carry a query string built from key, aaId, page and the row position.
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
import com.vallarex.app.framework.util.ScreenUtil;
import com.vallarex.app.support.DownloadHelper;
import com.vallarex.app.support.UrlImageLoader;
import com.vallarex.app.ui.extendviews.CustomListView;
import com.vallarex.app.ui.widget.FilletImageView;
import com.vallarex.service.store.model.Video;

import java.util.ArrayList;

import org.kymjs.aframe.ui.widget.RoundImageView;

public class SearchVideoAdapter extends BaseAdapter {
    private String aaId;
    private Handler handler;
    CustomListView listView;
    /**
     * Result page number, written into each row's query string and passed to the player.
     */
    int page;
    String key;
    Context context;
    /**
     * The caller's own list, not a copy; it is package-private so the listeners can read it when
     * clicked.
     */
    ArrayList<Video> videos;

    public SearchVideoAdapter(Context context, CustomListView listView, ArrayList<Video> videos, String key, int page, String aaid) {
        // Each adapter creates its own handler, which receives every image load it starts and the
        // messages from sendDownloadMessage.
        this.handler = new ImageLoadHandler(this);
        this.videos = videos;
        this.key = key;
        this.page = page;
        this.listView = listView;
        this.context = context;
        this.aaId = aaid;
    }

    /**
     * Only rebinds rows from the current contents of videos; no data is reloaded.
     */
    public void refresh() {
        notifyDataSetChanged();
    }

    public void setPage(int i) {
        this.page = i;
    }

    /**
     * Message.obtain reuses a pooled message; a message with what = 100 carries the DownloadInfo
     * to the handler.
     */
    public void sendDownloadMessage(DownloadInfo downloadInfo) {
        Message message = Message.obtain();
        message.obj = downloadInfo;
        message.what = 100;
        this.handler.sendMessage(message);
    }

    @Override
    public int getCount() {
        // A null list shows as empty instead of throwing.
        if (this.videos == null) {
            return 0;
        }
        return this.videos.size();
    }

    @Override
    public Object getItem(int i) {
        return this.videos.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        SearchVideoViewHolder videoViewHolder;
        if (view == null) {
            videoViewHolder = new SearchVideoViewHolder();
            view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.video_list_adapter, null);
            videoViewHolder.image = (FilletImageView) view.findViewById(R.id.tv_image);
            videoViewHolder.memo = (TextView) view.findViewById(R.id.tv_memo);
            videoViewHolder.title = (TextView) view.findViewById(R.id.tv_title);
            videoViewHolder.time = (TextView) view.findViewById(R.id.tv_time);
            videoViewHolder.channelName = (TextView) view.findViewById(R.id.channel_name);
            videoViewHolder.channelImage = (RoundImageView) view.findViewById(R.id.channel_image);
            videoViewHolder.channelImage.setBorderInsideColor(0);
            videoViewHolder.channelImage.setBorderThickness(0);
            videoViewHolder.channelLayout = (LinearLayout) view.findViewById(R.id.channel_layout);
            videoViewHolder.optLayout = (RelativeLayout) view.findViewById(R.id.tv_opt_layout);
            videoViewHolder.offlineImage = (ImageView) view.findViewById(R.id.iv_img_offline);
            videoViewHolder.offlineText = (TextView) view.findViewById(R.id.tv_opt_offline);
            videoViewHolder.loadingBar = (ProgressBar) view.findViewById(R.id.loading_offline);
            // The image box is sized once, when the view is inflated, from ScreenUtil, and the
            // title column gets the same height so text and image line up; recycled views keep
            // these sizes.
            view.findViewById(R.id.tv_image_layout).getLayoutParams().height = ScreenUtil.getItemImageHeight();
            view.findViewById(R.id.tv_image_layout).getLayoutParams().width = ScreenUtil.getItemImageWidth();
            view.findViewById(R.id.tv_title_layout).getLayoutParams().height = ScreenUtil.getItemImageHeight();
            view.setTag(videoViewHolder);
        } else {
            videoViewHolder = (SearchVideoViewHolder) view.getTag();
        }
        videoViewHolder.title.setText(this.videos.get(i).getTitle());
        videoViewHolder.time.setText(this.videos.get(i).getSeconds());
        videoViewHolder.memo.setText(this.videos.get(i).getMemo());
        // The image is reset to the default and its tag cleared before any load, because a
        // recycled view may still show or be tagged with another row's image; a video with no bpic
        // keeps the default and a null tag.
        videoViewHolder.image.setImageResource(R.drawable.default_image);
        videoViewHolder.image.setTag(null);
        if (this.videos.get(i).getBpic() != null) {
            String bpic = this.videos.get(i).getBpic();
            videoViewHolder.image.setTag(bpic);
            UrlImageLoader.loadWide(bpic, this.handler);
        }
        // The same reset applies to the channel image and, for a row without a channel, to the
        // channel name.
        videoViewHolder.channelImage.setImageResource(R.drawable.default_image);
        videoViewHolder.channelImage.setTag(null);
        if (this.videos.get(i).getChannel() != null) {
            videoViewHolder.channelName.setText(this.videos.get(i).getChannel().getCidName());
            String img = this.videos.get(i).getChannel().getImg();
            if (img != null) {
                // The channel tag joins the position and the URL, and loadWithPosition gets the
                // same position. For example, row 3 with img "a.jpg" is tagged "3_a.jpg", so two
                // rows sharing one channel image still carry different tags.
                videoViewHolder.channelImage.setTag(i + "_" + img);
                UrlImageLoader.loadWithPosition(img, i, this.handler);
            }
        } else {
            videoViewHolder.channelName.setText("");
        }
        // The progress bar is hidden on every bind, and the offline icon and text show only
        // whether the video is already downloaded.
        videoViewHolder.loadingBar.setVisibility(View.GONE);
        if (!DownloadHelper.isDownloaded(this.videos.get(i).getItemId())) {
            videoViewHolder.offlineImage.setImageResource(R.drawable.ic_offline_keep);
            videoViewHolder.offlineText.setText("缓存看");
        } else {
            videoViewHolder.offlineImage.setImageResource(R.drawable.offline_finish);
            videoViewHolder.offlineText.setText("已完成");
        }
        // These tags embed the video's item id, so they stay distinct for each video: for item id
        // 42 the text is tagged "title42" and "memo42", and the layout "saveImage42".
        videoViewHolder.title.setTag("title" + this.videos.get(i).getItemId());
        videoViewHolder.offlineText.setTag("memo" + this.videos.get(i).getItemId());
        videoViewHolder.offlineImage.setTag("offlienImag" + this.videos.get(i).getItemId());
        videoViewHolder.optLayout.setTag("saveImage" + this.videos.get(i).getItemId());
        videoViewHolder.loadingBar.setTag("progressBar" + this.videos.get(i).getItemId());
        // For key "cat", aaId "x", page 2 and row 5 this gives "k=cat&aaid=x&pg=2&pos=5"; values
        // are joined as they stand, so a null key gives "k=null".
        String query = "k=" + this.key + "&aaid=" + this.aaId + "&pg=" + this.page + "&pos=" + i;
        Context context = viewGroup.getContext();
        // New listeners are made on each bind so that they carry this row's position and query;
        // the offline listener also gets this row's status text view to update.
        view.setOnClickListener(new VideoPlayClickListener(this, i, query, context));
        videoViewHolder.optLayout.setOnClickListener(new OfflineDownloadClickListener(this, i, query, context, videoViewHolder.offlineText));
        videoViewHolder.channelLayout.setOnClickListener(new SearchChannelClickListener(this, i, query, context));
        return view;
    }

}
