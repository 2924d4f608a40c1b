package com.vallarex.app.activity;

import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;

/**
 * Hides input panels while the reply list is scrolled and shows the top bar once the list leaves
 * its first item.
 */
class ReplyScrollListener implements AbsListView.OnScrollListener {
	final ForumItemActivity activity;
	boolean scrolling;
	int firstVisibleItem;

	ReplyScrollListener(ForumItemActivity forumItemActivity) {
		this.activity = forumItemActivity;
		this.scrolling = false;
		this.firstVisibleItem = 0;
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		// The top layout shows only after scrolling past the first item.
		if (firstVisibleItem == 0) {
			this.activity.topLayout.setVisibility(View.GONE);
		} else {
			this.activity.topLayout.setVisibility(View.VISIBLE);
		}
		this.firstVisibleItem = firstVisibleItem;
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		switch (scrollState) {
		// 1 is SCROLL_STATE_TOUCH_SCROLL. A finger drag closes the keyboard (flag 2,
		// HIDE_NOT_ALWAYS), the emoji panel and an open menu.
		case 1:
			this.scrolling = true;
			if (this.activity.getCurrentFocus() != null) {
				((InputMethodManager) this.activity.getSystemService("input_method"))
						.hideSoftInputFromWindow(this.activity.getCurrentFocus()
								.getWindowToken(), 2);
			}
			this.activity.replyKeyboardImage.setVisibility(4);
			this.activity.replyEmojiImage.setVisibility(0);
			this.activity.emojiconsLayout.setVisibility(8);
			// Here the toggle always sets menuVisible to false, so the menu is hidden (8 is GONE).
			if (this.activity.menuVisible) {
				this.activity.menuVisible = !this.activity.menuVisible;
				this.activity.menuLayout
						.setVisibility(!this.activity.menuVisible ? 8 : 0);
			}
			return;
		default:
			this.scrolling = false;
			return;
		}
	}
}
