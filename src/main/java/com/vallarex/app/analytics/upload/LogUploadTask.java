/*
 * Runs the upload off the main thread. It builds a URL-encoded form body, sends it with a fixed
 * length over HttpURLConnection, and returns true only after a 200 answer and the call that
 * deletes the file.
 */
package com.vallarex.app.analytics.upload;

import android.os.AsyncTask;

import com.vallarex.app.framework.util.LogUtil;

import java.io.File;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

/**
 * Uploads one log file: POSTs the base info and the file's logs (a JSON array) as the form fields
 * "base" and "log" to DeviceInfoLogger.reportUrl, and deletes the file once the server answered 200.
 */
public class LogUploadTask extends AsyncTask<Void, Void, Boolean> {
	private static final String TAG = "LogUploadTask";

	private final String jsonLog;

	private final File file;

	public LogUploadTask(String jsonLog, File file) {
		this.jsonLog = jsonLog;
		this.file = file;
	}

	@Override
	protected Boolean doInBackground(Void... params) {
		HttpURLConnection connection = null;
		try {
			// Both fields are URL-encoded as UTF-8 and the body is made into bytes first, so its
			// exact length is known for the fixed-length mode below.
			byte[] body = ("base=" + URLEncoder.encode(DeviceInfoLogger.buildBaseInfo(), "UTF-8")
					+ "&log=" + URLEncoder.encode(jsonLog, "UTF-8")).getBytes("UTF-8");
			connection = (HttpURLConnection) new URL(DeviceInfoLogger.reportUrl).openConnection();
			connection.setRequestMethod("POST");
			// Waits at most 15 seconds to connect and 30 seconds for each read.
			connection.setConnectTimeout(15000);
			connection.setReadTimeout(30000);
			connection.setDoOutput(true);
			connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
			// Sends exactly body.length bytes without buffering the whole request; writing any
			// other count fails.
			connection.setFixedLengthStreamingMode(body.length);
			OutputStream out = connection.getOutputStream();
			try {
				out.write(body);
			} finally {
				out.close();
			}
			// Any other status, like any exception, ends in false and the file is kept.
			if (connection.getResponseCode() == HttpURLConnection.HTTP_OK) {
				//服务器已收到，删除日志文件
				LogFileManager.deleteFile(file);
				return true;
			}
			LogUtil.log(TAG, "upload refused: " + connection.getResponseCode());
		} catch (Exception e) {
			LogUtil.log(TAG, "upload failed: " + e);
		} finally {
			// Disconnects on every path once a connection was opened: success, refusal or
			// exception.
			if (connection != null) {
				connection.disconnect();
			}
		}
		return false;
	}
}
