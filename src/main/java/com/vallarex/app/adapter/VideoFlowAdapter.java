/*
 * Feeds a two-column MultiColumnListView with VideoFlow items, each a picture and a row of tag
 * chips. getView sizes the picture to half the screen width, with a height that keeps the item's
 * width-to-height ratio. It tags the picture with its URL and asks UrlImageLoader for a bitmap at
 * the item's size; VideoFlowImageHandler later finds the view by that tag. Cell clicks go to
 * VideoFlowClickListener and chip clicks to VideoFlowTagClickListener, and both read the item back
 * through getVideoFlow.
 */
package com.vallarex.app.adapter;

import android.annotation.SuppressLint;
import android.app.ActionBar;
import android.content.Context;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.vallarex.app.VallarexApp;
import com.vallarex.app.belles.R;
import com.vallarex.app.support.UrlImageLoader;
import com.vallarex.app.framework.util.ScreenUtil;
import com.vallarex.app.ui.extendviews.FlowLayout;
import com.vallarex.app.ui.pla.MultiColumnListView;
import com.vallarex.app.ui.staggeredGridView.ScaleImageView;
import com.vallarex.service.store.model.VideoFlow;

import java.util.List;

public class VideoFlowAdapter extends BaseAdapter {

	private List<VideoFlow> videoFlows;
	
	/**
	 * A plain index lookup, so callers must pass a position inside the list.
	 */
	public VideoFlow getVideoFlow(int position){
		return videoFlows.get(position);
	}
	
	MultiColumnListView listView;
	
	Context context;
	
	/**
	 * Built with this adapter so handleMessage can reach listView.
	 */
	private Handler handler = new VideoFlowImageHandler(this);
	
	public VideoFlowAdapter(MultiColumnListView listView,Context context,List<VideoFlow> videoFlows){
		this.listView = listView;
		this.videoFlows=videoFlows;
		this.context=context;
	}
	
	/**
	 * Unlike VideoAdapter.addTags there is no cap: every non-blank piece becomes a chip, with
	 * smaller text and tighter margins. For example, "a##b" splits into "a", "", "b" and gives two
	 * chips.
	 */
	@SuppressLint("NewApi")
	public final void addTags(String[] tagStrings,FlowLayout parent,int position){
			//移除标签集合中的孩子节点
			parent.removeAllViews();
			for(int i=0;i<tagStrings.length;i++){
				if(tagStrings[i]!=null&&!"".equals(tagStrings[i].trim())){
					TextView tagView = new TextView(VallarexApp.getInstance());
					tagView.setText(tagStrings[i]);
					ActionBar.LayoutParams params = new ActionBar.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
					params.leftMargin=2;
					params.rightMargin=8;
					params.topMargin=10;
					params.bottomMargin=10;
					params.gravity=Gravity.CENTER;
					// Padding and margins are raw pixels, while the text size of 11 is in sp.
					tagView.setPadding(10,8, 10, 8);
					
					tagView.setLayoutParams(params);
					tagView.setTextSize(11);
					
					tagView.setTextColor(context.getResources().getColor(R.color.video_memo));
					tagView.setBackgroundResource(R.drawable.tag_white_button);
					tagView.setOnClickListener(new VideoFlowTagClickListener(this, position, tagStrings[i].trim()));
					parent.addView(tagView);
				}
			}
		
	}

	@Override
	public int getCount() {
		return videoFlows==null?0:videoFlows.size();
	}

	@Override
	public Object getItem(int position) {
		return getVideoFlow(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}


	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		VideoFlowViewHolder holder;
		if(convertView==null){
			// Inflated from the adapter's context rather than the parent's.
			convertView = LayoutInflater.from(context).inflate(R.layout.videoflow_adapter, null);
			holder = new VideoFlowViewHolder();
			holder.image = (ScaleImageView) convertView.findViewById(R.id.imageView1);
			holder.tagList=(FlowLayout) convertView.findViewById(R.id.video_tag_list);
			convertView.setTag(holder);
		}else{
			holder = (VideoFlowViewHolder) convertView.getTag();
		}
		
		// Any non-null tag string is split on "#", so a single tag without "#" still shows as one
		// chip.
		if(getVideoFlow(position).getTag()!=null){
			String[] temps = getVideoFlow(position).getTag().split("#");
			addTags(temps,holder.tagList,position);
		}else{
			holder.tagList.removeAllViews();
		}
		
		// 两列布局，每列占屏幕宽度的一半，高度按图片宽高比计算
		holder.image.getLayoutParams().width=ScreenUtil.screenWidth/2;
        
        // For example, a 1080 px screen gives a width of 540, and an item of 600 by 900 gives
        // round(540 * 900 / 600) = 810 px height.
        int height = Math.round((float) (holder.image.getLayoutParams().width * getVideoFlow(position).getHeigth()) / getVideoFlow(position).getWidth());
        holder.image.getLayoutParams().height=height;
		
		// Clearing the old bitmap and painting the background white makes a recycled cell show a
		// blank area at the new size until its image arrives.
		holder.image.setImageBitmap(null);
		
		holder.image.setBackgroundColor(context.getResources().getColor(R.color.white));
		String  url = getVideoFlow(position).getPic();
		if(url!=null){
				holder.image.setTag(url);
				// The loader gets the item's own width and height, not the on-screen size.
				UrlImageLoader.loadSized(url, handler,getVideoFlow(position).getWidth(),getVideoFlow(position).getHeigth());
			
		}
		
		convertView.setOnClickListener(new VideoFlowClickListener(this, position));
		return convertView;
	}

}
