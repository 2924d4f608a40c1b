/*
 * Confirm handler: with at least one pending image, it notifies the host and disables the button
 * so a second tap cannot confirm again. refreshSelection or a 2000 handler message re-enables it
 * while the count is positive.
 */
package com.vallarex.app.content;

import android.view.View;

import com.vallarex.app.activity.ImageActivity;

class ImageListConfirmListener  implements View.OnClickListener {
  final ImageListFragment owner;

  ImageListConfirmListener( ImageListFragment fragment) {
    owner = fragment;
  }

  public void onClick(View v) {
    if (ImageActivity.pendingCount > 0) {
      owner.listener.onConfirm();
      owner.confirmButton.setEnabled(
          false);
    }
  }




}
