/*
 * Caches a gold row's date, amount and name text views, stored as the row view's tag.
 */
package com.vallarex.app.adapter;

import android.widget.TextView;

class UserGoldViewHolder
{
  TextView date;
  TextView gold;
  TextView name;
}
