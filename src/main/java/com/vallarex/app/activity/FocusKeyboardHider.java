/*
 * Focus listener for ForumItemActivity that hides the soft keyboard whenever the watched view
 * gains focus.
 */
package com.vallarex.app.activity;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

class FocusKeyboardHider implements View.OnFocusChangeListener {
    final ForumItemActivity activity;

    FocusKeyboardHider(ForumItemActivity forumItemActivity) {
        this.activity = forumItemActivity;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // Losing focus does nothing; HIDE_IMPLICIT_ONLY hides the keyboard only when the user did
        // not open it explicitly.
        if (hasFocus) {
            ((InputMethodManager) this.activity.getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(this.activity.getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_IMPLICIT_ONLY);
        }
    }
}
