/*
 * Retry-button handler: passes the fragment's current imageType to the callback's onRetry.
 */
package com.vallarex.app.content;

import android.view.View;

class CropRetryClickListener  implements View.OnClickListener {
  final ImageCropFragment owner;

  CropRetryClickListener( ImageCropFragment fragment) {
    owner = fragment;
  }

  public void onClick(View v) {
    owner.callback.onRetry(owner.imageType);
  }



}
