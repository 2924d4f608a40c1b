/*
 * Holds the views of one prize grid cell. They are found once at inflation and stored as the
 * cell's tag for reuse.
 */
package com.vallarex.app.adapter;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.vallarex.app.ui.extendviews.FlowLayout;

   class PrizeViewHolder {
		ImageView image;
		FlowLayout tagList;
		TextView productName;
		TextView exchangeButton;
		TextView statusTitle;
		RelativeLayout productCover;
		TextView memo;
		RelativeLayout memoLayout;
	}
