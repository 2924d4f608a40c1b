package com.vallarex.app.adapter;

import android.os.Message;
import android.view.View;

/**
 * Changes the selection and reports the new index as what 1000.
 */
class RadioCheckClickListener implements View.OnClickListener
{
  final RadioAdapter adapter;
  final int position;

  RadioCheckClickListener(RadioAdapter adapter, int position)
  {
    this.adapter = adapter;
    this.position = position;
  }
  
  @Override
  public void onClick(View view)
  {
    adapter.selected = position;
    // The rebind checks the new row. The old button is then cleared; checkedButton is null while
    // no selected row has been bound.
    adapter.notifyDataSetChanged();
    if (adapter.checkedButton != null)
    {
      adapter.checkedButton.setChecked(false);
    }
    Message message = new Message();
    message.what = 1000;
    message.obj = Integer.valueOf(position);
    adapter.handler.sendMessage(message);
  }
}
