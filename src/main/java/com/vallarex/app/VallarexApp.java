/*
 * Holds process-wide state for the app. onCreate publishes the application context and instance,
 * reads the APPID and UMENG_CHANNEL manifest meta-data, opens the KJDB database chosen by APPID
 * and builds the shared UserDao. The static getters and getCurrentUser depend on onCreate having
 * run, because until then their fields are null.
 */
package com.vallarex.app;

import android.app.Application;
import android.content.Context;

import com.vallarex.app.framework.util.AppInfoUtil;
import com.vallarex.app.framework.util.StringCipherUtil;
import com.vallarex.service.store.dao.UserDao;
import com.vallarex.service.store.db.User;

import org.kymjs.aframe.database.KJDB;

/**
 * 应用入口
 */
public class VallarexApp extends Application {
	private static VallarexApp instance;
	public static String appId;
	public static Integer umengChannel;
	public static Context context;
	public static UserDao userDao;
	public static String statusText="";
	public static long startTime =0l ;
	public static VallarexApp getInstance() {
		return VallarexApp.instance;
	}

	/**
	 * Picks the stream format from a length string: a length over 3600 seconds gives m3u8, so
	 * exactly 3600 seconds stays mp4.
	 */
	public static String getVideoType(String timeLength){
		String type="mp4";
		if(StringCipherUtil.parseSeconds(timeLength)>3600){
			type = "m3u8";
		}
		return type;
	}
	public static Context getContext() {
		return VallarexApp.context;
	}
	public static User getCurrentUser(){
		// Reads through userDao, so it needs onCreate to have run first.
		return userDao.findUser();
	}
	/**
	 * Keeps the signed-in user's changed profile where getCurrentUser reads it.
	 */
	public static void cacheUserInfoIntoPreference(Context context, User user){
		userDao.updateUser(user);
	}
	@Override
	public void onCreate() {
		VallarexApp.context = this.getApplicationContext();
		super.onCreate();

		instance = this;
		appId = AppInfoUtil.getMetaData("APPID").toString();
		//根据APPID创建对应的数据库
		if("99".equals(appId)){
			// APPID 99 opens a versioned database (version 2) with an upgrade listener, and each
			// other listed id gets its own file; an id that is not listed opens no database here.
			KJDB.create(VallarexApp.context, "KJLibrary.db", false, 2, new DbUpgradeListener(this));
		} else if("113".equals(appId)){
			KJDB.create(VallarexApp.context, "vallarex.gaoxiao.db");
		} else if("101".equals(appId)) {
			KJDB.create(VallarexApp.context, "vallarex.erge.db");
		} else if("111".equals(appId)) {
			KJDB.create(VallarexApp.context, "vallarex.huazhuang.db");
		} else if("116".equals(appId)) {
			KJDB.create(VallarexApp.context, "vallarex.guibuwu.db");
		} else if("104".equals(appId)) {
			KJDB.create(VallarexApp.context, "vallarex.guangchangwu.db");
		}

		umengChannel = (Integer) AppInfoUtil.getMetaData("UMENG_CHANNEL");

		userDao = new UserDao(VallarexApp.context);
	}
}
