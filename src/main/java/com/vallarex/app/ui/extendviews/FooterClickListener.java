/*
 * Forwards clicks on the list footer to CustomListView.onFooterClick, so the list handles its own
 * footer taps.
 */
package com.vallarex.app.ui.extendviews;

import android.view.View;

/**
 * 点击事件监听器
 */
class FooterClickListener implements View.OnClickListener{
    final CustomListView listView;

    FooterClickListener(CustomListView listView){
        this.listView = listView;
    }

    @Override
    public void onClick(View view) {
        listView.onFooterClick();
    }
}
