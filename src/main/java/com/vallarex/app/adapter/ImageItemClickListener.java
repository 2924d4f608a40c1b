/*
 * Reacts to a tap on a grid picture. In browse mode it passes the path to the adapter's handler.
 * In selection mode it toggles the picture in ImageActivity.selectedImages, keeps pendingCount in
 * step and updates the mark and tint in place.
 */
package com.vallarex.app.adapter;

import android.graphics.Color;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;

import com.vallarex.app.activity.ImageActivity;
import com.vallarex.app.belles.R;
import com.vallarex.app.support.ToastHelper;

class ImageItemClickListener implements View.OnClickListener{
    final ImageGridAdapter adapter ;
    final String path;
    final ImageView mImageView;
    final ImageView imageView;
    ImageItemClickListener(ImageGridAdapter adapter,String path,ImageView mImageView,ImageView imageView){
        this.adapter = adapter;
        this.path=path;
        this.mImageView = mImageView;
        this.imageView = imageView;
    }
    @Override
    public void onClick(View v) {
        if(adapter.mode ==1){
            Message msg = new Message();
            // What 1000 carries the tapped path in browse mode.
            msg.what = 1000;
            msg.obj = path;
            adapter.handler.sendMessage(msg);
        } else {
            // Stays true unless the cap blocks an add, so the handler hears only of real changes.
            boolean changed = true;
            if(ImageActivity.selectedImages.contains(path.toLowerCase())){
                //从已选中列表移除
                ImageActivity.selectedImages.remove(path.toLowerCase());
                ImageActivity.pendingCount--;
                mImageView.setImageResource(R.drawable.picture_unselected);
                imageView.setColorFilter(null);
            } else {
                //如果最多可选数量大于0且与已选择的总数相等 提示已选择足够图片，不做任何处理
                if(ImageActivity.maxCount>0 && ImageActivity.maxCount==ImageActivity.pendingCount){
                    // With maxCount 9 and 9 pictures already chosen, a tenth tap only shows a
                    // toast; a maxCount of 0 or less sets no cap.
                    ToastHelper.getInstance(adapter.activity).showMessage("你最多只能选择"+ImageActivity.maxCount+"张照片");
                    changed = false;
                } else {
                    //添加到已选中列表
                    ImageActivity.selectedImages.add(path.toLowerCase());
                    ImageActivity.pendingCount++;
                    mImageView.setImageResource(R.drawable.pictures_selected);
                    imageView.setColorFilter(Color.parseColor("#77000000"));
                }
            }
            if(changed){
                Message msg = new Message();
                // What 2000 reports an added or removed selection, together with its path.
                msg.what = 2000;
                msg.obj = path;
                adapter.handler.sendMessage(msg);
            }
        }
    }
}
