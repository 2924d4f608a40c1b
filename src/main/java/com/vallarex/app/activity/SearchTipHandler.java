package com.vallarex.app.activity;

import android.os.Handler;
import android.os.Message;

/**
 * Message 100 from SearchTipAdapter carries the tapped tip, which is searched.
 */
class SearchTipHandler extends Handler {
	final SearchActivity activity;

	SearchTipHandler(SearchActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.what == 100) {
			// obj must hold a non-null String, since its length is read below.
			String tip = (String) msg.obj;
			// The placeholder row is not a keyword.
			if (!"暂无搜索建议".equals(tip)) {
				activity.search(tip);
				activity.searchEdit.setText(tip);
				// Puts the cursor after the tip, so typing continues at its end.
				activity.searchEdit.setSelection(tip.length());
			}
		}
	}
}
