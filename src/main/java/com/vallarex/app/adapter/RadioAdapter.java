/*
 * Backs a single-choice list of string labels, where each row holds a radio button and a text. The
 * selected index decides which row is checked when rows are bound. A click on a row or on its
 * button goes through RadioCheckClickListener, which updates the index, clears the old button and
 * reports the new position to the handler.
 */
package com.vallarex.app.adapter;

import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RadioButton;
import android.widget.TextView;

import com.vallarex.app.belles.R;

public class RadioAdapter extends BaseAdapter
{
  /**
   * The button last bound as checked, kept so a click on another row can uncheck it directly; it
   * is null until the selected row has been bound.
   */
  RadioButton checkedButton;
  Handler handler;
  public String[] items;
  /**
   * Index of the checked row; any value outside 0 to items.length - 1 leaves every row unchecked.
   */
  int selected;
  
  public RadioAdapter(String[] items, int selected, Handler handler)
  {
    this.items = items;
    this.selected = selected;
    this.handler = handler;
  }
  
  public String getLabel(int position)
  {
    return this.items[position];
  }
  
  public int getCount()
  {
    return this.items.length;
  }
  
  public Object getItem(int position)
  {
    return getLabel(position);
  }
  
  public long getItemId(int position)
  {
    return position;
  }
  
  public View getView(int position, View convertView, ViewGroup parent)
  {
    RadioViewHolder holder;
    if (convertView == null)
    {
      convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.radio_button, null);
      holder = new RadioViewHolder();
      holder.radio = ((RadioButton)convertView.findViewById(R.id.radio_button));
      holder.label = ((TextView)convertView.findViewById(R.id.radio_text));
      convertView.setTag(holder);
    }
    else
    {
      holder = (RadioViewHolder)convertView.getTag();
    }
    holder.label.setText(items[position]);
    // Both branches set the checked state, because a recycled view would otherwise keep its old
    // row's state.
    if (position == selected)
    {
      holder.radio.setChecked(true);
      checkedButton = holder.radio;
    }
    else
    {
      holder.radio.setChecked(false);
    }
    // Selection is driven by the radio button itself; a row click clicks it, and the touch
    // listener only shows a toast.
    holder.radio.setOnClickListener(new RadioCheckClickListener(this, position));
    convertView.setOnClickListener(new RadioItemClickListener(this, parent));
    convertView.setOnTouchListener(new RadioItemTouchListener(this, parent));
    return convertView;
  }
}
