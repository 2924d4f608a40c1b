package com.vallarex.app.content;

/**
 * Creates the download listener and registers it with the recommend fragment's DownloadManager.
 */
class RecommendRegisterTask implements Runnable {

	final RecommendFragment fragment;

	RecommendRegisterTask(final RecommendFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void run() {
		// The instance is kept on the fragment so the same one can be passed to
		// removeOnChangeListener.
		fragment.changeListener = new RecommendChangeListener(fragment);
		fragment.downloadManager.setOnChangeListener(fragment.changeListener);
	}

}
