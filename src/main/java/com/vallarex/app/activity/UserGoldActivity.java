package com.vallarex.app.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;

import com.vallarex.app.belles.R;
import com.vallarex.app.content.ExchangeFragment;
import com.vallarex.app.content.UserGoldFragment;
import com.vallarex.app.content.UserTaskFragment;
import com.vallarex.app.framework.util.ScreenUtil;

/**
 * 我的美丽币：任务和签到、美丽币明细、奖品兑换三页。
 */
public class UserGoldActivity extends BaseActivity implements View.OnClickListener {
	/** The signed-in user's gold balance, as the user state and the gold pages last told it. */
	public static Integer goldNum = 0;

	/**
	 * Created once per activity, so switching tabs reuses the same three instances.
	 */
	Fragment[] fragments;
	/**
	 * Order fixes the page index: TABS[i] shows fragments[i].
	 */
	private static final int[] TABS = {R.id.tab_0, R.id.tab_1, R.id.tab_2};

	private void initViews() {
		findViewById(R.id.navigation).getLayoutParams().height = ScreenUtil.getNavigationHeight();
		findViewById(R.id.backImage).setOnClickListener(this);
		for (int tab : TABS) {
			findViewById(tab).setOnClickListener(this);
		}
	}

	private void initFragments() {
		fragments = new Fragment[] {new UserTaskFragment(), new UserGoldFragment(), new ExchangeFragment()};
		showTab(0);
	}

	/**
	 * Shows page index (0 tasks, 1 history, 2 prizes) in place of the one shown; the page loads
	 * afresh as it resumes, so the balance and the record show what the last exchange left.
	 */
	final void showTab(int index) {
		// An index outside 0 to 2 throws before any tab changes.
		getSupportFragmentManager().beginTransaction().replace(R.id.activity_frame, fragments[index]).commit();
		for (int i = 0; i < TABS.length; i++) {
			// Exactly one tab ends up selected, the one just shown.
			findViewById(TABS[i]).setSelected(i == index);
		}
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.backImage) {
			finish();
			return;
		}
		// Only a click on one of TABS changes page; other ids fall through.
		for (int i = 0; i < TABS.length; i++) {
			if (v.getId() == TABS[i]) {
				showTab(i);
			}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.usergold_activity);
		initViews();
		// Opens on the tasks page.
		initFragments();
	}
}
