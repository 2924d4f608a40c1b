/*
 * Binds a list of Video items to rows inflated from video_list_adapter, each with a thumbnail
 * sized by ScreenUtil, a title, a duration, a memo and an offline button. Rows keep their view
 * holder in the view tag. Every bind resets the cover to the default image and then asks
 * UrlImageLoader to fetch the item's bpic URL, with this adapter's VideoImageHandler as the
 * callback. Clicking a row triggers PlayVideoClickListener, and clicking the option area triggers
 * SaveVideoClickListener; both receive this adapter and the row position. Download updates reach
 * the list by posting a DownloadInfo through sendDownloadMessage.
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
import com.vallarex.app.support.DownloadHelper;
import com.vallarex.app.support.UrlImageLoader;
import com.vallarex.app.framework.util.ScreenUtil;
import com.vallarex.app.ui.extendviews.CustomListView;
import com.vallarex.app.ui.widget.FilletImageView;
import com.vallarex.service.store.model.Channel;
import com.vallarex.service.store.model.Video;

import java.util.ArrayList;

public class ChannelVideoAdapter extends BaseAdapter{
	
	/**
	 * Held by reference, so changes the caller makes appear after refresh(). getCount treats null
	 * as empty, but getItem and getView assume the position is inside the list.
	 */
	ArrayList<Video> videos;
	int page;
	int offset;
	CustomListView listView;
	Context context;
	
	Channel channel;
	
	private Handler handler = new VideoImageHandler(this);
	
	public ChannelVideoAdapter(Context context,CustomListView listView,ArrayList<Video> videos,Channel channel,int offset,int page){
		this.videos = videos;
		this.channel = channel;
		this.listView=listView;
		this.context=context;
		this.offset=offset;
		this.page = page;
	}
	
	/**
	 * notifyDataSetChanged makes the list call getView again for visible rows, which redraws the
	 * download labels and images.
	 */
	public void refresh(){
		notifyDataSetChanged();
	}
	
	public void setPage(int page) {
		this.page = page;
	}
	
	/**
	 * Wraps the DownloadInfo in a pooled Message with what 100 and queues it on the handler. The
	 * work then runs when the handler's looper processes the message, not inside the caller.
	 */
	public void sendDownloadMessage(DownloadInfo info){
		Message msg = Message.obtain();
		msg.obj = info;
		msg.what = 100;
		handler.sendMessage(msg);
	}

	@Override
	public int getCount() {
		return videos==null?0:videos.size();
	}

	@Override
	public Object getItem(int position) {
		return videos.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// A fresh holder is built on every call. It is kept only when a new row is inflated; for a
		// recycled row it is replaced by the holder stored in the tag.
		ChannelVideoViewHolder holder = new ChannelVideoViewHolder();
		if(convertView==null){
			convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.video_list_adapter, null);
			holder.cover = (FilletImageView) convertView.findViewById(R.id.tv_image);
			
			holder.memoView = (TextView) convertView.findViewById(R.id.tv_memo);
			
			holder.titleView = (TextView) convertView.findViewById(R.id.tv_title);
			
			holder.timeView = (TextView) convertView.findViewById(R.id.tv_time);
			
			holder.channelLayout =(LinearLayout)convertView.findViewById(R.id.channel_layout);
			
			holder.optLayout=(RelativeLayout)convertView.findViewById(R.id.tv_opt_layout);
			
			holder.offlineIcon=(ImageView)convertView.findViewById(R.id.iv_img_offline);
			
			holder.offlineText=(TextView)convertView.findViewById(R.id.tv_opt_offline);
			
			holder.loadingProgress=(ProgressBar)convertView.findViewById(R.id.loading_offline);
			
			// The image box and the title box both take ScreenUtil.getThumbHeight(), so the text
			// column matches the thumbnail height. This happens once per inflated row, and
			// recycled rows keep it.
			convertView.findViewById(R.id.tv_image_layout).getLayoutParams().height=ScreenUtil.getThumbHeight();
			convertView.findViewById(R.id.tv_image_layout).getLayoutParams().width=ScreenUtil.getThumbWidth();
			
			convertView.findViewById(R.id.tv_title_layout).getLayoutParams().height=ScreenUtil.getThumbHeight();
			convertView.setTag(holder);
		}else{
			holder = (ChannelVideoViewHolder) convertView.getTag();
		}
		
		// INVISIBLE rather than GONE, so the channel area still takes up its space in the row.
		holder.channelLayout.setVisibility(View.INVISIBLE);
		holder.titleView.setText(videos.get(position).getTitle());
		holder.timeView.setText(videos.get(position).getSeconds());
		holder.memoView.setText(videos.get(position).getMemo());
		// Resetting the image and tag first means a recycled row shows the default picture, not
		// the previous item's. It also means the row no longer carries the old URL as its tag.
		holder.cover.setImageResource(R.drawable.default_image);
		holder.cover.setTag(null);
		holder.loadingProgress.setVisibility(View.GONE);
		// Without a bpic the row keeps the default image and a null tag.
		if(videos.get(position).getBpic()!=null){
			String url = videos.get(position).getBpic();
			holder.cover.setTag(url);
			UrlImageLoader.loadWide(url, handler);
		}
		
		// Both branches set both the icon and the label, so a recycled row never keeps the
		// previous item's download state.
		if(DownloadHelper.isDownloaded(videos.get(position).getItemId())){
			holder.offlineIcon.setImageResource(R.drawable.offline_finish);
			holder.offlineText.setText("已完成");
		}else{
			holder.offlineIcon.setImageResource(R.drawable.ic_offline_keep);
			holder.offlineText.setText("缓存看");
		}
		
		// Tags are a prefix plus the item id; for example, "title" and id 42 give "title42". These
		// let code that holds only an item id reach this row's widgets with findViewWithTag on the
		// list.
		holder.titleView.setTag("title"+videos.get(position).getItemId());
		holder.offlineText.setTag("memo"+videos.get(position).getItemId());
		holder.offlineIcon.setTag("offlienImag"+videos.get(position).getItemId());
		holder.optLayout.setTag("saveImage"+videos.get(position).getItemId());
		holder.loadingProgress.setTag("progressBar"+videos.get(position).getItemId());
		
		// This local shadows the context field with the parent's context, which is what the click
		// listeners receive.
		Context context = parent.getContext();
		convertView.setOnClickListener(new PlayVideoClickListener(this, context, position));
		
		// The save listener is given this row's offlineText view along with the position.
		holder.optLayout.setOnClickListener(new SaveVideoClickListener(this, position, context, holder.offlineText));
		
		return convertView;
	}	
}
