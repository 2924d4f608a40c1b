package com.vallarex.app.ui.viewpagerindicator;

import android.view.View;

/**
 * A tap on a tab turns the pager to that tab's page.
 */
class TabClickListener implements View.OnClickListener {
    final TabPageIndicator indicator;
    final int position;

    TabClickListener(TabPageIndicator indicator, int position) {
        this.indicator = indicator;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        // Goes through the indicator so the tab is marked at once, not only when the pager
        // reports.
        indicator.setCurrentItem(position);
    }
}
