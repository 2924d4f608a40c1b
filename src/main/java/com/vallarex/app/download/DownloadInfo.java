/*
 * Holds the state of one download task and reports changes in it to an attached DownloadListener.
 * Callers update progress and state through setProgress and setState. setProgress throttles
 * progress callbacks, and setState maps each state code to one listener event and ignores all
 * changes once the task is cancelled. A task moves between components either as a Parcel, through
 * writeToParcel and the Parcel constructor, or as JSON, through toString and jsonToDownloadInfo.
 * compareTo orders tasks with the most recently updated first.
 */
package com.vallarex.app.download;

import android.app.Notification;
import android.os.Parcel;
import android.os.Parcelable;

import com.vallarex.app.framework.util.JsonUtil;
import com.vallarex.app.framework.util.LogUtil;
import com.vallarex.service.store.db.Offline;

import java.util.List;

public final class DownloadInfo implements Parcelable, Comparable<DownloadInfo>{
	/**
	 * State codes held in state; setState maps every code except STATE_INIT to a listener
	 * callback.
	 */
	public static final int STATE_DOWNLOADING = 0;// 正在下载
	public static final int STATE_FINISH = 1;// 完成
	public static final int STATE_EXCEPTION = 2;// 异常
	public static final int STATE_PAUSE = 3;// 暂停
	public static final int STATE_CANCEL = 4;// 取消
	public static final int STATE_WAITING = 5;// 等待
	public static final int STATE_SAVE = 6;// 保存
	public static final int STATE_INIT = -1;// 初始化
	
	/**
	 * 未找到SD卡或SD卡不可写
	 */	
	public static final int EXCEPTION_NO_SDCARD=1;
	
	/**
	 * 无网络连接
	 */	
	public static final int EXCEPTION_NO_NETWORK=2;
	
	/**
	 * 空间不足
	 */
	public static final int EXCEPTION_NO_SPACE=3;

	/**
	 * 未购买版权
	 */
	public static final int EXCEPTION_NO_COPYRIGHT=4;
	
	/**
	 * 找不到资源
	 */
	public static final int EXCEPTION_NO_RESOURCES=5;
	
	/**
	 * 请求URL错误
	 */
	public static final int EXCEPTION_HTTP_NOT_FOUND=6;
	
	/**
	 * 网络请求超时
	 */
	public static final int EXCEPTION_TIMEOUT=7;
	
	/**
	 * 写入文件时发生错误,可能文件已损毁
	 */
	public static final int EXCEPTION_WRITE_ERROR=8;

	/**
	 * 未知异常
	 */
	public static final int EXCEPTION_UNKNOWN_ERROR=9;

	private static final String TAG = DownloadInfo.class.getSimpleName();

	/**
	 * Left out of the JSON by toString and not written to the Parcel.
	 */
	public Notification notification;
	
	/**
	 * segsUrl, segsComplete and segsSize go into the JSON form but not into the Parcel, so a copy
	 * rebuilt from a Parcel has them null.
	 */
	public List<String> segsUrl;
	/** 段完成情况 */
	public boolean[] segsComplete;
	/** 段大小 */
	public long[] segsSize;
	/** 文件大小 */
	public long size;
	/** 已经完成的各段下载文件大小 */
	public long segDownloadedSize;
	/** 多线程下载的段id */
	public int segId = 1;
	/** 总段数 */
	public int segCount;
	
	/** 开始时间 */
	public long startTime;
	public long getUrlTime;
	/** 结束时间 */
	public long finishTime = 0;
	/** 文件保存路径 */
	public String savePath;
	/** 下载任务id */
	public String taskId;
	/** 下载进度 */
	public double progress;
	/** 上次通知的下载进度 */
	public double lastProgress;
	/** 事件监听器 */
	public DownloadListener downloadListener;
	/** 上次更新时间 */
	public long lastUpdateTime = 0;
	/** 失败重试次数 */
	public int retry = 0;

	/** 下载状态 */
	public int state = STATE_INIT;
	
	/** 实际下载的文件大小 */
	public long downloadedSize;
	
	/**
	 * Written to the Parcel as a single byte, 1 for true and 0 for false.
	 */
	public boolean handRetry=false;
	
	/**
	 * Like notification and downloadListener, this is cleared while toString builds its JSON and
	 * is not parcelled.
	 */
	public FileDownloadThread thread;
	
	/**
	 * Must be set before setState(STATE_FINISH), which reads its download type; it is the first
	 * value in the Parcel.
	 */
	private Offline offline;
	
	/**异常Id*/
	private int exceptionId;

	/**
	 * Sorts by lastUpdateTime, newest first: if this is at 100 and another is at 200, the result
	 * is 1, so the newer task comes first. A null argument gives -1, which places this before it.
	 */
	@Override
	public int compareTo(DownloadInfo another) {
		if(another!=null&&this!=null){
			if(another.lastUpdateTime>this.lastUpdateTime){
				return 1;
			} else if(another.lastUpdateTime<this.lastUpdateTime){
				return -1;
			}
			return 0;
		}
		return -1;
	}
	/**
	 * Rebuilds instances through the protected Parcel constructor.
	 */
	public static final Parcelable.Creator<DownloadInfo> CREATOR = new Creator<DownloadInfo>() {
		@Override
		public DownloadInfo createFromParcel(Parcel source) {
			return new DownloadInfo(source);
		}

		@Override
		public DownloadInfo[] newArray(int size) {
			return new DownloadInfo[size];
		}
	};

	public long getDownloadedSize() {
		return downloadedSize;
	}

	public int getExceptionId() {
		return exceptionId;
	}

	public long getFinishTime() {
		return finishTime;
	}

	public long getGetUrlTime() {
		return getUrlTime;
	}

	public long getLastUpdateTime() {
		return lastUpdateTime;
	}

	public Offline getOffline() {
		return offline;
	}

	/**
	 * Rounds the stored percentage to the nearest whole number and caps it at 100: 99.5 gives 100
	 * and 42.4 gives 42. Values below zero are not clamped.
	 */
	public int getProgress() {
		int p = (int) Math.round(progress);
		return p > 100 ? 100 : p;
	}

	public int getRetry() {
		return retry;
	}

	public String getSavePath() {
		return savePath;
	}

	public int getSegCount() {
		return segCount;
	}

	public long getSegDownloadedSize() {
		return segDownloadedSize;
	}

	public int getSegId() {
		return segId;
	}

	public boolean[] getSegsComplete() {
		return segsComplete;
	}

	public List<String> getSegsUrl() {
		return segsUrl;
	}

	public long getSize() {
		return size;
	}

	public long getStartTime() {
		return startTime;
	}

	public int getState() {
		return state;
	}

	public String getTaskId() {
		return taskId;
	}

	public void setDownloadedSize(long downloadedSize) {
		this.downloadedSize = downloadedSize;
	}

	public void setExceptionId(int exceptionId) {
		this.exceptionId = exceptionId;
	}

	public void setFinishTime(long finishTime) {
		this.finishTime = finishTime;
	}

	public void setGetUrlTime(long getUrlTime) {
		this.getUrlTime = getUrlTime;
	}

	public void setLastUpdateTime(long lastUpdateTime) {
		this.lastUpdateTime = lastUpdateTime;
	}

	public void setOffline(Offline offline) {
		this.offline = offline;
	}

	/**
	 * Always stores the value, but calls onProgressChange only when progress rose at least 0.1
	 * above the last reported value and at least 2000 ms have passed since lastUpdateTime. This
	 * method reads lastUpdateTime but does not update it.
	 */
	public void setProgress(double progress) {
		this.progress = progress;
		if(progress==lastProgress){
			return;
		}
		double progressChange=progress-lastProgress;
		// lastProgress moves only when a report is made, so small steps add up: from 10.0, a call
		// with 10.05 is dropped and a later 10.12 is reported. A drop in progress is never
		// reported.
		if(progressChange<0.1){
			return;
		}
		long timeChange=System.currentTimeMillis()-lastUpdateTime;
		if(timeChange<2000){
			return;
		}
		lastProgress=progress;
		LogUtil.log(TAG, "file=5=="+progress);
		if (downloadListener != null) {
			downloadListener.onProgressChange(progress);
		}
	}

	public void setRetry(int retry) {
		this.retry = retry;
	}

	public void setSavePath(String savePath) {
		this.savePath = savePath;
	}

	public void setSegCount(int segCount) {
		this.segCount = segCount;
	}

	public void setSegDownloadedSize(long segDownloadedSize) {
		this.segDownloadedSize = segDownloadedSize;
	}

	public void setSegId(int segId) {
		this.segId = segId;
	}

	public void setSegsComplete(boolean[] segsComplete) {
		this.segsComplete = segsComplete;
	}

	public void setSegsUrl(List<String> segsUrl) {
		this.segsUrl = segsUrl;
	}

	public void setSize(long size) {
		this.size = size;
	}

	public void setStartTime(long startTime) {
		this.startTime = startTime;
	}

	/**
	 * STATE_CANCEL is final: once it is set, later calls change nothing and fire no callback. Any
	 * other value is stored and then passed to the listener, if one is set. STATE_INIT or an
	 * unknown code is stored without any callback.
	 */
	public void setState(int state) {
		if(this.state==STATE_CANCEL){
			return;
		}
		this.state = state;
		switch (state) {
			case STATE_WAITING:
				if (downloadListener != null) {
					downloadListener.onWaiting();
				}
				break;
			case STATE_DOWNLOADING:
				if (downloadListener != null) {
					downloadListener.onStart();
				}
				break;
			case STATE_FINISH:
				// Offline download type 1 turns a finish into STATE_SAVE, but the listener still
				// gets onFinish and not onSave. getOffline() is dereferenced here, so offline must
				// not be null.
				if(getOffline().getDownloadType()==1){
					this.state = STATE_SAVE;
				}
				if (downloadListener != null) {
					downloadListener.onFinish();
				}
				break;
			case STATE_PAUSE:
				if (downloadListener != null) {
					downloadListener.onPause();
				}
				break;
			case STATE_EXCEPTION:
				if (downloadListener != null) {
					downloadListener.onException();
				}
				break;
			case STATE_CANCEL:
				if (downloadListener != null) {
					downloadListener.onCancel();
				}
				break;
			case STATE_SAVE:
				if (downloadListener != null) {
					downloadListener.onSave();
				}
				break;
		}
	}

	public void setTaskId(String taskId) {
		this.taskId = taskId;
	}

	public DownloadInfo(){}

	/**
	 * Reads the fields in exactly the order writeToParcel writes them; changing one side without
	 * the other scrambles every later field.
	 */
	protected DownloadInfo(Parcel in) {
		this.offline = in.readParcelable(Offline.class.getClassLoader());
		this.savePath = in.readString();
		this.state = in.readInt();
		this.taskId = in.readString();
		this.size = in.readLong();
		this.progress = in.readDouble();
		this.lastProgress = in.readDouble();
		this.downloadedSize = in.readLong();
		this.segCount = in.readInt();
		this.segId = in.readInt();
		this.segDownloadedSize = in.readLong();
		this.startTime = in.readLong();
		this.getUrlTime = in.readLong();
		this.finishTime = in.readLong();
		this.lastUpdateTime = in.readLong();
		this.exceptionId = in.readInt();
		this.retry = in.readInt();
		this.handRetry = in.readByte() != 0;
	}

	/**
	 * Returns null for null or empty input; otherwise parses JSON of the form toString produces.
	 */
	public static DownloadInfo jsonToDownloadInfo(String json) {
		if(json == null || json.length() == 0) return null;
		return JsonUtil.fromJson(json, DownloadInfo.class);
	}

	/**
	 * Produces JSON, not a readable label. The listener, notification and thread are nulled so the
	 * serializer skips them, then restored before returning.
	 */
	@Override
	public String toString() {
		DownloadListener downloadListenerTmp=downloadListener;
		Notification notificationTmp=notification;
		FileDownloadThread threadTmp=thread;
		downloadListener=null;
		notification=null;
		thread=null;
		String downloadInfo=JsonUtil.toJson(this);
		downloadListener=downloadListenerTmp;
		notification=notificationTmp;
		thread=threadTmp;
		return downloadInfo;
	}
	@Override
	public int describeContents() {
		return 0;
	}

	/**
	 * The write order must match the read order in the Parcel constructor.
	 */
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeParcelable(this.offline, PARCELABLE_WRITE_RETURN_VALUE);
		dest.writeString(this.savePath);
		dest.writeInt(this.state);
		dest.writeString(this.taskId);
		dest.writeLong(this.size);
		dest.writeDouble(this.progress);
		dest.writeDouble(this.lastProgress);
		dest.writeLong(this.downloadedSize);
		dest.writeInt(this.segCount);
		dest.writeInt(this.segId);
		dest.writeLong(this.segDownloadedSize);
		dest.writeLong(this.startTime);
		dest.writeLong(this.getUrlTime);
		dest.writeLong(this.finishTime);
		dest.writeLong(this.lastUpdateTime);
		dest.writeInt(this.exceptionId);
		dest.writeInt(this.retry);
		dest.writeByte(this.handRetry ? (byte) 1 : (byte) 0);
	}
}
