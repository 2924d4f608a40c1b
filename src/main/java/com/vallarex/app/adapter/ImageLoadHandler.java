package com.vallarex.app.adapter;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import java.util.HashMap;
import java.util.Map;

/**
 * Receives finished loads (what 200) and puts each bitmap on the page tagged with its URL.
 */
class ImageLoadHandler extends Handler {
    final ImagePagerAdapter adapter;
    ImageLoadHandler(final ImagePagerAdapter adapter){
        this.adapter = adapter;
    }
    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 200:
                Map<String, Object> resMap = (HashMap<String, Object>) msg.obj;
                String imageUrl = (String) resMap.get("imageUrl");
                Bitmap bitmap = (Bitmap) resMap.get("bitmap");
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
        }
    }
}
