/*
 * Shows the video flow in a multi-column list loaded page by page. onCreateView builds the
 * VideoFlowHelper and finds the list before calling loadVideos, since VideoFlowCallback uses both
 * when the answer arrives. Load-more and the reload view both call loadVideos again, and each
 * successful page moves the page counter forward through the helper.
 */
package com.vallarex.app.content;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.vallarex.app.adapter.VideoFlowAdapter;
import com.vallarex.app.belles.R;
import com.vallarex.app.support.DownloadHelper;
import com.vallarex.app.ui.pla.MultiColumnListView;
import com.vallarex.service.api.RequestSigner;
import com.vallarex.service.store.model.VideoFlow;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.kymjs.aframe.http.KJHttp;

public class VideoFlowFragment extends BaseFragment {

    View rootView;
    MultiColumnListView listView;
    VideoFlowAdapter adapter;
    VideoFlowHelper helper;
    /**
     * The next page to request. It starts at 1 and is raised only by VideoFlowHelper.addFlows, so
     * a failed page is requested again.
     */
    int page = 1;

    /**
     * Replaced by the first page's own list when the adapter is created.
     */
    List<VideoFlow> flows = new ArrayList<VideoFlow>();

    final void showLoading() {
        rootView.findViewById(R.id.reload_layout).setVisibility(View.GONE);
        rootView.findViewById(R.id.loading_layout).setVisibility(View.VISIBLE);
    }



    final void loadVideos() {
        KJHttp http = new KJHttp();
        HashMap<String,String > param = new HashMap<String, String>();
        param.put("page", ""+page);
        http.urlPost("http://api.site.example/vk_app_api/videoURI", RequestSigner.sign(param, RequestSigner.KEY_VIDEO_FLOW,"1"), new VideoFlowCallback(this));

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.videoflow_fragment, null);
        DownloadHelper.init(rootView, attachedActivity);
        helper = new VideoFlowHelper(this);

        listView = (MultiColumnListView) rootView.findViewById(R.id.flow_list);

        listView.setOnLoadMoreListener(new VideoFlowLoadMoreListener(this));
        loadVideos();
        rootView.findViewById(R.id.reload_logo).setOnClickListener(new VideoFlowReloadListener(this));
        return rootView;
    }
}
