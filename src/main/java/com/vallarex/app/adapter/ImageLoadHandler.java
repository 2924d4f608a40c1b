package com.vallarex.app.adapter;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.vallarex.app.download.DownloadInfo;
import com.vallarex.app.support.DownloadHelper;
import com.vallarex.app.ui.widget.FilletImageView;

import java.util.HashMap;
import java.util.Map;

import org.kymjs.aframe.ui.widget.RoundImageView;

/**
 * Receives finished loads (what 200) and puts each bitmap on the page tagged with its URL.
 * Built for a SearchVideoAdapter it also handles download progress (100) and channel images
 * (300) in the list.
 */
class ImageLoadHandler extends Handler {
    final ImagePagerAdapter adapter;
    final SearchVideoAdapter listAdapter;
    ImageLoadHandler(final ImagePagerAdapter adapter){
        this.adapter = adapter;
        this.listAdapter = null;
    }
    ImageLoadHandler(SearchVideoAdapter listAdapter){
        this.adapter = null;
        this.listAdapter = listAdapter;
    }
    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            // download progress update
            case 100:
                // Progress is applied through the list view, because a row may be recycled or offscreen.
                DownloadHelper.refreshItemView(listAdapter.context, (DownloadInfo)msg.obj, listAdapter.listView, 2);
                break;
            case 200:
                Map<String, Object> resMap = (HashMap<String, Object>) msg.obj;
                String imageUrl = (String) resMap.get("imageUrl");
                Bitmap bitmap = (Bitmap) resMap.get("bitmap");
                if (listAdapter != null) {
                    // video cover loaded, tagged by its url; the lookup fails when the row has
                    // since been rebound to a different url, and the bitmap is then ignored.
                    FilletImageView imageView = (FilletImageView)listAdapter.listView.findViewWithTag(imageUrl);
                    if (imageView != null && bitmap != null) {
                        imageView.setImageBitmap(bitmap);
                    }
                    break;
                }
                // The lookup goes by tag, so a page recycled to a different URL is not found and
                // the bitmap is dropped.
                View view = adapter.viewPager.findViewWithTag(imageUrl);
                //关闭进度条
                View progressBarView  = adapter.viewPager.findViewWithTag(imageUrl+"_ProgressBar");
                // The progress bar is hidden even when the bitmap is null, so a failed load does
                // not leave it spinning.
                if(progressBarView!=null){
                    ProgressBar progressBar = ((ProgressBar)progressBarView);
                    progressBar.setProgress(0);
                    progressBar.setVisibility(View.GONE);
                }
                if(view !=null && bitmap != null){
                    if(view!=null){
                        if (view instanceof ImageView) {
                            ((ImageView)view).setImageBitmap(bitmap);
                        } else {
                            view.setBackgroundDrawable(new BitmapDrawable(bitmap));
                        }
                    }
                }
                break;
            // channel image loaded, tagged by position and url
            case 300:
                Map data = (HashMap)msg.obj;
                Integer position = (Integer)data.get("position");
                // The key must match the tag format in getView exactly: position, "_", url.
                RoundImageView channelImage = (RoundImageView)listAdapter.listView.findViewWithTag(position + "_" + data.get("imageUrl"));
                if (channelImage != null && data.get("bitmap") != null) {
                    channelImage.setImageBitmap((Bitmap)data.get("bitmap"));
                }
                break;
        }
    }
}
