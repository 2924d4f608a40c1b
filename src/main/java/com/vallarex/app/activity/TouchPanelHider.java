/*
 * Touch listener for ForumItemActivity that closes the emoji panel when a touch ends, showing the
 * emoji button again in place of the keyboard button.
 */
package com.vallarex.app.activity;

import android.view.MotionEvent;
import android.view.View;

class TouchPanelHider implements View.OnTouchListener {
    final ForumItemActivity activity;

    TouchPanelHider(ForumItemActivity forumItemActivity) {
        this.activity = forumItemActivity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            this.activity.replyKeyboardImage.setVisibility(View.INVISIBLE);
            this.activity.replyEmojiImage.setVisibility(View.VISIBLE);
            this.activity.emojiconsLayout.setVisibility(View.GONE);
        }
        // Returning false lets the touched view handle the event as usual.
        return false;
    }
}
