/*
 * Caches a suggestion row's text view, stored as the row view's tag.
 */
package com.vallarex.app.adapter;

import android.widget.TextView;

class SearchTipViewHolder
{
  TextView tipName;
}
