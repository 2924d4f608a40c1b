/*
 * Scroll listener for the ForumItemActivity reply list. It shows topLayout only while the list is
 * scrolled away from the first item. It also stores, in its own fields, the first visible position
 * and whether a finger drag is in progress.
 */
package com.vallarex.app.activity;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;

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
		// A first visible index of 0 means the top of the list is showing, so the top layout is
		// hidden.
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
		// A finger drag closes the keyboard, the emoji panel and an open menu.
		case SCROLL_STATE_TOUCH_SCROLL:
			this.scrolling = true;
			// The keyboard is hidden only when some view has focus, because the call needs that
			// view's window token.
			if (this.activity.getCurrentFocus() != null) {
				((InputMethodManager) this.activity.getSystemService(Context.INPUT_METHOD_SERVICE))
						.hideSoftInputFromWindow(this.activity.getCurrentFocus()
								.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
			}
			this.activity.replyKeyboardImage.setVisibility(View.INVISIBLE);
			this.activity.replyEmojiImage.setVisibility(View.VISIBLE);
			this.activity.emojiconsLayout.setVisibility(View.GONE);
			// Here the toggle always sets menuVisible to false, so the menu is hidden.
			if (this.activity.menuVisible) {
				this.activity.menuVisible = !this.activity.menuVisible;
				this.activity.menuLayout
						.setVisibility(!this.activity.menuVisible ? View.GONE : View.VISIBLE);
			}
			return;
		// The idle and fling states both count as not scrolling.
		default:
			this.scrolling = false;
			return;
		}
	}
}
