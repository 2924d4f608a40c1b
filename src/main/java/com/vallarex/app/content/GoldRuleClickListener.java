/*
 * Opens the gold rule page through ChannelNavigator.startWebUrl with the rule title. The current
 * time in milliseconds is appended as the t parameter, so each click requests a distinct address.
 */
package com.vallarex.app.content;

import android.view.View;

import com.vallarex.app.support.ChannelNavigator;

/**
 * 规则点击事件
 */
class GoldRuleClickListener implements View.OnClickListener{
    final UserTaskFragment fragment;

    GoldRuleClickListener(final UserTaskFragment fragment){
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        //打开规则说明页面
        ChannelNavigator.startWebUrl(fragment.attachedActivity,"http://www.videoapp.example/app/rule/gold_rule_1.0.htm?t="+System.currentTimeMillis(),"美丽币规则说明");
    }
}
