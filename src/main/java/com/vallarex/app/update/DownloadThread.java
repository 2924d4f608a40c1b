package com.vallarex.app.update;

import com.vallarex.app.framework.util.FileUtil;
import com.vallarex.app.framework.util.JsonUtil;
import com.vallarex.app.framework.util.LogUtil;
import com.vallarex.service.store.model.Version;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Fetches the apk of a newer version into FileUtil.getStorageDir()+"app.apk". When the whole file is
 * there, the version is recorded as downloaded (state 2) in the "version" file that UpdateManager
 * loads, handed to the manager as its cached version, and the manager's listeners are told.
 */
public class DownloadThread extends Thread {
	private static final String TAG = "DownloadThread";

	private final UpdateManager manager;

	private final Version version;

	/**
	 * volatile because this thread sets it and others read it; it becomes true after success and
	 * failure alike.
	 */
	private volatile boolean finished = false;

	public DownloadThread(UpdateManager manager, Version version) {
		this.manager = manager;
		this.version = version;
	}

	public boolean isFinished() {
		return finished;
	}

	@Override
	public void run() {
		String apkPath = FileUtil.getStorageDir() + "app.apk";
		HttpURLConnection connection = null;
		try {
			connection = (HttpURLConnection) new URL(version.getUrl()).openConnection();
			connection.setConnectTimeout(15000);
			connection.setReadTimeout(30000);
			// Any reply other than 200 counts as a failure, so an error page is never saved as the
			// apk.
			if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
				throw new IllegalStateException("HTTP " + connection.getResponseCode());
			}
			InputStream in = connection.getInputStream();
			OutputStream out = new FileOutputStream(new File(apkPath));
			try {
				byte[] buffer = new byte[8192];
				int count;
				while ((count = in.read(buffer)) != -1) {
					out.write(buffer, 0, count);
				}
			} finally {
				// Both streams are closed even when a read or write fails.
				out.close();
				in.close();
			}
			//下载完成，记录为已缓存的版本
			version.setState(2);
			FileUtil.writeFile(FileUtil.getStorageDir() + "version", JsonUtil.toJson(version));
			manager.setCachedVersion(version);
			manager.notifyListeners();
		} catch (Exception e) {
			LogUtil.log(TAG, "apk download failed: " + e);
			// A partial apk is deleted so it cannot be taken for a finished one.
			FileUtil.deleteFile(apkPath);
		} finally {
			if (connection != null) {
				connection.disconnect();
			}
			finished = true;
		}
	}
}
