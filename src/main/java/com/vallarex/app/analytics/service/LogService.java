/*
 * Background service that uploads log files passed to it and then sweeps the log directory for any
 * other leftover files. LogDispatcher starts it with the just-finished file in the "file" extra.
 * That file is sent first, then every other file in FileUtil's log directory is sent, except the
 * file being written to now (LogFileManager.currentFile) and the one already sent. Uploads go
 * through LogFileManager.sendLogFile, which never replaces currentFile here.
 */
package com.vallarex.app.analytics.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import com.vallarex.app.VallarexApp;
import com.vallarex.app.analytics.upload.LogFileManager;
import com.vallarex.app.framework.util.FileUtil;
import com.vallarex.app.framework.util.LogUtil;

import java.io.File;

public class LogService extends Service {
	private int startType = 1;
	private int customType = 5;

	@Override
	public IBinder onBind(Intent intent) {	
		// Binding is not supported; the service is used only through startService.
		return null;
	}
	
	@Override
	public void onDestroy(){
		super.onDestroy();
	}
	@Override
	public void onStart(Intent intent, int startId){
		LogUtil.log("LogManager","==2==");
		if(intent!=null){
			File file = (File)intent.getSerializableExtra("file");
			Context context =VallarexApp.getContext();
			// Passed as createNewFile, so sendLogFile leaves LogFileManager.currentFile untouched.
			boolean newLog = false;//是否要新建一个日志文件
			//上传日志
			if(file!=null){
				LogFileManager.sendLogFile(context,file,newLog);
			}
			File logDir = new File(FileUtil.getLogDir(context));
			if(logDir!=null && logDir.isDirectory()){
				File[] logFileList = logDir.listFiles();
				if(logFileList!=null){
					LogUtil.log("LogManager","==3=="+logFileList.length);
					for(int i=0;i<logFileList.length;i++){
						if(LogFileManager.currentFile == null){
							LogUtil.log("LogManager","FileManager.file is null");
						}
						// A directory entry is sent only when it is neither the current write
						// target nor the file already sent above. The check also requires file to
						// be non-null, so an intent without a "file" extra uploads nothing from
						// the directory. Example: with the directory holding log_1, log_2 and
						// log_3, currentFile log_3 and file log_1, only log_2 is sent.
						if(((LogFileManager.currentFile == null) || (LogFileManager.currentFile!=null&&!logFileList[i].getPath().equals(LogFileManager.currentFile.getPath())))&&(file != null && !logFileList[i].getPath().equals(file.getPath()))){
							LogUtil.log("LogManager","====true====");
							LogFileManager.sendLogFile(context,logFileList[i],newLog);
						}
					}
				}
			}
		}
	}
	
   @Override	
    public int onStartCommand(Intent intent,int flags,int startId){	
    	// The base implementation forwards to onStart, which does all the work.
    	return super.onStartCommand(intent, flags, startId);		
    }
	
}
