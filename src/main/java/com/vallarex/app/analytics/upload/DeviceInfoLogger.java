/*
 * Builds the device and app description shared by uploads and starts the asynchronous log upload.
 * postLog wraps an already serialized payload and its source file in a LogUploadTask and executes
 * it. buildBaseInfo gathers app, build, screen, network and channel attributes into a BaseLog and
 * returns it as JSON.
 */
package com.vallarex.app.analytics.upload;

import android.content.Context;
import android.os.Build;

import com.vallarex.app.analytics.bean.BaseLog;
import com.vallarex.app.framework.util.AppInfoUtil;
import com.vallarex.app.framework.util.JsonUtil;
import com.vallarex.app.framework.util.ScreenUtil;

import java.io.File;

public class DeviceInfoLogger {

	static String reportUrl = "http://log.analytics.example/asal.gif";
		
	/**
	 * Returns right after task.execute(); the upload outcome is handled inside LogUploadTask, not
	 * reported to the caller.
	 */
	public static void postLog(String log,File file,Context context){
	    LogUploadTask task = new LogUploadTask(log,file);
	    task.execute();
	}

	/**
	 * The two getMetaData(...).toString() calls throw a NullPointerException if the APPID or
	 * UMENG_CHANNEL entry yields null.
	 */
	static String buildBaseInfo(){
		BaseLog baseLog = new BaseLog();
		baseLog.setP1(AppInfoUtil.getVersionName());  //设置版本名称
		baseLog.setP2(AppInfoUtil.getMetaData("APPID").toString());  //设置appId
		baseLog.setP3(AppInfoUtil.getPackageName()); //设置包名
		baseLog.setP4(Build.MANUFACTURER);               //手机制造商
		baseLog.setP5(Build.MODEL);                      //手机型号
		baseLog.setP36(Build.ID);                        //系统构建ID
		baseLog.setP6(1);                                //平台类型：1-android
		baseLog.setP7(Build.VERSION.RELEASE);            //平台号
		// Build.VERSION.SDK is the API level as a string.
		baseLog.setP8(Build.VERSION.SDK);                //平台SDK号
		baseLog.setP9(ScreenUtil.screenWidth+"");                      //屏幕宽度
		baseLog.setP10(ScreenUtil.screenHeight+"");                     //屏幕高度
		
		//屏幕尺寸
		String[] screenSizeArray = AppInfoUtil.getScreenSize();
		// The array needs at least two elements. Element 0 goes to P12 and element 1 to P11, the
		// reverse of the index order.
		baseLog.setP12(screenSizeArray[0]);
		baseLog.setP11(screenSizeArray[1]);
		
		baseLog.setP13(AppInfoUtil.getNetworkType());        //设置网络类型
		//运营商
		baseLog.setP14(AppInfoUtil.getOperator());          
		
		baseLog.setP15(AppInfoUtil.getDeviceId());  
		//渠道名称
		baseLog.setP32(AppInfoUtil.getMetaData("UMENG_CHANNEL").toString());        
		return JsonUtil.toJson(baseLog);
	}
	
  }
