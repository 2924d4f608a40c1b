/*
 * Callbacks the host activity must provide; ImagePreviewFragment.onAttach enforces it.
 */
package com.vallarex.app.content;

public interface OnImageViewListener {

	public void onConfirm();
	
	public void onResult(int index,String img);
}
