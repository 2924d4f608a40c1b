package com.vallarex.app.adapter;

import android.view.View;
import android.view.ViewGroup;

import com.vallarex.app.support.ToastHelper;

/**
 * A row click only shows a fixed toast.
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
    ToastHelper.getInstance(group.getContext()).show("test111");
  }
}
