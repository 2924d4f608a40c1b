/*
 * Backs the list of downloaded videos. Each row shows the cover, title, duration, save time and
 * channel of one DownloadInfo. Images are requested through UrlImageLoader with the shared
 * OfflineImageHandler, which finds the row by the tags set here. Row, channel and delete clicks
 * each get a listener that holds the row position. These listeners reach back into items,
 * listView, emptyCallback and the conversion helpers, and the delete listener removes entries from
 * items directly.
 */
package com.vallarex.app.adapter;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.vallarex.app.belles.R;
import com.vallarex.app.content.OfflineFragment;
import com.vallarex.app.download.DownloadInfo;
import com.vallarex.app.framework.util.DateUtil;
import com.vallarex.app.framework.util.ScreenUtil;
import com.vallarex.app.support.UrlImageLoader;
import com.vallarex.app.ui.extendviews.CustomListView;
import com.vallarex.app.ui.widget.FilletImageView;
import com.vallarex.service.store.db.Offline;
import com.vallarex.service.store.model.Channel;
import com.vallarex.service.store.model.Video;

import java.util.ArrayList;

import org.kymjs.aframe.ui.widget.RoundImageView;

public class OfflineVideoAdapter extends BaseAdapter {
	/**
	 * Shared mutable list. After the delete listener removes an entry, getCount and getView see
	 * the change on the next notifyDataSetChanged.
	 */
	ArrayList<DownloadInfo> items;
	/**
	 * Created together with this adapter, so image messages can look rows up in listView.
	 */
	private Handler handler=new OfflineImageHandler(this);
	OfflineFragment emptyCallback;
	CustomListView listView;

	public OfflineVideoAdapter(OfflineFragment emptyCallback,
			ArrayList<DownloadInfo> items, Long userId,CustomListView listView) {
		this.emptyCallback = emptyCallback;
		this.items = items;
		this.listView=listView;
	}

	/**
	 * Builds a Channel from the channel fields stored with the download. It returns null when the
	 * channel id is null, so a video without a channel carries a null channel.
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

	/**
	 * Maps each download to a Video in list order. The memo is the formatted last update time plus
	 * a fixed suffix, the same text that getView shows.
	 */
	ArrayList<Video> toVideos(ArrayList<DownloadInfo> downloadInfos) {
		ArrayList<Video> items = new ArrayList<Video>();
		for (DownloadInfo downloadInfo : downloadInfos) {
			Offline offline = downloadInfo.getOffline();
			Video item = new Video();
			item.setChannel(toChannel(offline));
			item.setItemId(offline.getItemId());
			item.setSeconds(offline.getSeconds());
			item.setShareUrl(offline.getShareUrl());
			item.setSpic(offline.getSpic());
			item.setBpic(offline.getBpic());
			item.setTitle(offline.getTitle());
			item.setHtml(offline.getHtml());
			item.setOfType(offline.getDownloadType());
			item.setMemo(DateUtil.formatDate(downloadInfo.getLastUpdateTime())+"保存");
			items.add(item);
		}
		return items;
	}

	@Override
	public int getCount() {
		// A null list counts as empty.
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
	public View getView(final int position, View convertView, ViewGroup parent) {
		// A holder is created on each call, but for a recycled view it is replaced by the one
		// stored in the tag.
		OfflineViewHolder holder = new OfflineViewHolder();
		if (convertView == null) {
			// Runs only for a new row view. The lookups, border and size setup are kept by
			// recycled views, so they are not repeated.
			convertView = LayoutInflater.from(parent.getContext()).inflate(
					R.layout.video_list_adapter, null);
			holder.image = (FilletImageView) convertView
					.findViewById(R.id.tv_image);
			holder.memo = (TextView) convertView.findViewById(R.id.tv_memo);
			holder.title = (TextView) convertView.findViewById(R.id.tv_title);
			holder.time = (TextView) convertView.findViewById(R.id.tv_time);
			holder.optOffline = (TextView) convertView
					.findViewById(R.id.tv_opt_offline);
			holder.channelName = (TextView) convertView.findViewById(R.id.channel_name);
			holder.channelImage = (RoundImageView) convertView
					.findViewById(R.id.channel_image);
			holder.channelImage
					.setBorderInsideColor(0);
			holder.channelImage
					.setBorderThickness(0);
			holder.channelLayout = (LinearLayout) convertView
					.findViewById(R.id.channel_layout);
			holder.deleteIcon = (ImageView) convertView.findViewById(R.id.iv_img_offline);
			holder.deleteIcon.setImageResource(R.drawable.ico_del);
			holder.deleteIcon.getLayoutParams().width = 60;
			holder.deleteIcon.getLayoutParams().height = 60;
			holder.optLayout = (RelativeLayout) convertView
					.findViewById(R.id.tv_opt_layout);
			// Width and height of the image box come from ScreenUtil, and the title box gets the
			// same height so both columns line up.
			convertView.findViewById(R.id.tv_image_layout).getLayoutParams().height = ScreenUtil
					.getItemImageHeight();
			convertView.findViewById(R.id.tv_image_layout).getLayoutParams().width = ScreenUtil
					.getItemImageWidth();
			convertView.findViewById(R.id.tv_title_layout).getLayoutParams().height = ScreenUtil
					.getItemImageHeight();
			convertView.setTag(holder);
		} else {
			holder = (OfflineViewHolder) convertView.getTag();
		}
		// 操作区域
		holder.optOffline.setVisibility(View.GONE);

		// 标题
		holder.title.setText(items.get(position).getOffline().getTitle());
		holder.memo.setText(DateUtil.formatDate(items.get(position).getLastUpdateTime())+"保存");
		holder.time.setText(items.get(position).getOffline().getSeconds());
		// 设置图片
		holder.image.setImageResource(R.drawable.default_image);
		// The tag is cleared first so a recycled row stops matching a bitmap still loading for its
		// previous item. A null URL leaves the default image.
		holder.image.setTag(null);
		String imageUrl=items.get(position).getOffline().getBpic();
		if (imageUrl != null) {
			holder.image.setTag(imageUrl);
			UrlImageLoader.loadWide(imageUrl, handler);
		}

		holder.channelName.setText(items.get(position).getOffline().getChannelName());
		String channelImageUrl=items.get(position).getOffline().getChannelImage();
		holder.channelImage.setImageResource(R.drawable.default_image);
		holder.channelImage.setTag(null);
		if (channelImageUrl != null) {
			// Must match the key that OfflineImageHandler builds for what 300.
			holder.channelImage.setTag(position + "_" +channelImageUrl );
			UrlImageLoader.loadWithPositionSmall(channelImageUrl, position,
					handler);
		}
		// 添加点击事件
		final Context context=parent.getContext();
		// New listeners are attached on every bind, so each carries the current position.
		convertView.setOnClickListener(new OfflineItemClickListener(this,position,context));

		holder.channelLayout.setOnClickListener(new OfflineChannelClickListener(this,position,context));

		// 添加图片删除点击事件
		holder.optLayout.setOnClickListener(new OfflineDeleteClickListener(this,context,position));

		return convertView;
	}
	
}
