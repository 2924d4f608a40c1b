package com.vallarex.app.content;

import android.support.v4.view.ViewPager;

/**
 * Reports the shown page to the host as a one-based index with its image path.
 */
class PageChangeListener implements ViewPager.OnPageChangeListener {

	final ImagePreviewFragment fragment;

	PageChangeListener(final ImagePreviewFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}

	@Override
	public void onPageScrolled(int position, float offset, int offsetPixels) {
	}

	@Override
	public void onPageSelected(int position) {
		// ViewPager positions start at 0, so the first page is reported as 1. selectedImages must
		// hold an entry for every page.
		fragment.listener.onResult(position + 1, fragment.selectedImages.get(position));
	}

}
