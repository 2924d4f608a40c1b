/*
 * Confirms through the host activity only while images are pending, then disables the button so
 * another tap does nothing until updateOkButton enables it again.
 */
package com.vallarex.app.content;

import android.view.View;

import com.vallarex.app.activity.ImageActivity;

class OkClickListener implements View.OnClickListener {
	
	final ImagePreviewFragment fragment;
	
	OkClickListener(final ImagePreviewFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public void onClick(View v) {
		if (ImageActivity.pendingCount > 0) {
			// Click confirm
			fragment.listener.onConfirm();
			fragment.okButton.setEnabled(false);
		}
		
	}
}
