/*
 * Binds Watch records to the shared video row layout with its operation area hidden, and loads
 * cover and channel images by URL. A tap hands the row's position to WatchItemClickListener, which
 * builds the play list with toVideos.
 */
package com.vallarex.app.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.vallarex.app.belles.R;
import com.vallarex.app.framework.util.DateUtil;
import com.vallarex.app.framework.util.ScreenUtil;
import com.vallarex.app.support.UrlImageLoader;
import com.vallarex.app.ui.extendviews.CustomListView;
import com.vallarex.app.ui.widget.FilletImageView;
import com.vallarex.service.store.db.Watch;
import com.vallarex.service.store.model.Channel;
import com.vallarex.service.store.model.Video;

import java.util.ArrayList;

import org.kymjs.aframe.ui.widget.RoundImageView;

/**
 * Watch history, the last watched first; a row plays its video with the whole history as the
 * play list.
 */
public class WatchHistoryAdapter extends BaseAdapter {
	Activity activity;
	CustomListView listView;
	ArrayList<Watch> watches;

	public WatchHistoryAdapter(Activity activity, CustomListView listView, ArrayList<Watch> watches) {
		this.activity = activity;
		this.listView = listView;
		this.watches = watches;
	}

	/**
	 * Builds the play list from all watches, in the same order, so an adapter position is also
	 * the index into this list.
	 */
	ArrayList<Video> toVideos(ArrayList<Watch> watches) {
		ArrayList<Video> items = new ArrayList<Video>();
		for (Watch watch : watches) {
			Video item = new Video();
			// A channel is attached only when the watch has a channel id; otherwise the video
			// carries none.
			if (watch.getChannelId() != null) {
				Channel channel = new Channel();
				channel.setCid(watch.getChannelId());
				channel.setCidName(watch.getChannelName());
				channel.setImg(watch.getChannelImage());
				channel.setType(watch.getChannelType());
				item.setChannel(channel);
			}
			item.setItemId(watch.getItemId());
			item.setSeconds(watch.getSeconds());
			item.setShareUrl(watch.getShareUrl());
			item.setSpic(watch.getSpic());
			item.setBpic(watch.getBpic());
			item.setTitle(watch.getTitle());
			item.setHtml(watch.getHtml());
			item.setOfType(watch.getOfType());
			// Uses the same text the row shows (formatted watch date plus "观看"), so the video
			// carries that line.
			item.setMemo(DateUtil.formatDate(watch.getWatchTime())+"观看");
			items.add(item);
		}
		return items;
	}

	@Override
	public int getCount() {
		// A null list counts as empty.
		return watches == null ? 0 : watches.size();
	}

	@Override
	public Object getItem(int position) {
		return watches.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		OfflineViewHolder holder;
		if (convertView == null) {
			convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.video_list_adapter, null);
			holder = new OfflineViewHolder();
			holder.image = (FilletImageView) convertView.findViewById(R.id.tv_image);
			holder.memo = (TextView) convertView.findViewById(R.id.tv_memo);
			holder.title = (TextView) convertView.findViewById(R.id.tv_title);
			holder.time = (TextView) convertView.findViewById(R.id.tv_time);
			holder.channelName = (TextView) convertView.findViewById(R.id.channel_name);
			holder.channelImage = (RoundImageView) convertView.findViewById(R.id.channel_image);
			// The channel avatar is drawn with no border: color 0 and zero thickness.
			holder.channelImage.setBorderInsideColor(0);
			holder.channelImage.setBorderThickness(0);
			holder.channelLayout = (LinearLayout) convertView.findViewById(R.id.channel_layout);
			holder.optLayout = (RelativeLayout) convertView.findViewById(R.id.tv_opt_layout);
			// 历史记录没有操作区域
			holder.optLayout.setVisibility(View.GONE);
			// Image and title areas are sized from ScreenUtil only when a row is inflated, and
			// recycled rows keep those sizes.
			convertView.findViewById(R.id.tv_image_layout).getLayoutParams().height = ScreenUtil.getItemImageHeight();
			convertView.findViewById(R.id.tv_image_layout).getLayoutParams().width = ScreenUtil.getItemImageWidth();
			convertView.findViewById(R.id.tv_title_layout).getLayoutParams().height = ScreenUtil.getItemImageHeight();
			convertView.setTag(holder);
		} else {
			holder = (OfflineViewHolder) convertView.getTag();
		}
		Watch watch = watches.get(position);
		holder.title.setText(watch.getTitle());
		holder.memo.setText(DateUtil.formatDate(watch.getWatchTime())+"观看");
		holder.time.setText(watch.getSeconds());
		// The default image is set first, so a recycled row does not keep the previous watch's
		// cover; with no bpic it stays.
		holder.image.setImageResource(R.drawable.default_image);
		if (watch.getBpic() != null) {
			UrlImageLoader.displaySized(holder.image, watch.getBpic(), ScreenUtil.getItemImageWidth(), ScreenUtil.getItemImageHeight());
		}
		holder.channelName.setText(watch.getChannelName());
		// Same reset for the channel avatar before its URL, if any, loads.
		holder.channelImage.setImageResource(R.drawable.default_image);
		if (watch.getChannelImage() != null) {
			UrlImageLoader.displaySquare(holder.channelImage, watch.getChannelImage());
		}
		// A new listener is made on each bind, because a recycled row shows a different position.
		convertView.setOnClickListener(new WatchItemClickListener(this, position));
		return convertView;
	}
}
