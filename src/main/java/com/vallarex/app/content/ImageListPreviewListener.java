/*
 * Preview handler that asks the host for a preview only while at least one image is pending;
 * otherwise taps do nothing.
 */
package com.vallarex.app.content;

import android.view.View;

import com.vallarex.app.activity.ImageActivity;

class ImageListPreviewListener   implements View.OnClickListener {
  final ImageListFragment owner;

  ImageListPreviewListener( ImageListFragment fragment) {
    owner = fragment;
  }

  public void onClick(View v) {
    if (ImageActivity.pendingCount > 0) {
      owner.listener.onPreview();
    }
  }



}
