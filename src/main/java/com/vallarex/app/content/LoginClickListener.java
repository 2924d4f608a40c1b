/*
 * Starts LoginActivity when the UserTaskFragment login button is clicked, launching through the
 * fragment's startActivity with the fragment's attached activity as the intent context.
 */
package com.vallarex.app.content;

import android.content.Intent;
import android.view.View;

import com.vallarex.app.activity.LoginActivity;

/**
 * 登录点击事件
 */
class LoginClickListener implements View.OnClickListener{

    final UserTaskFragment fragment;
    LoginClickListener(final UserTaskFragment fragment){
        this.fragment=fragment;
    }

    @Override
    public void onClick(View v) {
        /**登录窗口**/
        Intent intent=new Intent(fragment.attachedActivity,LoginActivity.class);
        fragment.startActivity(intent);
    }
}
