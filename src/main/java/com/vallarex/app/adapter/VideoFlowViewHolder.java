/*
 * Keeps one VideoFlowAdapter cell's picture and chip row, stored in the cell's tag.
 */
package com.vallarex.app.adapter;

import com.vallarex.app.ui.extendviews.FlowLayout;
import com.vallarex.app.ui.staggeredGridView.ScaleImageView;

class VideoFlowViewHolder{
	ScaleImageView image;
	FlowLayout tagList;
	
}
