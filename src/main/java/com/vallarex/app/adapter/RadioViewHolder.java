/*
 * Caches one radio row's label and button, stored as the row view's tag.
 */
package com.vallarex.app.adapter;

import android.widget.RadioButton;
import android.widget.TextView;

class RadioViewHolder
{
  TextView label;
  RadioButton radio;
}
