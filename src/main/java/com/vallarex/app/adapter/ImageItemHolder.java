/*
 * Holds the image, layout, memo and title views for one image row.
 */
package com.vallarex.app.adapter;

import android.widget.RelativeLayout;
import android.widget.TextView;

import com.vallarex.app.ui.widget.FilletImageView;

class ImageItemHolder
{
  FilletImageView image;
  RelativeLayout layout;
  TextView memo;
  TextView title;
}
