package com.vallarex.app.download;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.vallarex.app.VallarexApp;
import com.vallarex.app.framework.util.FileUtil;
import com.vallarex.service.store.db.Offline;

import org.kymjs.aframe.database.KJDB;

import java.io.File;
import java.io.FileInputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The download queue. Each download's video is a row of db.Offline (KJDB) and its DownloadInfo is
 * kept as JSON in FileUtil.getVideoDir()+itemId+"/info", so the queue and the saved list survive a
 * restart. One download runs at a time (FileDownloadThread); the others wait. The OnChangeListeners
 * are told on the main thread.
 */
public class DownloadManager {

	/**
	 * Kinds passed from onInfoChanged to notifyListeners: FINISHED calls onFinish, SAVED onSave,
	 * any other value onChanged.
	 */
	static final int CHANGED = 0;
	static final int FINISHED = 1;
	static final int SAVED = 2;

	private static DownloadManager instance;

	/** Every download, in the order they were added. */
	private final ArrayList<DownloadInfo> downloads = new ArrayList<DownloadInfo>();

	/**
	 * Copy-on-write so notifyListeners can iterate on the main thread without the lock while
	 * listeners are added or removed.
	 */
	private final List<OnChangeListener> listeners = new CopyOnWriteArrayList<OnChangeListener>();

	private final Handler handler = new Handler(Looper.getMainLooper());

	private final KJDB db;

	/**
	 * Built once with the application context; the first call reads every stored row and may start
	 * a download.
	 */
	public static synchronized DownloadManager getInstance() {
		if (instance == null) {
			instance = new DownloadManager(VallarexApp.getContext());
		}
		return instance;
	}

	private DownloadManager(Context context) {
		db = KJDB.create(context);
		for (Offline offline : db.findAll(Offline.class)) {
			DownloadInfo info = DownloadInfo.jsonToDownloadInfo(readInfo(offline.getItemId()));
			// No readable info file: the download is rebuilt from its row and queued again.
			if (info == null) {
				info = newInfo(offline);
				// The field is set directly: no listener is attached yet, so nothing is written or
				// reported.
				info.state = DownloadInfo.STATE_WAITING;
			}
			info.setOffline(offline);
			// A download the last run left unfinished goes on.
			if (info.state == DownloadInfo.STATE_DOWNLOADING) {
				info.state = DownloadInfo.STATE_WAITING;
			}
			// The listener is not part of the JSON and must be attached after loading.
			info.downloadListener = new DownloadInfoListener(this, info);
			downloads.add(info);
		}
		// Starts the first waiting download in database order.
		startNext();
	}

	private static DownloadInfo newInfo(Offline offline) {
		DownloadInfo info = new DownloadInfo();
		info.setOffline(offline);
		// Task id and folder both come from itemId. For example itemId 42 saves under
		// getVideoDir()+"42", with its info at that path plus "/info".
		info.setTaskId(String.valueOf(offline.getItemId()));
		info.setSavePath(FileUtil.getVideoDir() + offline.getItemId());
		info.setStartTime(System.currentTimeMillis());
		info.setLastUpdateTime(info.getStartTime());
		return info;
	}

	private static String readInfo(Long itemId) {
		File file = new File(FileUtil.getVideoDir() + itemId + "/info");
		try {
			// A missing or unreadable file gives null, which the constructor treats as a new
			// download.
			return file.isFile() ? FileUtil.readString(new FileInputStream(file)) : null;
		} catch (Exception e) {
			return null;
		}
	}

	/** Queues the video offline describes; it is downloaded when its turn comes. */
	public synchronized DownloadInfo addDownload(Offline offline) {
		DownloadInfo info = newInfo(offline);
		info.downloadListener = new DownloadInfoListener(this, info);
		// A restart reads the queue back from these rows, so the row is written before the
		// download is queued.
		db.save(offline);
		downloads.add(info);
		// setState rather than the field, so the listener writes the info file and tells the
		// listeners.
		info.setState(DownloadInfo.STATE_WAITING);
		startNext();
		return info;
	}

	/** The download of the item, whatever its state, or null. */
	public synchronized DownloadInfo getDownload(Long itemId) {
		for (DownloadInfo info : downloads) {
			// Every entry needs a non-null itemId; a null argument matches nothing.
			if (info.getOffline().getItemId().equals(itemId)) {
				return info;
			}
		}
		return null;
	}

	/** The download of the item when all its files are there, else null. */
	public synchronized DownloadInfo getDownloaded(Long itemId) {
		DownloadInfo info = getDownload(itemId);
		if (info != null && (info.getState() == DownloadInfo.STATE_FINISH || info.getState() == DownloadInfo.STATE_SAVE)) {
			return info;
		}
		return null;
	}

	/** Every download, the last updated first. */
	public synchronized ArrayList<DownloadInfo> getDownloadList() {
		ArrayList<DownloadInfo> list = new ArrayList<DownloadInfo>(downloads);
		// Sorts a copy, so the queue order that startNext walks stays as added.
		Collections.sort(list);
		return list;
	}

	/** The downloads saved for good, the last updated first. */
	public synchronized ArrayList<DownloadInfo> getSaveList() {
		ArrayList<DownloadInfo> list = new ArrayList<DownloadInfo>();
		for (DownloadInfo info : downloads) {
			if (info.getState() == DownloadInfo.STATE_SAVE) {
				list.add(info);
			}
		}
		Collections.sort(list);
		return list;
	}

	/**
	 * Keeps the download for good (download type 1): a finished one is saved at once, one that
	 * failed is fetched again and saved when it finishes.
	 */
	public synchronized void saveDownload(DownloadInfo info) {
		// The type is stored before the state changes, so the row already says type 1 when
		// listeners are told.
		info.getOffline().setDownloadType(1);
		db.update(info.getOffline());
		if (info.getState() == DownloadInfo.STATE_FINISH) {
			info.setState(DownloadInfo.STATE_SAVE);
		} else if (info.getState() == DownloadInfo.STATE_EXCEPTION || info.getState() == DownloadInfo.STATE_PAUSE) {
			info.setRetry(0);
			info.setState(DownloadInfo.STATE_WAITING);
			startNext();
		}
	}

	/** Stops the download if it runs and deletes it with its files. */
	public synchronized void deleteDownload(DownloadInfo info) {
		// Looked up by itemId, so an info rebuilt elsewhere, for example from JSON, still finds
		// the queued entry.
		DownloadInfo own = getDownload(info.getOffline().getItemId());
		if (own == null) {
			return;
		}
		downloads.remove(own);
		// Cancelled before the folder is deleted; onInfoChanged writes no info file for a
		// cancelled download, so the folder is not created again.
		own.setState(DownloadInfo.STATE_CANCEL);
		if (own.thread != null) {
			own.thread.interrupt();
		}
		db.deleteByWhere(Offline.class, "itemId=?", String.valueOf(own.getOffline().getItemId()));
		deleteDir(new File(own.getSavePath()));
		// The removed download's thread is no longer in the list, so the next download can start
		// while that thread winds down.
		startNext();
	}

	static void deleteDir(File file) {
		// listFiles gives null for a plain file or a missing path, which ends the recursion there.
		File[] children = file.listFiles();
		if (children != null) {
			for (File child : children) {
				deleteDir(child);
			}
		}
		file.delete();
	}

	/** Starts the first waiting download unless another one runs (a thread ending asks for the next). */
	synchronized void startNext() {
		for (DownloadInfo info : downloads) {
			// The calling thread is skipped, so a download thread that is ending can start the
			// next one before it exits.
			if (info.thread != null && info.thread.isAlive() && info.thread != Thread.currentThread()) {
				return;
			}
		}
		for (DownloadInfo info : downloads) {
			if (info.getState() == DownloadInfo.STATE_WAITING) {
				info.thread = new FileDownloadThread(info);
				info.thread.start();
				return;
			}
		}
	}

	/** Keeps the changed download (unless deleted) and tells the listeners on the main thread. */
	synchronized void onInfoChanged(DownloadInfo info, int kind) {
		if (info.getState() != DownloadInfo.STATE_CANCEL) {
			// The sorted lists order by this time.
			info.setLastUpdateTime(System.currentTimeMillis());
			FileUtil.writeFile(info.getSavePath() + "/info", info.toString());
		}
		// Posted even for a cancelled download, so listeners can drop its row.
		handler.post(new ChangeNotifier(this, info, kind));
	}

	void notifyListeners(DownloadInfo info, int kind) {
		for (OnChangeListener listener : listeners) {
			if (kind == FINISHED) {
				listener.onFinish(info);
			} else if (kind == SAVED) {
				listener.onSave();
			} else {
				listener.onChanged(info);
			}
		}
	}

	public void setOnChangeListener(OnChangeListener listener) {
		// Registering the same listener twice keeps one entry, so it is told once.
		if (!listeners.contains(listener)) {
			listeners.add(listener);
		}
	}

	public void removeOnChangeListener(OnChangeListener listener) {
		listeners.remove(listener);
	}
}
