package com.vallarex.app.adapter;

import android.view.View;
import android.view.ViewGroup;

import com.vallarex.app.belles.R;

/**
 * A row click selects the row, as a click on its radio button does.
 */
class RadioItemClickListener implements View.OnClickListener
{
  final RadioAdapter adapter;
  final ViewGroup group;

  RadioItemClickListener(RadioAdapter adapter, ViewGroup group)
  {
    this.adapter = adapter;
    this.group = group;
  }
  
  @Override
  public void onClick(View view)
  {
    view.findViewById(R.id.radio_button).performClick();
  }
}
