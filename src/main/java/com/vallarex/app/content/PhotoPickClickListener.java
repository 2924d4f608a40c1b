/*
 * Handles the two buttons of the avatar picker popup. It always closes the popup first, then
 * starts ImageActivity for a result: imageType 0 for the take-photo button and 1 for the
 * pick-photo button, each with quailty 100.
 */
package com.vallarex.app.content;

import android.content.Intent;
import android.view.View;

import com.vallarex.app.activity.ImageActivity;
import com.vallarex.app.belles.R;

/**
 * 照片选择上传处理器
 */
class PhotoPickClickListener implements View.OnClickListener{

    final UserCenterFragment fragment;

    PhotoPickClickListener(final UserCenterFragment fragment){
        this.fragment=fragment;
    }

    @Override
    public void onClick(View v) {
        Intent intent;
        fragment.popupWindow.dismiss();
        switch(v.getId()){
            case R.id.btn_take_photo:			//拍照功能,启动一下个Activity
                /*打开Activity*/
                intent = new Intent(fragment.attachedActivity, ImageActivity.class);
                intent.putExtra("imageType", 0);
                intent.putExtra("quailty", 100);
                // UserCenterFragment.onActivityResult uploads the returned image only for request
                // code 101, so this code must match there.
                fragment.startActivityForResult(intent, 101);
                break;
            case R.id.btn_pick_photo:			//从相册中选择
                /*打开Activity*/
                intent = new Intent(fragment.attachedActivity, ImageActivity.class);
                intent.putExtra("imageType", 1);
                intent.putExtra("quailty", 100);
                fragment.startActivityForResult(intent, 101);
        }
    }
}
