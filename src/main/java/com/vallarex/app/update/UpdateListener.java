/*
 * Single callback that UpdateManager.notifyListeners invokes on each registered listener.
 */
package com.vallarex.app.update;

public interface UpdateListener {

	void onVersionChanged();
}
