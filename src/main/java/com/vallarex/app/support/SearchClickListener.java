/*
 * Click listener that opens SearchActivity from the context given at construction and ignores the
 * clicked view. No new-task flag is set, so that context is normally an Activity.
 */
package com.vallarex.app.support;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.vallarex.app.activity.SearchActivity;

public final class SearchClickListener implements View.OnClickListener {
    final Context context;

    public SearchClickListener(Context context) {
        this.context = context;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(context, SearchActivity.class);
        context.startActivity(intent);
    }
}
