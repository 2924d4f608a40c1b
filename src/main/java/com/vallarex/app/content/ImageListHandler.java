/*
 * Receives grid messages for ImageListFragment. Message 1000 carries an image path in obj and
 * forwards it with the fragment's imageType to the host. Message 2000 refreshes the count label
 * and confirm button from ImageActivity.pendingCount, like refreshSelection but without redrawing
 * the grid.
 */
package com.vallarex.app.content;

import android.os.Handler;
import android.os.Message;

import com.vallarex.app.activity.ImageActivity;

class ImageListHandler extends Handler {
  final ImageListFragment owner;

  ImageListHandler( ImageListFragment fragment) {
    owner = fragment;
  }

  public void handleMessage(Message msg) {
    if (msg.what == 1000) {
      String imagePath = (String) msg.obj;
      owner.listener.onImageSelected(imagePath,owner.imageType);
    } else if(msg.what == 2000){
      // Uses views that exist only when imageType is not 1.
      owner.selectedCountView.setText(ImageActivity.pendingCount+"");
      if (ImageActivity.pendingCount > 0) {
        owner.confirmButton.setText("完成" + " (" + ImageActivity.pendingCount + ")");
      } else {
        owner.confirmButton.setText("完成");
      }
      owner.confirmButton.setEnabled(ImageActivity.pendingCount > 0);
    }
  }

  }
