/*
 * Retries loading from the reload view; showLoading makes the loading view visible again so that
 * the next result can switch views.
 */
package com.vallarex.app.content;

import android.view.View;

class BbsReloadListener implements View.OnClickListener {
    final BbsFeedFragment owner;

    BbsReloadListener(BbsFeedFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        owner.showLoading();
        owner.loadData();
    }
}
