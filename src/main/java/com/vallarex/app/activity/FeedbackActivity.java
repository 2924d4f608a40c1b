/*
 * Shows two pages, feedback and FAQ, in a ViewPager whose tab indicator is hidden. Two layout
 * tabs, tab_0 and tab_1, stand in for the indicator, and their clicks go to
 * FeedbackTabClickListener and FaqTabClickListener, each given this activity. Whenever a page is
 * selected, onPageSelected calls selectTab so the highlighted tab matches the page. Moving to the
 * FAQ page also closes the soft keyboard of any focused view.
 */
package com.vallarex.app.activity;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.RelativeLayout;

import com.vallarex.app.adapter.ChannelPagerAdapter;
import com.vallarex.app.belles.R;
import com.vallarex.app.content.BaseFragment;
import com.vallarex.app.content.FaqFragment;
import com.vallarex.app.content.FeedbackFragment;
import com.vallarex.app.framework.util.ScreenUtil;
import com.vallarex.app.ui.extendviews.ViewPagerCompat;
import com.vallarex.app.ui.viewpagerindicator.TabPageIndicator;

import java.util.ArrayList;
import java.util.List;

public class FeedbackActivity extends BaseActivity implements OnPageChangeListener {
	protected ViewPagerCompat viewPager;
	private TabPageIndicator pagerIndicator;
	private RelativeLayout feedbackTab;
	/**
	 * Both tab fields are set in initViews, so selectTab must not run before it.
	 */
	private RelativeLayout faqTab;

	private void initViews() {
		findViewById(R.id.navigation).getLayoutParams().height = ScreenUtil.getNavigationHeight();
		findViewById(R.id.backImage).setOnClickListener(new FeedbackBackClickListener(this));
		feedbackTab = (RelativeLayout) this.findViewById(R.id.tab_0);
		feedbackTab.setOnClickListener(new FeedbackTabClickListener(this));
		faqTab = (RelativeLayout) this.findViewById(R.id.tab_1);
		faqTab.setOnClickListener(new FaqTabClickListener(this));
	}

	/**
	 * Both backgrounds are set on every call, so exactly one tab is highlighted. Resource id 0
	 * clears the other tab's background.
	 */
	final void selectTab(boolean feedback) {
		if (feedback) {
			feedbackTab.setBackgroundResource(R.drawable.tab_left_button);
			faqTab.setBackgroundResource(0);
		} else {
			feedbackTab.setBackgroundResource(0);
			faqTab.setBackgroundResource(R.drawable.tab_right_button);
		}
	}

	private void initPager() {
		viewPager = (ViewPagerCompat) findViewById(R.id.pager);
		pagerIndicator = (TabPageIndicator) findViewById(R.id.pagerindicator);
		List<BaseFragment> fragments = new ArrayList<BaseFragment>();
		FeedbackFragment feedbackFragment = new FeedbackFragment();
		feedbackFragment.setTitle("我的意见");
		FaqFragment faqFragment = new FaqFragment();
		faqFragment.setTitle("常见问题");
		// The order of adding fixes the page indexes: 0 is feedback and 1 is FAQ, which
		// onPageSelected relies on.
		fragments.add(feedbackFragment);
		fragments.add(faqFragment);
		ChannelPagerAdapter adapter = new ChannelPagerAdapter(getSupportFragmentManager(), fragments);
		viewPager.setAdapter(adapter);
		// The indicator still drives the pager and forwards page changes to this activity even
		// though its height is later set to zero.
		pagerIndicator.setViewPager(viewPager, 2);
		pagerIndicator.setOnPageChangeListener(this);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// This must come before setContentView, as the window feature cannot be requested
		// afterwards.
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		this.setContentView(R.layout.feedback_activity);

		// 加载返回按钮和标签按钮
		initViews();
		// 初始化分页
		initPager();
		// The margin setup needs viewPager, which initPager has just assigned.
		viewPager.setPageMargin(this.getResources().getDimensionPixelSize(R.dimen.page_margin_width));
		viewPager.setPageMarginDrawable(R.color.white);

		// The indicator is collapsed to zero height; feedbackTab and faqTab act as the visible tabs
		// instead.
		findViewById(R.id.pagerindicator).getLayoutParams().height = 0;
	}

	@Override
	public void onPageScrollStateChanged(int state) {

	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

	}

	@Override
	public void onPageSelected(int position) {
		// The keyboard is hidden only when a view has focus and is attached to a window; otherwise
		// getWindowToken would be null or getCurrentFocus would throw. HIDE_NOT_ALWAYS leaves a
		// keyboard that the user opened explicitly.
		if (position == 1) {
			if (this.getCurrentFocus() != null && this.getCurrentFocus().getWindowToken() != null) {
				InputMethodManager imm = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
				imm.hideSoftInputFromWindow(this.getCurrentFocus().getWindowToken(),
						InputMethodManager.HIDE_NOT_ALWAYS);
			}
		}
		// Position 0 highlights the feedback tab; any other position, here only 1, highlights the
		// FAQ tab.
		if (position == 0) {
			selectTab(true);
		} else {
			selectTab(false);
		}
	}

}
