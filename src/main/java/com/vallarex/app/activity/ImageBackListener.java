/*
 * Click listener that closes the ImageActivity it holds by calling finish on it.
 */
package com.vallarex.app.activity;

import android.view.View;

class ImageBackListener implements View.OnClickListener {
    final ImageActivity activity;

    ImageBackListener(ImageActivity imageActivity) {
        this.activity = imageActivity;
    }

    @Override
    public void onClick(View v) {
        this.activity.finish();
    }
}
