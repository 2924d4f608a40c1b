/*
 * Binds Video items to rows inflated from video_adapter. Each row shows a full-width picture,
 * title, duration, memo, up to three tag chips, an optional channel bar, a hot or new badge and an
 * offline state. getView fills a VideoAdapterViewHolder kept in the row's tag and starts image
 * loads through UrlImageLoader, with VideoAdapterHandler as the callback. It wires
 * PlayClickListener to the picture area and VideoAdapterChannelClickListener to the channel bar.
 * Those listeners and TagClickListener read the package-visible fields videos, page, referPage,
 * categoryId and context when clicked. The handler matches loaded bitmaps to views by URL tag and
 * passes download updates from sendDownloadMessage to DownloadHelper together with listView.
 */
package com.vallarex.app.adapter;

import android.annotation.SuppressLint;
import android.app.ActionBar;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.vallarex.app.VallarexApp;
import com.vallarex.app.belles.R;
import com.vallarex.app.download.DownloadInfo;
import com.vallarex.app.support.DownloadHelper;
import com.vallarex.app.support.UrlImageLoader;
import com.vallarex.app.support.ThemeColors;
import com.vallarex.app.framework.util.ScreenUtil;
import com.vallarex.app.ui.extendviews.CustomListView;
import com.vallarex.app.ui.extendviews.FlowLayout;
import com.vallarex.app.ui.widget.FilletImageView;
import com.vallarex.service.store.model.Channel;
import com.vallarex.service.store.model.Video;

import java.util.ArrayList;

public class VideoAdapter extends BaseAdapter {
	
	
	/**
	 * Shared by reference with the listeners, which call videos.get(position) on click, so the
	 * list must still hold that index then. Only getCount treats null as empty.
	 */
	ArrayList<Video> videos;
	
	/**
	 * 滚动控件容器
	 */
	CustomListView listView;

	/**
	 * Sent to the player as the page extra for category playback. setPage changes it for later
	 * clicks.
	 */
	int page;
	
	/**
	 * The click listeners compare this with "2.2" and "10.2" to choose the analytics event, and it
	 * is passed to the player as referpage.
	 */
	String referPage;
	
	Context context;
	/**
	 * 
	 * @param context
	 * @param videos
	 * @param listView
     * @param referPage 当前页面
     * @param categoryId 当前分类ID
	 * @param page
	 */
	public VideoAdapter(Context context,ArrayList<Video> videos,CustomListView listView,String referPage,Integer categoryId,int page) {
		this.videos = videos;
		this.page = page;
		this.listView=listView;
		this.context=context;
		this.referPage=referPage;
		this.categoryId=categoryId;
		
	}
	
	public void refresh(){
		notifyDataSetChanged();
	}
	
	/**
	 * A null value makes PlayClickListener choose recommend playback; a non-null value means
	 * category playback.
	 */
	Integer categoryId ;
	
	/**
	 * Built with this adapter so handleMessage can reach listView and context.
	 */
	private Handler handler =new VideoAdapterHandler(this);
	
	public void setPage(int page) {
		this.page = page;
	}
	/**
	 * Download info is posted as message 100, so DownloadHelper.refreshItemView runs in the handler
	 * instead of in the caller.
	 */
	public void sendDownloadMessage(DownloadInfo info){
		// The message uses what 100, the code VideoAdapterHandler routes to
		// DownloadHelper.refreshItemView.
		Message msg = Message.obtain();
		msg.obj = info;
		msg.what = 100;
		handler.sendMessage(msg);
	}
	/**
	 * Rebuilds the chip row. It clears parent, then adds a chip for each of the first three split
	 * pieces that is non-null and not blank; the chip shows the raw text, and its listener gets
	 * the trimmed text. The cap counts raw pieces, not shown chips. For example, "#a# #b#c" splits
	 * into "", "a", " ", "b", "c"; only indexes 0 to 2 are checked, so only "a" appears.
	 */
	@SuppressLint("NewApi")
	public final void addTags(String[] tagStrings,FlowLayout parent,int position){
		
			//移除标签集合中的孩子节点
			parent.removeAllViews();
			for(int i=0;i<tagStrings.length&&i<3;i++){
				if(tagStrings[i]!=null&&!"".equals(tagStrings[i].trim())){
					// Chips are created on the VallarexApp instance, while their text color comes
					// from the adapter's context.
					TextView tagView = new TextView(VallarexApp.getInstance());
					tagView.setText(tagStrings[i]);
					// Margins and padding here are raw pixels, not dp, so they look smaller on
					// denser screens. setTextSize(12) is in sp.
					ActionBar.LayoutParams params = new ActionBar.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
					params.leftMargin=2;
					params.rightMargin=15;
					params.topMargin=10;
					params.bottomMargin=10;
					params.gravity=Gravity.CENTER;
					tagView.setPadding(18,5,18, 5);
					
					tagView.setLayoutParams(params);
					tagView.setTextSize(12);
					
					tagView.setTextColor(context.getResources().getColor(R.color.video_memo));
					tagView.setBackgroundResource(R.drawable.tag_white_button);
					tagView.setOnClickListener(new TagClickListener(this,position,tagStrings[i].trim()));
					parent.addView(tagView);
				}
			}
		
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
	public View getView(int position, View convertView, ViewGroup parent) {
		// As in ChannelVideoAdapter, this new holder is discarded when the row is recycled.
		VideoAdapterViewHolder holder = new VideoAdapterViewHolder(this);
		if(convertView==null){
			convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.video_adapter, null);
			holder.image = (FilletImageView) convertView.findViewById(R.id.tv_image);
			
			holder.memo=(TextView) convertView.findViewById(R.id.tv_memo);
			
			holder.title=(TextView) convertView.findViewById(R.id.tv_title);
			
			holder.time=(TextView) convertView.findViewById(R.id.tv_time);
			
			holder.tagList=(FlowLayout) convertView.findViewById(R.id.video_tag_list);
			
			//频道
			holder.channelLayout=(RelativeLayout) convertView.findViewById(R.id.channel_layout);
			
			holder.imageLayout=(RelativeLayout)convertView.findViewById(R.id.image_layout);
			
			//离线内容按钮
			holder.offlineIcon=(ImageView)convertView.findViewById(R.id.channel_offline);
			holder.offlineText=(TextView) convertView.findViewById(R.id.channel_offname);
			holder.coverImage=(ImageView)convertView.findViewById(R.id.image_conver);
			holder.loadingBar=(ProgressBar)convertView.findViewById(R.id.loading_offline);
			
			// The badge height comes from ScreenUtil.getCoverHeight and is set once, at inflation.
			holder.coverImage.getLayoutParams().height=ScreenUtil.getCoverHeight();
			
			holder.channelTitle=(TextView) convertView.findViewById(R.id.channel_title);
			
			convertView.setTag(holder);
		}else{
			holder = (VideoAdapterViewHolder) convertView.getTag();
			holder.image.setImageDrawable(null);
		}
		// A null title is written as empty text, so a recycled row doesn't show the previous
		// title.
		if(videos.get(position).getTitle()!=null){
			holder.title.setText(videos.get(position).getTitle());
		}else{
			holder.title.setText("");
		}
		holder.time.setText(videos.get(position).getSeconds());
		
		holder.memo.setText(videos.get(position).getMemo());
		
		// Stays 0 when the video has no channel, and that 0 is what the play and channel listeners
		// receive.
		Integer cid=0;
		if(videos.get(position).getChannel()!=null){
			cid = videos.get(position).getChannel().getCid();
			Channel channel = videos.get(position).getChannel();
			holder.channelLayout.setVisibility(View.VISIBLE);
			holder.channelTitle.setText(channel.getCidName());
			// The channel name gets a color from ThemeColors.randomColor on every bind, so it can
			// change when the row scrolls back into view.
			holder.channelTitle.setTextColor(ThemeColors.randomColor());
		}else{
			holder.channelLayout.setVisibility(View.GONE);
		}
		
		//添加标签
		if(videos.get(position).getTags()!=null&&videos.get(position).getTags().indexOf("#")>=0){
			String[] temps = videos.get(position).getTags().split("#");
			addTags(temps,holder.tagList,position);
		}else{
			holder.tagList.removeAllViews();
		}
		// The picture is sized on every bind: full screen width, with the height from
		// ScreenUtil.getImageHeight.
		holder.image.getLayoutParams().height=ScreenUtil.getImageHeight();
		holder.image.getLayoutParams().width=ScreenUtil.screenWidth;
		String  url= videos.get(position).getHpic();
		holder.image.setImageResource(R.drawable.default_image);
		holder.image.setTag(null);
		// The tag is cleared first and set to the hpic URL only when one exists. So
		// VideoAdapterHandler's findViewWithTag lookup can match only a row that still shows that
		// URL; a row recycled to another item no longer matches the old URL.
		if(url!=null){
			holder.image.setTag(url);
			UrlImageLoader.loadWide(url, handler);
		}
		
		// A type that is null or at most 0 hides the badge. Type 1 shows cover_hot, type 2 shows
		// cover_new, and any other positive value hides it.
		if(videos.get(position).getType()==null||videos.get(position).getType()<=0){
			holder.coverImage.setVisibility(View.GONE);
		}else{
			holder.coverImage.setVisibility(View.VISIBLE);
			if(videos.get(position).getType()==1){
				holder.coverImage.setImageResource(R.drawable.cover_hot);
			}else if(videos.get(position).getType()==2){
				holder.coverImage.setImageResource(R.drawable.cover_new);
			}else{
				holder.coverImage.setVisibility(View.GONE);
			}
		}
		
		// Hides any progress bar left visible on a recycled row. Download updates find the row
		// again through the id tags below.
		holder.loadingBar.setVisibility(View.GONE);
		
		// Both branches set the icon and the label, so recycled rows never keep the previous
		// item's state.
		if(DownloadHelper.isDownloaded(videos.get(position).getItemId())){
			holder.offlineIcon.setImageResource(R.drawable.offline_finish);
			holder.offlineText.setText("已完成");
		}else{
			holder.offlineIcon.setImageResource(R.drawable.ico_offline);
			holder.offlineText.setText("缓存看");
		}
		
		
		// Id tags such as "progressBar42" for item 42 let download refreshes find this row's
		// title, label, icon and progress bar by item id.
		holder.title.setTag("title"+videos.get(position).getItemId());
		holder.offlineText.setTag("memo"+videos.get(position).getItemId());
		holder.offlineIcon.setTag("offlienImag"+videos.get(position).getItemId());
		holder.loadingBar.setTag("progressBar"+videos.get(position).getItemId());
		
		Context context = parent.getContext();
		// The picture area starts playback and the channel bar opens the channel. Both listeners
		// get cid, which is 0 when the video has no channel.
		holder.imageLayout.setOnClickListener(new PlayClickListener(this, cid, position, context));
		holder.channelLayout.setOnClickListener(new VideoAdapterChannelClickListener(this, cid, position, context));

		return convertView;
	}

}
