/*
 * Keeps the activity, the player's root view and the horizontal scroll view found in it by id; the
 * lookup is done once, in the constructor.
 */
package com.vallarex.app.player;

import android.app.Activity;
import android.view.View;
import android.widget.HorizontalScrollView;

import com.vallarex.app.belles.R;

public class RelationVideosHolder {

	private HorizontalScrollView relationScroll;
	private View rootView;
	private Activity activity;


	public RelationVideosHolder(Activity activity, View rootView) {
		this.activity = activity;
		this.rootView = rootView;
		relationScroll = (HorizontalScrollView) rootView.findViewById(R.id.hsv_relation_videos);
		
	}

}
