/*
 * Hosts UserTaskFragment in the activity frame under a navigation bar sized by ScreenUtil, with a
 * back image that closes the page.
 */
package com.vallarex.app.activity;

import android.os.Bundle;
import android.view.View;

import com.vallarex.app.belles.R;
import com.vallarex.app.content.UserTaskFragment;
import com.vallarex.app.framework.util.ScreenUtil;

/**
 * 签到：用户的签到天数、美丽币和任务（UserTaskFragment）。
 */
public class SignActivity extends BaseActivity implements View.OnClickListener {

	@Override
	public void onClick(View v) {
		finish();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.sign_activity);
		// The bar takes the navigation height here, where the settings page uses the title bar
		// height.
		findViewById(R.id.navigation).getLayoutParams().height = ScreenUtil.getNavigationHeight();
		findViewById(R.id.backImage).setOnClickListener(this);
		getSupportFragmentManager().beginTransaction()
				.add(R.id.activity_frame, new UserTaskFragment())
				.commit();
	}
}
