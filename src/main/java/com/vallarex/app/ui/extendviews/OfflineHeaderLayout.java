/*
 * Header for the offline download list. Its title shows how many videos are cached and how many
 * are still caching, counted from a DownloadInfo list. Once the view is built, it sends message
 * 100 to the given handler so the owner can react after the header exists. updateCountText can be
 * called again with a new list to refresh the title.
 */
package com.vallarex.app.ui.extendviews;

import android.content.Context;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.vallarex.app.belles.R;
import com.vallarex.app.download.DownloadInfo;

import java.util.ArrayList;

public class OfflineHeaderLayout extends VisibleHeightLayout {
    private Context context;
    private TextView titleView;
    private Handler handler;
    private ArrayList<DownloadInfo> downloads;
    /**
     * The handler and the list are stored before initView runs, because initView uses both.
     */
    public OfflineHeaderLayout(Context context,Handler handler,ArrayList<DownloadInfo> downloads) {
        super(context);
        this.handler = handler;
        this.downloads = downloads;
        initView(context);
    }

    private void initView(Context context){
        this.context = context;
        LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // headerView is the field in VisibleHeightLayout, so assigning it here is what lets the
        // inherited height methods work on this header.
        headerView = (RelativeLayout) LayoutInflater.from(context).inflate(
                R.layout.offlinelistview_header, null);
        addView(headerView, lp);
        setGravity(Gravity.BOTTOM);

        // The title lookup must come after addView, because findViewById searches only this
        // layout's children.
        titleView = (TextView) findViewById(R.id.list_title);
        updateCountText(downloads);

        handler.sendEmptyMessage(100);
    }

    public void updateCountText(ArrayList<DownloadInfo> downloads){
        int overTotal = 0;
        int loadingTotal = 0;
        int saveTotal = 0;
        // On a null or empty list the title is left untouched, so an earlier count stays visible.
        if(downloads!=null && downloads.size()>0){
            for(DownloadInfo downloadInfo:downloads){
                // State 1 counts as finished and state 6 as saved; any other state counts as
                // still loading.
                if(downloadInfo.getState()==DownloadInfo.STATE_FINISH){
                    overTotal++;
                }else if(downloadInfo.getState()==DownloadInfo.STATE_SAVE){
                    saveTotal++;
                }else{
                    loadingTotal++;
                }
            }
            // Saved items are added to the finished total, so with 3 finished, 2 saved and 1
            // loading the text shows 5 cached and 1 loading.
            String text = "缓存：" + (overTotal + saveTotal) + "个视频";
            if (loadingTotal > 0) {
                text += "  " + "正在缓存：" + loadingTotal + "个视频";
            }
            titleView.setText(text);
        }
    }
}
