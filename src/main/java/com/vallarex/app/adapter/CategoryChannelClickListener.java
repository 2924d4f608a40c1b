/*
 * Starts CategoryActivity for the category at this position in the adapter's list, using the
 * adapter's context.
 */
package com.vallarex.app.adapter;

import android.content.Intent;
import android.view.View;

import com.vallarex.app.activity.CategoryActivity;

import java.io.Serializable;

/**
 * Opens CategoryActivity, the channels of the category, with the serialized category.
 */
class CategoryChannelClickListener implements View.OnClickListener {
	final CategoryAdapter adapter;
	final int position;

	CategoryChannelClickListener(CategoryAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(adapter.context, CategoryActivity.class);
		// The element is cast to Serializable to travel as the "category" extra; an element that
		// is not Serializable fails here with a ClassCastException.
		intent.putExtra("category", (Serializable) adapter.categories.get(position));
		adapter.context.startActivity(intent);
	}
}
