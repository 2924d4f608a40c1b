package com.vallarex.app.framework.util;

import android.content.Context;

import com.vallarex.app.VallarexApp;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FilenameFilter;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

/**
 * The app's folders and small file jobs. Every folder lies under the app's external files folder
 * when there is one, else under its internal files folder, and is made when first asked for. The
 * folders belong to the app, so the context arguments are not needed: the app's context is used.
 */
public class FileUtil {

	private static String dir(String name) {
		Context context = VallarexApp.getContext();
		// This is null when no external storage is mounted; the internal folder is then used.
		File base = context.getExternalFilesDir(null);
		if (base == null) {
			base = context.getFilesDir();
		}
		File dir = new File(base, name);
		// The result is not checked, since mkdirs also returns false when the folder already
		// exists.
		dir.mkdirs();
		return dir.getAbsolutePath();
	}

	/** Folder of the update files (app.apk, version, message); ends in "/". */
	public static String getStorageDir() {
		return dir("storage") + File.separator;
	}

	/** Folder of the downloaded videos, one sub-folder per item id; ends in "/". */
	public static String getVideoDir() {
		return dir("video") + File.separator;
	}

	/** Folder of the usage log files. */
	public static String getLogDir(Context context) {
		return dir("log");
	}

	/** Folder of the pictures taken with the camera. */
	public static String getImageDir(Context context) {
		return dir("image");
	}

	/** Folder where the player keeps what it caches of a video. */
	public static String getCachePath(Context context) {
		return dir("cache");
	}

	/** Names of the files in dir that filter accepts; null when dir is no folder. */
	public static String[] listFileNames(File dir, FilenameFilter filter) {
		return dir.list(filter);
	}

	/** All of in as UTF-8 text; in is closed. */
	public static String readString(InputStream in) throws IOException {
		// in is closed even when a read fails.
		try {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buffer = new byte[4096];
			int count;
			while ((count = in.read(buffer)) != -1) {
				out.write(buffer, 0, count);
			}
			// Bytes are joined before decoding, so a UTF-8 character split across two reads stays
			// whole.
			return new String(out.toByteArray(), StandardCharsets.UTF_8);
		} finally {
			in.close();
		}
	}

	/** Writes text as UTF-8 to the file at path, replacing it; false when it cannot be written. */
	public static boolean writeFile(String path, String text) {
		File file = new File(path);
		// Missing parent folders are made first; the path must have a parent part.
		file.getParentFile().mkdirs();
		try {
			FileOutputStream out = new FileOutputStream(file);
			try {
				out.write(text.getBytes(StandardCharsets.UTF_8));
			} finally {
				out.close();
			}
			return true;
		} catch (IOException e) {
			return false;
		}
	}

	/** Deletes the file at path; false when there was none or it stays. */
	public static boolean deleteFile(String path) {
		return new File(path).delete();
	}
}
