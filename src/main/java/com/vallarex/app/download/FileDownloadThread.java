/*
 * Downloads one video's stream files in order on its own thread. run resolves the stream URLs
 * through VkParser when the DownloadInfo holds none, and sizes the completion flags and per-file
 * sizes to match. It then calls fetch for each file not yet flagged complete, retrying while the
 * shared retry count is below its limit. fetch streams into a part file, updates size and progress
 * on the shared DownloadInfo, and renames the part into place.
 */
package com.vallarex.app.download;

import com.vallarex.app.VallarexApp;
import com.vallarex.app.framework.util.LogUtil;
import com.vallarex.app.parser.VkParser;
import com.vallarex.service.store.db.Offline;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.ConnectException;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.net.UnknownHostException;
import java.util.List;

/**
 * Fetches the stream files of one video, one after the other, into savePath+"/file/1..N" (the
 * folder PlayFragment plays a downloaded video from). The stream URLs come from VkParser; each file
 * is written to savePath+"/N.part" first and moved into the folder when complete. A failed file is
 * tried again up to MAX_RETRY times, then the download ends in STATE_EXCEPTION.
 */
public class FileDownloadThread extends Thread {
	private static final String TAG = FileDownloadThread.class.getSimpleName();

	/**
	 * Compared with the retry count on DownloadInfo, which run raises by one after each failed
	 * fetch.
	 */
	private static final int MAX_RETRY = 3;

	private final DownloadInfo info;

	public FileDownloadThread(DownloadInfo info) {
		super("FileDownloadThread");
		this.info = info;
	}

	/**
	 * A cancel shows either as the state another thread sets on info or as interrupt(); fetch
	 * checks it after every read, so a cancel takes effect within one buffer.
	 */
	private boolean isCancelled() {
		return info.getState() == DownloadInfo.STATE_CANCEL || isInterrupted();
	}

	@Override
	public void run() {
		try {
			info.setState(DownloadInfo.STATE_DOWNLOADING);
			// URLs already present mean the download is resuming, so parsing is skipped and the
			// completion flags from the earlier run stay valid.
			if (info.getSegsUrl() == null || info.getSegsUrl().isEmpty()) {
				Offline offline = info.getOffline();
				List<String> urls = VkParser.getInstance().getVideoParser(offline.getHtml(), 0, VallarexApp.getVideoType(offline.getSeconds()));
				if (urls == null || urls.isEmpty()) {
					fail(DownloadInfo.EXCEPTION_NO_RESOURCES);
					return;
				}
				info.setSegsUrl(urls);
				info.setGetUrlTime(System.currentTimeMillis());
				info.setSegCount(urls.size());
				info.setSegsComplete(new boolean[urls.size()]);
				info.segsSize = new long[urls.size()];
			}
			File fileDir = new File(info.getSavePath(), "file");
			fileDir.mkdirs();
			// Files are numbered from 1, so index i-1 reads the URL list and the flag arrays.
			for (int i = 1; i <= info.getSegCount(); i++) {
				if (info.getSegsComplete()[i - 1]) {
					continue;
				}
				info.setSegId(i);
				while (!fetch(i, fileDir)) {
					if (isCancelled()) {
						return;
					}
					// fetch has already set the exception id of the last failure, so only the
					// state changes here.
					if (info.getRetry() >= MAX_RETRY) {
						info.setState(DownloadInfo.STATE_EXCEPTION);
						return;
					}
					info.setRetry(info.getRetry() + 1);
				}
			}
			info.setSize(info.getSegDownloadedSize());
			info.setDownloadedSize(info.getSegDownloadedSize());
			info.setFinishTime(System.currentTimeMillis());
			info.setProgress(100);
			info.setState(DownloadInfo.STATE_FINISH);
		} catch (RuntimeException e) {
			LogUtil.log(TAG, "download failed: " + e);
			fail(DownloadInfo.EXCEPTION_UNKNOWN_ERROR);
		} finally {
			// This runs on every exit, including the early returns: a cancelled download leaves no
			// folder behind, and startNext always lets the queue move on.
			if (info.getState() == DownloadInfo.STATE_CANCEL) {
				DownloadManager.deleteDir(new File(info.getSavePath()));
			}
			DownloadManager.getInstance().startNext();
		}
	}

	private void fail(int exceptionId) {
		info.setExceptionId(exceptionId);
		info.setState(DownloadInfo.STATE_EXCEPTION);
	}

	/** Fetches stream file i; true when it is in fileDir, else the failure's exception id is set. */
	private boolean fetch(int i, File fileDir) {
		File part = new File(info.getSavePath(), i + ".part");
		HttpURLConnection connection = null;
		int exceptionId;
		try {
			connection = (HttpURLConnection) new URL(info.getSegsUrl().get(i - 1)).openConnection();
			connection.setConnectTimeout(15000);
			connection.setReadTimeout(30000);
			// Any answer other than 200 is reported as not found.
			if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
				exceptionId = DownloadInfo.EXCEPTION_HTTP_NOT_FOUND;
			} else {
				// This is -1 when the server sends no length; progress then moves only as whole
				// files complete.
				long length = connection.getContentLength();
				long done = 0;
				double completed = 0;
				for (boolean complete : info.getSegsComplete()) {
					completed += complete ? 1 : 0;
				}
				InputStream in = connection.getInputStream();
				OutputStream out = new FileOutputStream(part);
				try {
					byte[] buffer = new byte[8192];
					int count;
					while ((count = in.read(buffer)) != -1) {
						if (isCancelled()) {
							return false;
						}
						out.write(buffer, 0, count);
						done += count;
						// This is the bytes of finished files plus this file's bytes so far;
						// segDownloadedSize itself grows only after the rename succeeds.
						info.setDownloadedSize(info.getSegDownloadedSize() + done);
						// For example, with 4 files, 1 complete and half of this one read: (1 +
						// 0.5) * 100 / 4 = 37.5.
						info.setProgress((completed + (length > 0 ? (double) done / length : 0)) * 100 / info.getSegCount());
					}
				} finally {
					out.close();
					in.close();
				}
				// A cancel after the last read, or a failed move into fileDir, both count as a
				// write error.
				if (isCancelled() || !part.renameTo(new File(fileDir, String.valueOf(i)))) {
					exceptionId = DownloadInfo.EXCEPTION_WRITE_ERROR;
				} else {
					info.getSegsComplete()[i - 1] = true;
					info.segsSize[i - 1] = done;
					info.setSegDownloadedSize(info.getSegDownloadedSize() + done);
					return true;
				}
			}
		} catch (FileNotFoundException e) {
			exceptionId = DownloadInfo.EXCEPTION_WRITE_ERROR;
		} catch (SocketTimeoutException e) {
			exceptionId = DownloadInfo.EXCEPTION_TIMEOUT;
		} catch (UnknownHostException e) {
			exceptionId = DownloadInfo.EXCEPTION_NO_NETWORK;
		} catch (ConnectException e) {
			exceptionId = DownloadInfo.EXCEPTION_NO_NETWORK;
		} catch (IOException e) {
			exceptionId = DownloadInfo.EXCEPTION_UNKNOWN_ERROR;
		} finally {
			if (connection != null) {
				connection.disconnect();
			}
		}
		// Reached after any caught failure, this drops the partial file so the next attempt starts
		// from byte zero.
		part.delete();
		LogUtil.log(TAG, "file " + i + " of " + info.getTaskId() + " failed: " + exceptionId);
		info.setExceptionId(exceptionId);
		return false;
	}
}
