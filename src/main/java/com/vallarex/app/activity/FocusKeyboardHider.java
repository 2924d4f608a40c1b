package com.vallarex.app.activity;

import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * Hides the soft keyboard whenever the watched view gains focus.
 */
class FocusKeyboardHider implements View.OnFocusChangeListener {
    final ForumItemActivity activity;

    FocusKeyboardHider(ForumItemActivity forumItemActivity) {
        this.activity = forumItemActivity;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus) {
            ((InputMethodManager) this.activity.getSystemService("input_method")).hideSoftInputFromWindow(this.activity.getCurrentFocus().getWindowToken(), 1);
        }
    }
}
