/*
 * Binds one checkbox to the boolean "isxuanzhuan" in the private "setting" preferences, true when
 * never stored, and writes each change back at once; the back image closes the page.
 */
package com.vallarex.app.activity;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import com.vallarex.app.belles.R;
import com.vallarex.app.framework.util.ScreenUtil;

/**
 * 设置：播放时视频是否随手机旋转（"setting" 里的 "isxuanzhuan"，PlayFragment 读取，默认开）。
 */
public class SettingActivity extends BaseActivity implements View.OnClickListener,
		CompoundButton.OnCheckedChangeListener {
	SharedPreferences preferences;

	private void initViews() {
		findViewById(R.id.navigation).getLayoutParams().height = ScreenUtil.getTitleBarHeight();
		findViewById(R.id.backImage).setOnClickListener(this);
		CheckBox rotateBox = (CheckBox) findViewById(R.id.rotate_check);
		// The stored value is set before the listener is attached, so showing it does not write it
		// back.
		rotateBox.setChecked(preferences.getBoolean("isxuanzhuan", true));
		rotateBox.setOnCheckedChangeListener(this);
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		preferences.edit().putBoolean("isxuanzhuan", isChecked).commit();
	}

	@Override
	public void onClick(View v) {
		finish();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.setting_activity);
		// Must run before initViews, which reads the preferences for the checkbox's first state.
		preferences = getSharedPreferences("setting", Context.MODE_PRIVATE);
		initViews();
	}
}
