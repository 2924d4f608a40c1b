/*
 * Binds image paths into grid cells for picking or browsing pictures. In mode 1 the cells are
 * plain and a tap sends the path to the handler. In any other mode each cell shows a select mark
 * and tint taken from the shared ImageActivity.selectedImages set, which ImageItemClickListener
 * toggles.
 */
package com.vallarex.app.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;

import com.vallarex.app.activity.ImageActivity;
import com.vallarex.app.belles.R;
import com.vallarex.app.ui.imageSelect.CommonAdapter;
import com.vallarex.app.ui.imageSelect.ViewHolder;

import java.util.List;

/**
 * 图片列表适配器
 */
public class ImageGridAdapter extends CommonAdapter {
    /**
     * 1 means browse-only; any other value enables selection.
     */
    int mode;
    private String dirPath;
    Activity activity;
    Handler handler;
    public ImageGridAdapter(Context context, List<String> datas, int layoutId, String dirPath,int mode,Handler handler) {
        super(context, datas, layoutId);
        this.dirPath = dirPath;
        this.mode = mode;
        this.activity = (Activity) context;
        this.handler = handler;
    }

    @SuppressLint("NewApi")
    public void bindImage(ViewHolder mh, String path) {
        mh.setImageResource(R.id.id_item_image, R.drawable.default_image);
        final ImageView mImageView = (ImageView) mh.getView(R.id.id_item_select);
        final ImageView imageView = (ImageView) mh.getView(R.id.id_item_image);
        if(dirPath!=null){
            // Names from a folder listing become full paths: directory /sdcard/DCIM and name a.jpg
            // give /sdcard/DCIM/a.jpg. This full path is the one matched against the selection and
            // sent on taps.
            path = dirPath+"/"+path;
        }
        mh.setImageByUrl(R.id.id_item_image, path);
        // Cleared before the selection check because a recycled cell may still carry the tint of a
        // selected picture.
        imageView.setColorFilter(null);
        if(mode ==1) {
            mImageView.setVisibility(View.GONE);
        } else{
            mh.setImageResource(R.id.id_item_select, R.drawable.picture_unselected);
            // Lowercased to match how ImageItemClickListener stores entries.
            if(ImageActivity.selectedImages.contains(path.toLowerCase())){
                mImageView.setImageResource(R.drawable.pictures_selected);
                imageView.setColorFilter(Color.parseColor("#77000000"));
            }
        }
        imageView.setOnClickListener(new ImageItemClickListener(this,path,mImageView,imageView));
    }

    @Override
    public void convert(ViewHolder holder, Object obj) {
        bindImage(holder, (String) obj);
    }
}
