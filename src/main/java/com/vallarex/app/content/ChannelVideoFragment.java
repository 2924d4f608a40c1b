/*
 * Shows one channel's videos in a paged list and keeps download progress flowing to its adapter.
 * setChannel and setType must be called before the view is created, because initList calls
 * loadVideos at once. loadVideos sends the channel id, type and current page through DataLoader,
 * with a ChannelVideoCallback that appends results and advances the page. A delayed
 * DownloadRegisterTask registers a DownloadChangeListener with the DownloadManager singleton.
 * onDestroy clears pending handler tasks and unregisters that listener. The reload view and
 * load-more both reuse loadVideos.
 */
package com.vallarex.app.content;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.vallarex.app.adapter.ChannelVideoAdapter;
import com.vallarex.app.belles.R;
import com.vallarex.app.download.DownloadManager;
import com.vallarex.app.download.OnChangeListener;
import com.vallarex.app.support.DataLoader;
import com.vallarex.app.support.VideoListListener;
import com.vallarex.app.ui.extendviews.CustomListView;
import com.vallarex.service.api.RequestSigner;
import com.vallarex.service.store.model.Channel;
import com.vallarex.service.store.model.Video;

import java.util.ArrayList;
import java.util.HashMap;

@SuppressLint("ValidFragment")
public class ChannelVideoFragment extends BaseFragment {

    CustomListView videoList;
    ArrayList<Video> videos = null;
    ChannelVideoAdapter adapter;
    /**
     * Stays null until setChannel is called; while it is null, loadVideos sends no request.
     */
    Channel channel;

    int type;

    /** 第几页 **/
    int page = 1;

    /** 下载 */
    DownloadManager downloadManager;
    /**
     * Set by DownloadRegisterTask on its first run and reused for later views; onDestroy removes
     * it from downloadManager.
     */
    OnChangeListener changeListener;

    View rootView;

    /**
     * Handler
     */
    private Handler handler = new ChannelVideoHandler(this);


    private void initList(View view) {
        videoList = (CustomListView) view.findViewById(R.id.video_list);
        videoList.init(getActivity(), null);
        videoList.setFocusable(false);
        videoList.setPullLoadEnable(true);
        // Only load-more paging is used; the refresh callback in ChannelRefreshListener is empty.
        videoList.setPullRefreshEnable(false);
        videoList.setDividerHeight(0);
        videoList.setDivider(null);

        videoList.setOnRefreshListener(new ChannelRefreshListener(this));

        downloadManager = DownloadManager.getInstance();

        // A view made again, with this fragment kept, starts its list anew from page 1.
        adapter = null;
        videos = null;
        page = 1;
        loadVideos();
        // The download listener is registered 500 ms later, on this fragment's handler; onDestroy
        // removes it, or cancels the registration if it has not run yet.
        handler.postDelayed(new DownloadRegisterTask(this), 500);
    }


    /**
     * Brings back the loading view, which the callback's setContentVisible needs to be visible
     * before it changes any view.
     */
    final void showLoading() {
        rootView.findViewById(R.id.reload_layout).setVisibility(View.GONE);
        rootView.findViewById(R.id.loading_layout).setVisibility(View.VISIBLE);
    }

    final void loadVideos() {
        HashMap<String, String> param = new HashMap<String, String>();
        if(channel != null) {
            // All values are sent as strings; for example, channel id 12, type 0 and page 3 become
            // "12", "0" and "3".
            param.put("channelId", ""+channel.getCid());
            param.put("type", ""+type);
            param.put("page", ""+page);
            VideoListListener callback = new ChannelVideoCallback(this);
            DataLoader.getInstance().load(attachedActivity, RequestSigner.KEY_CHANNEL_VIDEO, param, videoList, callback);
        }
    }

    public void setType(int videoType) {
        this.type = videoType;
    }

    public void setChannel(Channel channel) {
        this.channel = channel;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.channel_video_fragment, null);

        rootView.findViewById(R.id.reload_logo).setOnClickListener(new ChannelVideoReloadListener(this));

        initList(rootView);

        return rootView;
    }

    @Override
    public void onDestroy() {
        handler.removeCallbacksAndMessages(null);
        if(downloadManager != null && changeListener != null) {
            downloadManager.removeOnChangeListener(changeListener);
        }
        super.onDestroy();
    }
}
