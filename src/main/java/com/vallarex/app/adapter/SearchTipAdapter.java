/*
 * Lists search-suggestion strings, one text row each, with alternating backgrounds and a centred
 * placeholder row. A row click passes its string to the handler through SearchTipClickListener, so
 * the adapter itself keeps no selection.
 */
package com.vallarex.app.adapter;

import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.vallarex.app.belles.R;

import java.util.List;

public class SearchTipAdapter extends BaseAdapter
{
  Handler handler;
  /**
   * The caller's own list, not a copy; changes to it show only after notifyDataSetChanged.
   */
  List<String> items;
  
  public SearchTipAdapter(List<String> items, Handler handler)
  {
    this.items = items;
    this.handler = handler;
  }
  
  public int getCount()
  {
    // A null list shows as an empty list rather than failing, but getItem still needs a non-null
    // list.
    if (this.items == null) {
      return 0;
    }
    return this.items.size();
  }
  
  public Object getItem(int position)
  {
    return this.items.get(position);
  }
  
  public long getItemId(int position)
  {
    return position;
  }
  
  public View getView(int position, View convertView, ViewGroup parent)
  {
    SearchTipViewHolder holder;
    if (convertView == null)
    {
      convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.search_tip_adapter, null);
      holder = new SearchTipViewHolder();
      holder.tipName = ((TextView)convertView.findViewById(R.id.tip_name));
      convertView.setTag(holder);
    }
    else
    {
      holder = (SearchTipViewHolder)convertView.getTag();
    }
    // Even rows are white; odd rows go back to the layout's plain background.
    if (position % 2 == 0) {
      convertView.setBackgroundColor(parent.getContext().getResources().getColor(R.color.white));
    } else {
      convertView.setBackgroundResource(0);
    }
    // The text is set on every bind, since a recycled view still carries its previous row's text.
    holder.tipName.setText(items.get(position));
    
    // The placeholder "暂无搜索建议" is centred; other rows go back to the layout's
    // Gravity.CENTER_VERTICAL.
    if ("暂无搜索建议".equals(items.get(position))) {
      ((RelativeLayout)convertView.findViewById(R.id.search_tip_layout)).setGravity(Gravity.CENTER);
    } else {
      ((RelativeLayout)convertView.findViewById(R.id.search_tip_layout)).setGravity(Gravity.CENTER_VERTICAL);
    }
    // A new listener on each bind ties the click to this row's current position, even when the
    // view is recycled.
    convertView.setOnClickListener(new SearchTipClickListener(this, position));
    return convertView;
  }
}
