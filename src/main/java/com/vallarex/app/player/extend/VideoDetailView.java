package com.vallarex.app.player.extend;

import android.app.Activity;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.vallarex.app.player.PlayList;
import com.vallarex.service.store.model.Video;

/**
 * The playing video's title, and its description when asked for, shown in the player's top bar.
 * The description is left out in landscape.
 */
public class VideoDetailView extends LinearLayout {
	private final PlayList playList;
	private final TextView titleView;
	private final TextView descView;
	private boolean showDesc;
	private boolean landscape;

	public VideoDetailView(Activity activity, PlayList playList) {
		super(activity);
		this.playList = playList;
		setOrientation(VERTICAL);
		setGravity(Gravity.CENTER_VERTICAL);
		// The left is kept free for the bar's back button, the right for its share, feedback and download.
		int side = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 48, getResources().getDisplayMetrics());
		// The left padding is one 48 dp button and the right is three. For example, at density 3
		// this is 144 px left and 432 px right.
		setPadding(side, 0, side * 3, 0);
		titleView = new TextView(activity);
		titleView.setTextColor(0xFFFFFFFF);
		titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
		titleView.setSingleLine(true);
		titleView.setEllipsize(TextUtils.TruncateAt.END);
		descView = new TextView(activity);
		descView.setTextColor(0xFFCCCCCC);
		descView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
		descView.setMaxLines(2);
		addView(titleView);
		addView(descView);
	}

	public void setVideoDesc(boolean showDesc) {
		this.showDesc = showDesc;
		refresh();
	}

	/**
	 * Sets the text only; the description's visibility changes on refresh.
	 */
	public void setCurVideo(Video video) {
		titleView.setText(video.getTitle());
		descView.setText(video.getMemo());
	}

	/**
	 * Records the orientation only; the view follows on the next refresh or setVideoDesc.
	 */
	public void onPortrait() {
		landscape = false;
	}

	public void onLandscape() {
		landscape = true;
	}

	public void refresh() {
		// The description shows only when asked for and in portrait. GONE frees its space, so the
		// centred title stands alone.
		descView.setVisibility(showDesc && !landscape ? VISIBLE : GONE);
		requestLayout();
	}
}
