/*
 * Displays one channel's header and a two-page pager of its videos. The Channel comes from the
 * intent; its name and image fill the header. The local KJDB subscription table decides whether
 * the love icon starts in the loved state, and ChannelLoveClickListener gets the same database
 * handle. When the intent's type is 1 (the default), the subscriber and video counts come from the
 * Channel itself; otherwise a signed channel-info request is posted to ChannelInfoCallback. The
 * pager holds a recommended and a latest ChannelVideoFragment behind a TabPageIndicator.
 * Page-change callbacks are accepted but do nothing.
 */
package com.vallarex.app.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.vallarex.app.adapter.ChannelPagerAdapter;
import com.vallarex.app.belles.R;
import com.vallarex.app.content.BaseFragment;
import com.vallarex.app.content.ChannelVideoFragment;
import com.vallarex.app.support.UrlImageLoader;
import com.vallarex.app.framework.util.ScreenUtil;
import com.vallarex.app.ui.extendviews.ViewPagerCompat;
import com.vallarex.app.ui.viewpagerindicator.TabPageIndicator;
import com.vallarex.service.store.db.Subscribe;
import com.vallarex.service.store.model.Channel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.kymjs.aframe.database.KJDB;
import org.kymjs.aframe.http.KJHttp;
import org.kymjs.aframe.ui.widget.RoundImageView;

import com.vallarex.service.api.RequestSigner;

public class ChannelVideoActivity extends BaseActivity implements OnPageChangeListener {
    Channel channel;
    protected ViewPagerCompat viewPager;
    private TabPageIndicator pagerIndicator;
    ImageView loveImage;
    TextView  loveNum;
    TextView  videoNum;
    /**
     * Starts false and becomes true only when loadChannelInfo finds a matching subscription row.
     */
    boolean loved = false;
    
  //常用控件初始化
    private void initViews(){
    	findViewById(R.id.navigation).getLayoutParams().height  = ScreenUtil.getChannelNavigationHeight();
    	findViewById(R.id.backImage).setOnClickListener(new ChannelBackClickListener(this));
    }
    
    private void loadChannelInfo(){
    	Intent intent = getIntent();
    	channel = (Channel)intent.getSerializableExtra("channel");
    	// An intent without "type" counts as type 1, so the counts are taken from the passed
    	// Channel and no request is made.
    	int type  =intent.getIntExtra("type", 1);
        TextView label = (TextView) findViewById(R.id.channel_name);
        label.setText(channel.getCidName());
         RoundImageView logo = (RoundImageView) findViewById(R.id.channel_image);
         logo.setBorderInsideColor(0);
         logo.setBorderThickness(0);
         // Border colour and thickness are set to 0 before the image is loaded into the round
         // view.
         UrlImageLoader.displaySquare(logo, channel.getImg());
       
         KJDB db = KJDB.create(this);
         // The where clause concatenates the channel's type and cid. It matches the subscription
         // row whose type and bussinessId equal them, for example "type=2  and bussinessId=15".
         List<Subscribe> subscribes  = db.findAllByWhere(Subscribe.class, "type=" + channel.getType() + "  and bussinessId=" + channel.getCid());
         loveImage = (ImageView) findViewById(R.id.love_image);
         // A null or empty result leaves loved false and keeps the layout's default icon. One or
         // more rows switch the icon to channel_unlove.
         if(subscribes != null && subscribes.size() > 0){
         	loved = true;
         	loveImage.setImageResource(R.drawable.channel_unlove);
         }
         // The click listener shares the db handle opened above rather than opening its own.
         findViewById(R.id.love_image).setOnClickListener(new ChannelLoveClickListener(this, db));
         
         loveNum = (TextView) findViewById(R.id.love_num);
         videoNum = (TextView) findViewById(R.id.video_num);
         if(type == 1){
        	 // The counts are appended to the label's existing layout text, which acts as a
        	 // prefix. Running this twice would append a second number.
        	 loveNum.setText(loveNum.getText().toString() + channel.getSubscribeAll());
             videoNum.setText(videoNum.getText().toString() + channel.getVidCount());  
         }else{
        	 // For any type other than 1, the labels keep their layout text until
        	 // ChannelInfoCallback handles the reply.
        	 loadVideos();
         }
         
    }
    
    private void loadVideos(){
    	KJHttp kjHttp = new KJHttp();
		Map<String, String> params = new HashMap<String, String>();
		params.put("channelId", channel.getCid()+"");
		params.put("type", channel.getType() + "");
		// channelId and type are signed with RequestSigner.CHANNEL_INFO and "0", then posted; the
		// reply goes to ChannelInfoCallback.
		kjHttp.urlPost("http://api.videoapp.example/vk_app_api/videoURI", RequestSigner.sign(params, RequestSigner.CHANNEL_INFO, "0"), new ChannelInfoCallback(this));
    }
    

    private void initPager()
    {
        viewPager = (ViewPagerCompat) findViewById(R.id.pager);
        pagerIndicator = (TabPageIndicator) findViewById(R.id.pagerindicator);
        List<BaseFragment> fragments = new ArrayList<BaseFragment>();
        ChannelVideoFragment videoFragment = new ChannelVideoFragment();
        videoFragment.setChannel(channel);
        // The fragment added first becomes page 0 ("推荐", type 1) and the second becomes page 1
        // ("最新", type 2). Both share the channel read from the intent.
        videoFragment.setType(1);
        videoFragment.setTitle("推荐");
        ChannelVideoFragment lastestFragment = new ChannelVideoFragment();
        lastestFragment.setChannel(channel);
        lastestFragment.setType(2);
        lastestFragment.setTitle("最新");
        fragments.add(videoFragment);
        fragments.add(lastestFragment);
        ChannelPagerAdapter adapter = new ChannelPagerAdapter(getSupportFragmentManager(), fragments );
        viewPager.setAdapter(adapter);
        pagerIndicator.setViewPager(viewPager, 2);
        pagerIndicator.setOnPageChangeListener(this);
    }
    
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature has to be called before setContentView, or Android throws an
        // AndroidRuntimeException.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.setContentView(R.layout.channel_video_activity);
        //加载返回按钮
        initViews();
        //加载频道信息
        loadChannelInfo();
        // initPager must follow loadChannelInfo, because both fragments are given the channel
        // field that it fills.
        initPager();
        // The margin can only be set after initPager has assigned viewPager.
        viewPager.setPageMargin(this.getResources().getDimensionPixelSize(R.dimen.page_margin_width));
        viewPager.setPageMarginDrawable(R.color.white);
        
        findViewById(R.id.pagerindicator).getLayoutParams().height  =ScreenUtil.getIndicatorHeight();
   }
    
    @Override
	public void onPageScrollStateChanged(int state) {
		
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		
	}

	/**
	 * Selecting a page triggers no work here; the indicator handles its own tab state.
	 */
	@Override
	public void onPageSelected(int position) {
		
	}

	
           
 }
