/*
 * Makes an EditText on UserInfoActivity show its cursor once the user lifts a finger from it.
 */
package com.vallarex.app.activity;

import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

/**
 * 文本框触碰事件
 * 
 * 
 */
class EditTextTouchListener implements View.OnTouchListener {
	final UserInfoActivity activity;

	final EditText editText;

	EditTextTouchListener(UserInfoActivity activity, EditText editText) {
		this.activity=activity;
		this.editText=editText;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {

		if(event.getAction() ==MotionEvent.ACTION_UP)
		{
			editText.setCursorVisible(true);
		}
		// Returning false leaves the event unconsumed, so the EditText still handles the touch
		// itself.
		return false;
	}

}
