package com.vallarex.app.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import com.vallarex.app.belles.R;
import com.vallarex.app.content.HistoryFragment;
import com.vallarex.app.content.OfflineFragment;
import com.vallarex.app.content.ToggleListener;
import com.vallarex.app.framework.util.ScreenUtil;

/**
 * 我的视频：观看记录（可清空）和已保存的离线视频两页。
 */
public class MyVideoActivity extends BaseActivity implements View.OnClickListener, ToggleListener {
	HistoryFragment historyFragment;
	OfflineFragment offlineFragment;
	/** True while the history page shows a list, which is when it can be cleared. */
	boolean historyShown = false;
	int tab = 0;

	private void initViews() {
		findViewById(R.id.navigation).getLayoutParams().height = ScreenUtil.getNavigationHeight();
		findViewById(R.id.backImage).setOnClickListener(this);
		findViewById(R.id.tab_0).setOnClickListener(this);
		findViewById(R.id.tab_1).setOnClickListener(this);
		findViewById(R.id.iv_clear).setOnClickListener(this);
	}

	private void initFragments() {
		historyFragment = new HistoryFragment();
		offlineFragment = new OfflineFragment();
		getSupportFragmentManager().beginTransaction()
				.add(R.id.activity_frame, historyFragment)
				.add(R.id.activity_frame, offlineFragment)
				.commit();
		showTab(0);
	}

	/** 0 shows the history, 1 the saved videos. */
	final void showTab(int index) {
		tab = index;
		FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
		if (index == 0) {
			transaction.show(historyFragment).hide(offlineFragment);
		} else {
			transaction.show(offlineFragment).hide(historyFragment);
		}
		transaction.commit();
		findViewById(R.id.tab_0).setSelected(index == 0);
		findViewById(R.id.tab_1).setSelected(index == 1);
		updateClearButton();
	}

	private void updateClearButton() {
		findViewById(R.id.iv_clear).setVisibility(tab == 0 && historyShown ? View.VISIBLE : View.GONE);
	}

	@Override
	public void onToggled(boolean state) {
		historyShown = state;
		updateClearButton();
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
		case R.id.iv_clear:
			historyFragment.clearHistory();
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.myvideo_activity);
		initViews();
		initFragments();
	}
}
