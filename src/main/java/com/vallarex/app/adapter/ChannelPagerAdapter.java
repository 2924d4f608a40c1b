/*
 * Serves pages to a FragmentStatePagerAdapter from a caller-supplied list of BaseFragment. The
 * page count, each page and each page title all read that list by position. The field is public
 * and holds the caller's own list, so after changing it the caller must call notifyDataSetChanged
 * for the pager to pick up the change.
 */
package com.vallarex.app.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.view.ViewGroup;

import com.vallarex.app.content.BaseFragment;

import java.util.List;

public class ChannelPagerAdapter extends FragmentStatePagerAdapter {
  public List<BaseFragment> fragments;

  public ChannelPagerAdapter(FragmentManager fragmentManager, List<BaseFragment> fragments) {
    super(fragmentManager);
    this.fragments = fragments;
  }
  
  public BaseFragment getPageItem(int position)
  {
    return fragments.get(position);
  }
  
  public void destroyItem(ViewGroup container, int param, Object object) {
    super.destroyItem(container,param, object);
  }
  
  public int getCount()
  {
    return fragments.size();
  }
  
  public Fragment getItem(int position)
  {
    return getPageItem(position);
  }
  
  public CharSequence getPageTitle(int position)
  {
    // The tab title comes from the fragment itself; an out-of-range position throws from List.get.
    return fragments.get(position).getTitle();
  }


}
