/*
 * Caches a pager page's image and progress bar so that a recycled page is rebound without view
 * lookups.
 */
package com.vallarex.app.adapter;

import android.widget.ImageView;
import android.widget.ProgressBar;

class ImagePagerHolder {
    final ImagePagerAdapter adapter;
    ProgressBar progressBar;
    ImageView imageView;

    ImagePagerHolder(ImagePagerAdapter adapter){
        this.adapter = adapter;
    }

}
