/*
 * Click listener for the reload icon on the task screen. Each click calls UserTaskFragment.reload,
 * which shows the loading panel and fetches the stats and tasks again.
 */
package com.vallarex.app.content;

import android.view.View;

/**
 * 用户签到数据重载
 */
class UserTaskReloadListener implements View.OnClickListener{

    final UserTaskFragment fragment;

    UserTaskReloadListener(final UserTaskFragment fragment){
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.reload();
    }
}
