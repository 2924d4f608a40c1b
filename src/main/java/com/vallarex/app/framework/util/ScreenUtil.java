package com.vallarex.app.framework.util;

import android.content.res.Resources;
import android.util.DisplayMetrics;

/**
 * Screen size in pixels and the sizes of the app's views, derived from the screen width so the
 * layout keeps its proportions on every screen.
 */
public class ScreenUtil {

	/**
	 * This is public and settable, and every size below follows a new value.
	 */
	public static int screenWidth;

	public static int screenHeight;

	static {
		// Read once, when the class loads. Nothing here updates the values, so they keep that
		// moment's size, e.g. across a rotation.
		DisplayMetrics metrics = Resources.getSystem().getDisplayMetrics();
		screenWidth = metrics.widthPixels;
		screenHeight = metrics.heightPixels;
	}

	public static int getScreenWidth() {
		return screenWidth;
	}

	public static int getScreenHeight() {
		return screenHeight;
	}

	/** Height of a screen's top bar (the "navigation" view): 96 px on a 720 px wide screen. */
	public static int getNavigationHeight() {
		return screenWidth * 2 / 15;
	}

	/** The top bar of the user screens, as high as the other screens' top bar. */
	public static int getTitleBarHeight() {
		return getNavigationHeight();
	}

	/** The channel page's top block, which holds the channel's image, name and counts. */
	public static int getChannelNavigationHeight() {
		return screenWidth / 3;
	}

	/** Height of a tab indicator row. */
	public static int getIndicatorHeight() {
		// 80 px on a 720 px wide screen.
		return screenWidth / 9;
	}

	/** Side of an icon in a top bar (search, ok, menu). */
	public static int getSearchIconSize() {
		return screenWidth / 15;
	}

	public static int getTitleIconSize() {
		return getSearchIconSize();
	}

	public static int getMenuIconSize() {
		return getSearchIconSize();
	}

	/** Width of a video row's picture in the lists: two fifths of the screen. */
	public static int getImageWidth() {
		// 288 px wide on a 720 px screen, beside a 180 px height.
		return screenWidth * 2 / 5;
	}

	/** Height of a video row's picture (and of the title block beside it). */
	public static int getImageHeight() {
		return screenWidth / 4;
	}

	public static int getItemImageWidth() {
		return getImageWidth();
	}

	public static int getItemImageHeight() {
		return getImageHeight();
	}

	public static int getThumbWidth() {
		return getImageWidth();
	}

	public static int getThumbHeight() {
		return getImageHeight();
	}

	public static int getThumbnailHeight() {
		return getImageHeight();
	}

	/** Height of the cover over (or of) a video row's picture, as high as the picture. */
	public static int getCoverHeight() {
		return getImageHeight();
	}

	/** Height of a full-width video picture (16:9), as at the head of a post. */
	public static int getVideoImageHeight() {
		// 405 px on a 720 px wide screen.
		return screenWidth * 9 / 16;
	}

	/** Height of the picture at the top of the user centre. */
	public static int getSettingImageHeight() {
		return screenWidth / 2;
	}
}
