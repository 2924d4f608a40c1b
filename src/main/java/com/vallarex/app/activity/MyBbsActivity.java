/*
 * Both list fragments are made once and added to the same frame in one transaction. After that,
 * showTab toggles them: it shows one, hides the other and marks the matching tab view selected.
 * The back view and the two tab views share this activity as their click listener and are told
 * apart by id.
 */
package com.vallarex.app.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import com.vallarex.app.belles.R;
import com.vallarex.app.content.BbsListFragment;
import com.vallarex.app.framework.util.ScreenUtil;

/**
 * 我的帖子：收藏的帖子（type 1）和参与的帖子（type 2）两页。
 */
public class MyBbsActivity extends BaseActivity implements View.OnClickListener {
	BbsListFragment favoriteFragment;
	BbsListFragment joinedFragment;

	private void initViews() {
		findViewById(R.id.navigation).getLayoutParams().height = ScreenUtil.getNavigationHeight();
		findViewById(R.id.backImage).setOnClickListener(this);
		findViewById(R.id.tab_0).setOnClickListener(this);
		findViewById(R.id.tab_1).setOnClickListener(this);
	}

	private void initFragments() {
		favoriteFragment = new BbsListFragment();
		favoriteFragment.setType(1);
		joinedFragment = new BbsListFragment();
		joinedFragment.setType(2);
		// Both are added together, so the showTab(0) that follows leaves only the favourites
		// visible; showTab needs both fields to be set.
		getSupportFragmentManager().beginTransaction()
				.add(R.id.activity_frame, favoriteFragment)
				.add(R.id.activity_frame, joinedFragment)
				.commit();
		showTab(0);
	}

	/** 0 shows the favourites, 1 the posts taken part in. */
	final void showTab(int index) {
		FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
		// Any index other than 0 shows the joined posts, while a tab view is selected only for 0
		// or 1.
		if (index == 0) {
			transaction.show(favoriteFragment).hide(joinedFragment);
		} else {
			transaction.show(joinedFragment).hide(favoriteFragment);
		}
		transaction.commit();
		findViewById(R.id.tab_0).setSelected(index == 0);
		findViewById(R.id.tab_1).setSelected(index == 1);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.backImage:
			finish();
			break;
		case R.id.tab_0:
			showTab(0);
			break;
		case R.id.tab_1:
			showTab(1);
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.mybbs_activity);
		initViews();
		initFragments();
	}
}
