/*
 * On every touch of a row it shows a toast with a fixed text. It returns false, so the event is
 * not consumed and the row's click listener still runs.
 */
package com.vallarex.app.adapter;

import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.vallarex.app.support.ToastHelper;

class RadioItemTouchListener implements View.OnTouchListener
{
  final RadioAdapter adapter;
  final ViewGroup group;

  RadioItemTouchListener(RadioAdapter adapter, ViewGroup group)
  {
    this.adapter = adapter;
    this.group = group;
  }
  
  @Override
  public boolean onTouch(View view, MotionEvent event)
  {
    ToastHelper.getInstance(group.getContext()).show("111");
    return false;
  }
}
