package com.vallarex.app.activity;

import android.view.View;

/**
 * Closes the login screen.
 */
class LoginFinishListener implements View.OnClickListener {
    final LoginActivity activity;

    LoginFinishListener(LoginActivity loginActivity) {
        this.activity = loginActivity;
    }

    @Override
    public void onClick(View v) {
        this.activity.finish();
    }
}
