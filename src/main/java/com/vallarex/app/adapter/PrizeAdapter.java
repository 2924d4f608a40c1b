/*
 * Backs the grid of prize activities that can be exchanged for the user's coin balance. getView
 * shows each activity's picture, tags, name, status and price. It enables the exchange button from
 * the activity status, the locally recorded prizes and whether a user id is present. A tap goes to
 * PrizeExchangeListener, which checks the balance and calls exchangePrize. The reply flows through
 * ExchangeCallback and ExchangeConfirmListener, which write the balance, prizes and remaining
 * count back into this adapter.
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
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.vallarex.app.VallarexApp;
import com.vallarex.app.belles.R;
import com.vallarex.app.framework.util.ScreenUtil;
import com.vallarex.app.support.UrlImageLoader;
import com.vallarex.app.ui.extendviews.FlowLayout;
import com.vallarex.service.api.RequestSigner;
import com.vallarex.service.store.dao.PrizeDao;
import com.vallarex.service.store.db.Prize;
import com.vallarex.service.store.model.PrizeActivities;

import java.util.HashMap;
import java.util.List;

import org.kymjs.aframe.http.KJHttp;
import org.kymjs.aframe.http.KJStringParams;

 public class PrizeAdapter extends BaseAdapter {
     private List<PrizeActivities> activities;
     GridView gridView;
	 Context context;
	/**
	 * Image results go to this handler. The separate handler field receives balance updates.
	 */
	private Handler imageHandler=new PrizeImageHandler(this);
	 /**
	  * Supplied by the creator. ExchangeConfirmListener sends it a what 1000 message carrying the
	  * new balance.
	  */
	 Handler handler;
	 /**
	  * A null userId keeps every exchange button disabled.
	  */
	 Long userId;
    public PrizeAdapter(Long userId,GridView gridView,Context context,List<PrizeActivities> activities,Handler handler){
    	 this.activities=activities;
    	 this.gridView=gridView;
    	 this.context=context;
    	 this.handler=handler;
    	 this.userId=userId;
    	 // The locally recorded exchanges are loaded once here, and ExchangeConfirmListener
    	 // reloads them after each committed exchange.
    	 prizeDao=new PrizeDao(context);
    	 prizes=prizeDao.findAll();
     }
    
  
    
    public void setBalance(int balance){
    	this.balance=balance;
    }
   /**
    * Coin balance, 0 until setBalance is called. PrizeExchangeListener subtracts the item's gold
    * from it and stops when the result is negative; for example, balance 500 and gold 300 give
    * 200.
    */
   int balance=0;
	@Override
	public int getCount() {
		return activities==null?0:activities.size();
	}
	PrizeDao prizeDao;
	List<Prize> prizes;
	/**
	 * Linear scan of the recorded prizes. It returns true when none has this activity id, and also
	 * when the list is null.
	 */
	private boolean isNotExchanged(int prizeActivitiesId){
		if(prizes!=null){
			for(Prize prize:prizes){
				if(prize.getPrizeActivitiesId()==prizeActivitiesId){
					return false;
				}
			}
		}
		return true;
	}
	@Override
	public Object getItem(int position) {
		return getActivity(position);
	}
	public PrizeActivities getActivity(int position){
		return activities.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@SuppressLint("NewApi")
	public final void addTagViews(String[] tagArray,FlowLayout tagList,int position) {
		// Clears the tags of a recycled cell before adding the new ones.
		tagList.removeAllViews();
		for (int i = 0; i < tagArray.length; i++) {// 设置多个子tag
			// Skips null and blank parts, so splitting "a##b" on # gives two tags, not three.
			if (tagArray[i] != null && !"".equals(tagArray[i].trim())) {
				TextView button = new TextView(VallarexApp.getInstance());// 实例化button
				button.setText(tagArray[i]);
				ActionBar.LayoutParams layoutParams = new ActionBar.LayoutParams(ActionBar.LayoutParams.WRAP_CONTENT,ActionBar.LayoutParams.WRAP_CONTENT);
				layoutParams.leftMargin = 2;
				layoutParams.rightMargin = 8;
				layoutParams.topMargin=10;
				layoutParams.bottomMargin=10;
				layoutParams.gravity=Gravity.CENTER;
				button.setPadding(10, 8, 10, 8); // 设置内边距
				button.setLayoutParams(layoutParams);
				button.setTextSize(11);
				button.setTextColor(context.getResources().getColor(R.color.video_memo));
				button.setBackgroundResource(R.drawable.tag_button);
				tagList.addView(button);
			}
		}
	}
	
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		PrizeViewHolder holder;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.prizegrid_adapter, null);
			holder = new PrizeViewHolder();
			holder.image = (ImageView) convertView.findViewById(R.id.imageView1);
			holder.tagList = (FlowLayout) convertView.findViewById(R.id.video_tag_list);
			holder.productName = (TextView) convertView.findViewById(R.id.product_name);
			holder.exchangeButton = (TextView) convertView.findViewById(R.id.product_button);
			holder.statusTitle=(TextView)convertView.findViewById(R.id.status_title);
			holder.productCover=(RelativeLayout)convertView.findViewById(R.id.product_conver);
			holder.memo=(TextView)convertView.findViewById(R.id.product_memo);
			holder.memoLayout=(RelativeLayout)convertView.findViewById(R.id.memo_layout);
			convertView.setTag(holder);
		} else {
			holder = (PrizeViewHolder) convertView.getTag();
		}
		// The product tag string is split on #, and each non-blank part becomes one tag view.
		if(getActivity(position)!=null){
			addTagViews(getActivity(position).getProductTag().split("#"),	holder.tagList, position);
		}
		// Square image half the screen wide.
		holder.image.getLayoutParams().width = ScreenUtil.screenWidth/2;
		holder.image.getLayoutParams().height = holder.image.getLayoutParams().width;
		// The bitmap and tag are cleared before reuse, so a late image for the cell's previous
		// activity finds no view.
		holder.image.setImageBitmap(null);
		holder.image.setTag(null);
        holder.image.setBackgroundColor(context.getResources().getColor(R.color.white));
		holder.productName.setText(getActivity(position).getProductName());
		// 设置图片
		if(getActivity(position).getProductPic()!=null){
			holder.image.setTag(getActivity(position).getProductPic());
			UrlImageLoader.loadSized(getActivity(position).getProductPic(),imageHandler,200,200);
		}
		
		// An activity already exchanged is locked whatever its status. Otherwise only status 1
		// enables the button, and statuses 0, 2 and 3 grey it out, each with its own label.
		if(isNotExchanged(getActivity(position).getPrizeActivitiesId())){
			if(getActivity(position).getStatus()==1){
			holder.exchangeButton.setEnabled(true);
			holder.statusTitle.setText("进行中");
			holder.productCover.setBackgroundResource(R.drawable.tab_right_button);
		  }else{
			  holder.productCover.setBackgroundResource(R.drawable.tab_right_grey_button);
			  holder.exchangeButton.setEnabled(false);
			if(getActivity(position).getStatus()==0){
			  holder.statusTitle.setText("未开始");
			}else if(getActivity(position).getStatus()==2){
				holder.statusTitle.setText("已结束");
			}else if(getActivity(position).getStatus()==3){
				holder.statusTitle.setText("抢完了");
			}
		  }
		}else{
			holder.exchangeButton.setEnabled(false);
			holder.productCover.setBackgroundResource(R.drawable.tab_right_grey_button);
			holder.statusTitle.setText("已兑换");
		}
		
		// Checked after the status rules, so a missing user id overrides them.
		if(userId==null){
			holder.exchangeButton.setEnabled(false);
		}
		// The start-time note shows only for status 0 or 1, and not when the start time holds the
		// fixed placeholder text.
		if(getActivity(position).getStatus()==1||getActivity(position).getStatus()==0){
			if("即将开始兑换".equals(getActivity(position).getStartTime())){
				holder.memoLayout.setVisibility(View.GONE);
			}else{
				holder.memo.setText(getActivity(position).getStartTime());
				holder.memoLayout.setVisibility(View.VISIBLE);
			}
		}else{
			holder.memoLayout.setVisibility(View.GONE);
		}
		
		
		// The button shows either the placeholder text itself or the price and remaining count,
		// for example gold 300 with 5 left.
		if("即将开始兑换".equals(getActivity(position).getStartTime())){
			holder.exchangeButton.setText(getActivity(position).getStartTime());
		}else{
			holder.exchangeButton.setText(getActivity(position).getGold()+"美丽币/"+"还剩"+getActivity(position).getLeftAccount()+"款");
		}
		
		
		// A new listener on every bind carries the current position.
		holder.exchangeButton.setOnClickListener(new PrizeExchangeListener(this, position));
		
		return convertView;
	}
	 /**
	  * Posts a signed request carrying the activity id. balanceNew, position and view travel in
	  * the callback so they can be applied once the reply is confirmed.
	  */
	 final void exchangePrize(final int balanceNew,final int prizeActivitiesId,final int position,final View view){
		 KJHttp kjh = new KJHttp();
			HashMap<String, String> params = new HashMap<String, String>();
			params.put("activitis", prizeActivitiesId+ "");
			KJStringParams resdata = RequestSigner.sign(params, RequestSigner.EXCHANGE_PRIZE,"1");
			kjh.urlPost("http://api.service.example/vk_app_api/userURI",resdata, new ExchangeCallback(this, balanceNew, prizeActivitiesId, position, view));
	 }
}
