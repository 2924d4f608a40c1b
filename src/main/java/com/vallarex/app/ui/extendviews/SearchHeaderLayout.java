/*
 * Header shown above search results. It inflates a layout with four channel tiles and a no-data
 * label, sizes each tile to a quarter of the screen width, and at once posts a signed request for
 * channels matching the keyword. ChannelListCallback answers that request and fills the tiles,
 * reading keyword, aaId, the tile arrays and the handler from this object, which is why those
 * fields have package visibility. setNoData toggles the empty-results label.
 */
package com.vallarex.app.ui.extendviews;

import android.content.Context;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.vallarex.app.belles.R;
import com.vallarex.app.framework.util.ScreenUtil;
import com.vallarex.service.api.RequestSigner;

import java.util.HashMap;

import org.kymjs.aframe.http.KJHttp;
import org.kymjs.aframe.ui.widget.RoundImageView;

public class SearchHeaderLayout extends VisibleHeightLayout {
	Context context;
	Handler handler;
	String keyword;
	String aaId;
	/**
	 * The three arrays are index-aligned: slot i's image, name and clickable layout belong to the
	 * same tile, and ChannelListCallback fills slot i from the i-th channel.
	 */
	RoundImageView[] channelImages = new RoundImageView[4];
	TextView[] channelNames = new TextView[4];
	LinearLayout[] channelLayouts = new LinearLayout[4];
	private TextView noDataView;
	/**
	 * The fields must be set before initView, since it starts the request that uses keyword and,
	 * on reply, aaId and the handler.
	 */
	public SearchHeaderLayout(Context context,Handler handler,String keyword,String aaid) {
		super(context);
		this.handler = handler;
		this.keyword = keyword;
		this.aaId = aaid;
		initView(context);
	}

	private void initChannelViews(){
		noDataView = (TextView) findViewById(R.id.no_data);
		channelImages[0] = (RoundImageView) findViewById(R.id.channel_image_0);
		channelNames[0] = (TextView) findViewById(R.id.channel_name_0);
		// A transparent inside border with zero thickness draws the round image without a border.
		channelImages[0].setBorderInsideColor(0x00000000);
		channelImages[0].setBorderThickness(0);

		channelImages[1] = (RoundImageView) findViewById(R.id.channel_image_1);
		channelNames[1] = (TextView) findViewById(R.id.channel_name_1);
		channelImages[1].setBorderInsideColor(0x00000000);
		channelImages[1].setBorderThickness(0);

		channelImages[2] = (RoundImageView) findViewById(R.id.channel_image_2);
		channelNames[2] = (TextView) findViewById(R.id.channel_name_2);
		channelImages[2].setBorderInsideColor(0x00000000);
		channelImages[2].setBorderThickness(0);

		channelImages[3] = (RoundImageView) findViewById(R.id.channel_image_3);
		channelNames[3] = (TextView) findViewById(R.id.channel_name_3);
		channelImages[3].setBorderInsideColor(0x00000000);
		channelImages[3].setBorderThickness(0);

		channelLayouts[0] = (LinearLayout)findViewById(R.id.channel_layout_0);
		channelLayouts[1] = (LinearLayout)findViewById(R.id.channel_layout_1);
		channelLayouts[2] = (LinearLayout)findViewById(R.id.channel_layout_2);
		channelLayouts[3] = (LinearLayout)findViewById(R.id.channel_layout_3);

		// For example, on a 1080 px wide screen each tile gets 270 px; integer division drops any
		// remainder.
		for(int i=0;i<4;i++){
			channelLayouts[i].getLayoutParams().width= ScreenUtil.screenWidth/4;
		}
		// The request is sent only after every view is looked up, because the callback writes into
		// the arrays. It runs while the constructor is still executing.
		getChannelList();
	}
	
	private void initView(Context context) {
        this.context = context;
		LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		headerView = (RelativeLayout) LayoutInflater.from(context).inflate(
                R.layout.searchlistview_header, null);
		addView(headerView, lp);
		setGravity(Gravity.BOTTOM);
		initChannelViews();
	}

	private void getChannelList() {
		KJHttp kjh = new KJHttp();
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("key", keyword);
		kjh.urlPost("http://api.video-service.example/vk_app_api/videoURI",
				RequestSigner.sign(params, "vk.app.search.channel", "1"), new ChannelListCallback(this));
	}

	/**
	 * This relies on initView having run, since noDataView is found there.
	 */
	public void setNoData(boolean isEmpty){
		if(isEmpty){
			noDataView.setVisibility(VISIBLE);
		}else{
			noDataView.setVisibility(GONE);
		}
	}
}
