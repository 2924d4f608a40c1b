/*
 * Shared view logic for VideoFlowFragment, used by VideoFlowCallback: it appends pages to the
 * adapter, advances the page counter and chooses between the list, the reload view and the loading
 * view.
 */
package com.vallarex.app.content;

import android.view.View;

import com.vallarex.app.adapter.VideoFlowAdapter;
import com.vallarex.app.belles.R;
import com.vallarex.service.store.model.VideoFlow;

import java.util.ArrayList;

class VideoFlowHelper {
    final VideoFlowFragment owner;

    VideoFlowHelper(VideoFlowFragment owner) {
        this.owner = owner;
    }

    public void loadIfEmpty() {
        if(owner.flows == null || owner.flows.size() == 0) {
            setContentVisible(true);
        }
    }


    public  void addFlows(ArrayList<VideoFlow> videoFlows){
        // The first page becomes flows and gets a new adapter; later pages are appended to it. The
        // page goes from 1 to 2, then from 2 to 3.
        if(owner.adapter == null){
            owner.flows = videoFlows;
            owner.adapter = new VideoFlowAdapter(owner.listView, owner.attachedActivity, owner.flows);
            owner.listView.setAdapter(owner.adapter);
        }else {
            owner.flows.addAll(videoFlows);
            owner.adapter.notifyDataSetChanged();;
        }
        owner.listView.onLoadMoreComplete();
        owner.page++;
    }

    public void setContentVisible(boolean success) {
        // 当Loading是可见，Success才是有用的
        if(owner.rootView.findViewById(R.id.loading_layout).getVisibility() == View.VISIBLE) {
            owner.rootView.findViewById(R.id.flow_list).setVisibility(success ? View.VISIBLE : View.GONE);
            owner.rootView.findViewById(R.id.reload_layout).setVisibility(success ? View.GONE : View.VISIBLE);
            owner.rootView.findViewById(R.id.loading_layout).setVisibility(View.GONE);
        }
    }



}
