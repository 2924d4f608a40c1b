package com.vallarex.app.framework.util;

import android.content.Context;

import java.io.File;

/**
 * Space the app's files take.
 */
public class StorageUtil {

	/** Bytes that the downloaded videos take (all files under FileUtil.getVideoDir()). */
	public static long getCacheSize(Context context) {
		return sizeOf(new File(FileUtil.getVideoDir()));
	}

	private static long sizeOf(File file) {
		if (file.isFile()) {
			return file.length();
		}
		long size = 0;
		// This is null for a missing or unreadable folder, which then counts as 0. Folders add
		// only their files' sizes.
		File[] children = file.listFiles();
		if (children != null) {
			for (File child : children) {
				size += sizeOf(child);
			}
		}
		return size;
	}
}
