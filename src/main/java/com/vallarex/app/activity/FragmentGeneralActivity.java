/*
 * Opens the fragment whose class name the caller passes in the extra "fragment", with the title
 * from the extra "title". The navigation bar is sized by ScreenUtil, and the back button gets a
 * FinishClickListener.
 */
package com.vallarex.app.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.widget.TextView;

import com.vallarex.app.belles.R;
import com.vallarex.app.content.BaseFragment;
import com.vallarex.app.framework.util.ScreenUtil;

public class FragmentGeneralActivity extends BaseActivity {
	
	private static String TAG = "FlowVideoActivity";
	
	private void initViews() {
		findViewById(R.id.navigation).getLayoutParams().height = ScreenUtil.getNavigationHeight();

		findViewById(R.id.backImage).setOnClickListener(new FinishClickListener(this));
	}
	
	private void loadFragment() {
		Intent intent = this.getIntent();
		String fragmentName = (String) intent.getSerializableExtra("fragment");
		String title = (String) intent.getSerializableExtra("title");
		
		// BaseFragment.instantiate builds the fragment from the name string. It is added to
		// activity_frame with no back-stack entry, and both extras are read as serializable
		// Strings.
		Fragment fragment = BaseFragment.instantiate(this, fragmentName);
		
		((TextView)findViewById(R.id.title)).setText(title);
		FragmentManager fragmentManager = getSupportFragmentManager();
		FragmentTransaction transaction = fragmentManager.beginTransaction();
		transaction.add(R.id.activity_frame, fragment).commit();
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.general_activity);
		initViews();
		loadFragment();
	}

}
