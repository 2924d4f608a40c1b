/*
 * Supplies pages of a recycling, auto-scrolling pager from a list of image paths. Mode 1 decodes
 * local files on the spot. Mode 2 tags each page's image and progress bar with the URL and starts
 * an asynchronous load; ImageLoadHandler then matches the result back to the page through
 * viewPager using those tags. Taps on any page are forwarded to the caller's handler.
 */
package com.vallarex.app.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.vallarex.app.belles.R;
import com.vallarex.app.support.UrlImageLoader;
import com.vallarex.app.ui.autoscrollviewpager.AutoScrollViewPager;
import com.vallarex.app.ui.autoscrollviewpager.RecyclingPagerAdapter;

import java.util.List;

public class ImagePagerAdapter extends RecyclingPagerAdapter {

    /**
     * 图片路径集合
     */
    private List<String> paths;
    /**
     * 上下文
     */
    private Context context;
    AutoScrollViewPager viewPager;
    /**
     * 图片读取完成通知
     */
    private Handler loadHandler;
    /**
     * 1 for local files and 2 for URLs; any other value binds no image.
     */
    int mode;

    Handler handler;

    public ImagePagerAdapter(Context context, List<String> paths, int mode, Handler handler, AutoScrollViewPager viewPager) {
        // Loads report to this handler, which looks pages up in viewPager, so viewPager has to be
        // the pager that shows this adapter for results to land.
        this.loadHandler = new ImageLoadHandler(this);
        this.context = context;
        this.paths = paths;
        this.mode = mode;
        this.handler = handler;
        this.viewPager = viewPager;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup container) {
        ImagePagerHolder holder;
        if (convertView == null) {
            holder = new ImagePagerHolder(this);
            convertView = LayoutInflater.from(container.getContext()).inflate(R.layout.imageview_adapter, null);
            holder.imageView = (ImageView) convertView.findViewById(R.id.image_src);
            holder.progressBar = (ProgressBar) convertView.findViewById(R.id.image_progressBar);
            convertView.setTag(holder);
        } else {
            holder = (ImagePagerHolder)convertView.getTag();
        }
        if(mode==1){
            holder.progressBar.setVisibility(View.GONE);
            // Decodes on the calling thread, at full size.
            Bitmap bitmap = BitmapFactory.decodeFile(paths.get(position));
            holder.imageView.setImageBitmap(bitmap);
        } else if(mode==2){
            if(paths.get(position)!=null){
                // Cleared so that a recycled page does not show the previous picture until the
                // load finishes.
                holder.imageView.setImageBitmap(null);
                //以图片地址标记ImageView，加载完成后据此查找
                holder.imageView.setTag(paths.get(position));
                holder.progressBar.setVisibility(View.VISIBLE);
                holder.progressBar.setTag(paths.get(position)+"_ProgressBar");
                UrlImageLoader.loadWideSized(paths.get(position),loadHandler,0,0);
            }
        }
        convertView.setOnClickListener(new ImagePagerClickListener(this));
        return convertView;
    }


    @Override
    public int getCount() {
        // Expects a non-null paths list.
        return paths.size();
    }
}
