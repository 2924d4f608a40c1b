/*
 * Base screen that reports each pause and resume to ActivityTracker, passing itself, after the
 * framework's own lifecycle handling has run.
 */
package com.vallarex.app.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.vallarex.app.support.ActivityTracker;

public class BaseActivity extends FragmentActivity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
	
	@Override
	public void onPause() {
		super.onPause();
		ActivityTracker.recordPause(this);
	}
	
	@Override
	public void onResume() {
		super.onResume();
		ActivityTracker.recordResume(this);
          
	}

    
}
