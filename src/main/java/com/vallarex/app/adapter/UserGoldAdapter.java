/*
 * Lists a user's gold records as rows of date, name and signed amount. The three column widths are
 * split from ScreenUtil.screenWidth when a row view is first inflated. Each bind fills the three
 * texts from the item at that position, and a null list shows no rows.
 */
package com.vallarex.app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.vallarex.app.belles.R;
import com.vallarex.app.framework.util.ScreenUtil;
import com.vallarex.service.store.model.UserGoldItem;

import java.util.List;

public class UserGoldAdapter extends BaseAdapter
{
  private Context context;
  private List<UserGoldItem> items;
  
  public UserGoldAdapter(Context context, List<UserGoldItem> items)
  {
    this.context = context;
    this.items = items;
  }
  
  public int getCount()
  {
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
    UserGoldViewHolder holder;
    if (convertView == null)
    {
      convertView = LayoutInflater.from(this.context).inflate(R.layout.usergolditem_adapter, null);
      holder = new UserGoldViewHolder();
      holder.date = ((TextView)convertView.findViewById(R.id.optData));
      holder.name = ((TextView)convertView.findViewById(R.id.opt));
      holder.gold = ((TextView)convertView.findViewById(R.id.optgold));
      // The columns take 30%, 50% and 20% of the screen width; at 1080 px that is 324, 540 and
      // 216, rounded by Math.round. They are set only when a view is inflated, so the width read
      // then stays with that view.
      holder.date.getLayoutParams().width = Math.round(ScreenUtil.screenWidth * 0.3F);
      holder.name.getLayoutParams().width = Math.round(ScreenUtil.screenWidth * 0.5F);
      holder.gold.getLayoutParams().width = Math.round(ScreenUtil.screenWidth * 0.2F);
      convertView.setTag(holder);
    }
    else
    {
      holder = (UserGoldViewHolder)convertView.getTag();
    }
    holder.date.setText(this.items.get(position).getCreateDt());
    holder.name.setText(this.items.get(position).getName());
    // A positive amount gets a leading "+" (5 gives "+5"), a negative one is shown as "-" plus its
    // absolute value (-5 gives "-5"), and zero falls through to print "0".
    if (this.items.get(position).getGold() > 0)
    {
      holder.gold.setText("+" + this.items.get(position).getGold());
      return convertView;
    }
    if (this.items.get(position).getGold() < 0)
    {
      holder.gold.setText("-" + Math.abs(this.items.get(position).getGold()));
      return convertView;
    }
    holder.gold.setText(this.items.get(position).getGold() + "");
    return convertView;
  }
}
