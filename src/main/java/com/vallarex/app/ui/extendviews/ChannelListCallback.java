/*
 * Handles the channel search response for SearchHeaderLayout. It parses the result and fills up to
 * four channel tiles with an image, a name and a click listener, then sends message 100 to the
 * owner's handler. The views are touched only when the response code is 200 and the list is
 * non-empty; otherwise the tiles stay unchanged and no message is sent.
 */
package com.vallarex.app.ui.extendviews;

import com.vallarex.app.task.TaskResultHelper;
import com.vallarex.app.support.UrlImageLoader;
import com.vallarex.app.framework.http.HttpResponseHandler;
import com.vallarex.app.framework.bean.ResultModel;
import com.vallarex.app.framework.util.JsonUtil;
import com.vallarex.service.store.model.Channel;

import java.util.ArrayList;

class ChannelListCallback extends HttpResponseHandler {
    final SearchHeaderLayout owner;

    ChannelListCallback(SearchHeaderLayout owner) {
        super();
        this.owner = owner;
    }

    @Override
    public void onSuccess(String strResult) {
        ResultModel resultModel = TaskResultHelper.parseResultModel(null, strResult);
        if (resultModel != null && resultModel.getRespcode() == 200) {
        	ArrayList<Channel> channels = (ArrayList<Channel>) JsonUtil.parseList(resultModel.getJson(), Channel.class);
        	if(channels!=null && channels.size()>0){
        		// The i<4 bound matches the four-slot arrays in SearchHeaderLayout. With six
        		// channels only the first four show; with two channels, slots 2 and 3 keep their
        		// layout defaults.
        		for(int i=0;i<channels.size() && i<4;i++){
		        	if (channels.get(i).getImg() != null) {
		        		UrlImageLoader.displaySquare(owner.channelImages[i],channels.get(i).getImg());
		            }
		            owner.channelNames[i].setText(channels.get(i).getCidName());
					 final Channel channel = channels.get(i);
					 // For example, keyword "cat" at position 2 gives
					 // "k=cat&aaid=<aaId>&pg=1&pos=2".
					 String search_params = "k="+owner.keyword+"&aaid="+owner.aaId+"&pg=1&pos="+i;
		            owner.channelLayouts[i].setOnClickListener(new ChannelClickListener(this,channel, search_params));
		        }
		        owner.handler.sendEmptyMessage(100);
        	}
        }
    }
}
