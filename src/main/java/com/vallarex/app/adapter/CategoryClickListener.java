/*
 * Handles a tap on the category at a fixed position in CategoryAdapter: it logs an event with that
 * category's id, then opens CategoryListActivity with the category as the "category" extra, which
 * the cast requires to be Serializable.
 */
package com.vallarex.app.adapter;

import android.content.Intent;
import android.view.View;

import com.vallarex.app.activity.CategoryListActivity;
import com.vallarex.app.analytics.event.EventLogger;

import java.io.Serializable;

class CategoryClickListener implements View.OnClickListener {
	final CategoryAdapter adapter;
	final int position;

	CategoryClickListener(CategoryAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
	  EventLogger.reportEvent(1, 11, 36, adapter.categories.get(position).getCategoryId(), null, null, null);
		Intent intent = new Intent(adapter.context, CategoryListActivity.class);
		intent.putExtra("category", (Serializable) adapter.categories.get(position));
		adapter.context.startActivity(intent);
	}
}
