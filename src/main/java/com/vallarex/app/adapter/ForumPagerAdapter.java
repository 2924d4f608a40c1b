/*
 * Serves a fixed list of BaseFragment pages to a ViewPager and takes each tab title from the
 * page's getTitle.
 */
package com.vallarex.app.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.ViewGroup;

import com.vallarex.app.content.BaseFragment;

import java.util.List;

public class ForumPagerAdapter extends FragmentPagerAdapter {
	
	private List<BaseFragment> pages;

	public ForumPagerAdapter(FragmentManager fm, List<BaseFragment> pages) {
		super(fm);
		this.pages = pages;
	}

	public BaseFragment getPage(int position) {
		return pages.get(position);
	}

	// only the pages at positions 0 and 4 are destroyed; the others are kept alive
	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		if(position==0||position==4){
			super.destroyItem(container, position, object);
		}
	}

	@Override
	public int getCount() {
		return pages.size();
	}

	@Override
	public Fragment getItem(int position) {
		// Returns a page that was already built instead of creating one; FragmentPagerAdapter
		// calls this only when no fragment is attached for the position.
		return getPage(position);
	}
	
	@Override
	public CharSequence getPageTitle(int position) {
		return pages.get(position).getTitle();
	}

}
