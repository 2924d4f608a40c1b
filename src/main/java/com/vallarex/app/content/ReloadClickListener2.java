package com.vallarex.app.content;

import android.view.View;

/**
 * 用户签到数据重载
 */
class ReloadClickListener2 implements View.OnClickListener{

    final UserTaskFragment fragment;

    ReloadClickListener2(final UserTaskFragment fragment){
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.reload();
    }
}
