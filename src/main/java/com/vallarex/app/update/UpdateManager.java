/*
 * Decides whether a polled version should be downloaded, keeps the cached version, and notifies
 * registered listeners. The constructor reads the cached version from the version file in the
 * storage directory. checkAndDownload compares a new version with the installed version code and
 * with that cache, deletes any stale app.apk, and starts a DownloadThread unless one is still
 * running. getNewerVersion offers the cached version once its state is 2 and its number is above
 * the installed code. installApk opens app.apk in the system installer.
 */
package com.vallarex.app.update;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.vallarex.app.framework.util.AppInfoUtil;
import com.vallarex.app.framework.util.FileUtil;
import com.vallarex.app.framework.util.JsonUtil;
import com.vallarex.service.store.model.Version;

import java.io.File;
import java.io.FileInputStream;
import java.util.ArrayList;
import java.util.List;

public class UpdateManager {
	
	public static synchronized UpdateManager getInstance(){
		if(instance==null){
			instance = new UpdateManager();
		}
		return instance;
	}
	
	private static UpdateManager instance;
	
	private String versionFileName = "version";
	
	private List<UpdateListener> listeners = new ArrayList<UpdateListener>();
	
	private DownloadThread downloadThread;
	
	private Version cachedVersion;
	
	public UpdateManager(){
		cachedVersion = loadCachedVersion();
	}
	
	
	/**
	 * FLAG_ACTIVITY_NEW_TASK lets a context that is not an Activity start the installer.
	 */
	public void installApk(Context context) {
		String path =FileUtil.getStorageDir()+"app.apk";
		Uri uri = Uri.fromFile(new File(path));
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setDataAndType(uri,
				"application/vnd.android.package-archive");
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}
	
	/**
	 * Returns true when the version qualifies for download, even if a running thread means no new
	 * one is started. Example: with installed code 10 and a cached, downloaded version 12, a new
	 * version 12 returns false, while 13 deletes app.apk and returns true. Version strings must be
	 * numeric or parseInt throws.
	 */
	public boolean checkAndDownload(Version newVersion){
		
		boolean isDownload=true;
		//本地缓存的版本已下载完成且不是消息类型时，新版本还须新于缓存的版本
		boolean hasCached=cachedVersion!=null&&cachedVersion.getState()==2&&cachedVersion.getType()!=2;
		//类型为2的版本只作为消息保存，不下载
		if(newVersion!=null){
			// Type 2 versions are only written to the message file as JSON.
			if(newVersion.getType()==2){
				FileUtil.writeFile(FileUtil.getStorageDir()+"message", JsonUtil.toJson(newVersion));
				isDownload=false;
			}
			else{
				if(Integer.parseInt(newVersion.getVersion())>Integer.parseInt(AppInfoUtil.getVersionCode())
						&&(!hasCached||Integer.parseInt(newVersion.getVersion())>Integer.parseInt(cachedVersion.getVersion()))){
					//如果轮询到的版本新于本地缓存的版本，则删除已下载的apk文件
					FileUtil.deleteFile(FileUtil.getStorageDir()+"app.apk");						
				}
				else{
					isDownload=false;
				}
			}
		}
		else{
			isDownload=false;
		}
		
		if(isDownload){
			
			//检查是否已经有下载线程
			if(downloadThread==null||downloadThread.isFinished()){
				// Resets the version's state to 0 before handing it to the thread.
				newVersion.setState(0);
				downloadThread = new DownloadThread(this, newVersion);
				downloadThread.start();
			}
		}
		return isDownload;
	}
	
	
	/**
	 * Returns null when the storage directory or version file is missing, when the path is not a
	 * regular file, or when reading or parsing throws. A null parse result also ends here, because
	 * calling getState on it throws and the exception is caught.
	 */
	public Version loadCachedVersion(){
		if(new File(FileUtil.getStorageDir()).exists()){
			try{
				File versionFile = new File(FileUtil.getStorageDir()+this.versionFileName);
				if(!versionFile.exists()){
					return null;
				}
				if(versionFile.isFile()){
					Version version = JsonUtil.fromJson(FileUtil.readString(new FileInputStream(versionFile)), Version.class);
					version.getState();
					return version;
				}
			} catch(Exception e){
				
			}
		}
		return null;
	}
	
	public void setCachedVersion(Version cachedVersion){
		this.cachedVersion=cachedVersion;
	}
	
	/**
	 * Example: with installed code 10, a cached version 11 with state 2 is returned; version 10,
	 * or any state other than 2, gives null.
	 */
	public Version getNewerVersion(){
		if(cachedVersion!=null&&cachedVersion.getState()==2){
			if(Integer.parseInt(cachedVersion.getVersion())>Integer.parseInt(AppInfoUtil.getVersionCode())){
				return cachedVersion;
			}
		}
		return null;
	}
	
	public void addListener(UpdateListener listener){
		listeners.add(listener);
	}
	
	/**
	 * Calls each registered listener in the order added; a listener added twice is called twice.
	 */
	public void notifyListeners(){
		if(listeners!=null&&listeners.size()>0){
			for(UpdateListener listener:listeners){
				listener.onVersionChanged();
			}
		}
	}
	
}
