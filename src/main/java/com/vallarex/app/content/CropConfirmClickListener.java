/*
 * Confirm-button handler: clips the crop view to a Bitmap and passes it to the fragment's
 * callback.
 */
package com.vallarex.app.content;

import android.view.View;

class CropConfirmClickListener  implements View.OnClickListener {
  final ImageCropFragment owner;

  CropConfirmClickListener( ImageCropFragment fragment) {
    owner = fragment;
  }

  public void onClick(View v) {
    owner.callback.onCropped(owner.cropView.clip());
  }


}
