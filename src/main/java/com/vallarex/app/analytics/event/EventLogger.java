/*
 * Builds one MobLog record per analytics event and hands it to LogDispatcher.submit, which stamps,
 * stores and batches it for upload. Each method writes a type code into P18 and spreads its
 * arguments over numbered fields, and the same argument can land in different fields from method
 * to method. Most methods also put a device token into P16, which getDeviceToken fetches once and
 * caches in VallarexApp.statusText. The type code decides batching: submit uploads at once for
 * codes 1 and 5 and otherwise waits until 20 records have been written.
 */
package com.vallarex.app.analytics.event;

import com.vallarex.app.VallarexApp;
import com.vallarex.app.analytics.bean.MobLog;
import com.vallarex.app.analytics.upload.LogDispatcher;
import com.vallarex.app.framework.util.AppInfoUtil;

public class EventLogger extends LogDispatcher {
    /**
     * P18 type codes. Codes 1 and 5 must match LogDispatcher.typeStart and typeCustom, because
     * submit compares against those numbers to decide on an immediate upload.
     */
    private static int typeAction = 1;
    private static int typeView = 3;
    private static int typeCustom = 5;
    private static int typeMessage = 6;			//消息日志     消息内容填入String3(p31)字段

    private static int typeDownloadStart = 201; //下载开始日志模式

    private static int typeDownloadFinish = 202; //下载完成日志模式

    private static int typeDownloadProgress = 203; //下载进度日志模式

    private static int typeDownloadError = 204; //下载错误日志模式

    private static long lastReportTime = 0;
    
    /**
     * 获取并缓存设备标识
     */
    private static String getDeviceToken(){
    	// Reuses the cached token and asks AppInfoUtil only while the cache is null or empty. If
    	// AppInfoUtil returns an empty string, every later call queries it again.
    	String k = VallarexApp.statusText;
    	if(k == null || "".equals(k)){
    		k = AppInfoUtil.getDeviceToken();
    		VallarexApp.statusText = k;
    	}
    	return k;
    }
    /**
     * 自定义事件打点
     */
    public static void reportAction(int param) {
    	// P18 is 5, so submit opens a new log file and uploads this record, together with any
    	// records buffered before it, right away.
    	MobLog log = new MobLog();
        log.setP16(getDeviceToken());
        log.setP18(typeCustom);
		log.setP19(param);
		LogDispatcher.submit(log);
	} 

    /**
     * Sets no device token in P16, and the caller picks the P18 type. Null channelId or itemId
     * leave P22 or P24 unset. itemId is narrowed with intValue, so values outside the int range
     * wrap. A type of 1 or 5, or a date of "16.2", which lands in P20, triggers an immediate
     * upload.
     */
    public static void reportEvent(int obid,int obtype, int type,Integer channelId, Long itemId,String query,String date){
		MobLog log = new MobLog();
		log.setP19(obid);
		log.setP34(obtype);
		log.setP18(type);
		if(channelId!=null)log.setP22(channelId);
		if(itemId!=null)log.setP24(itemId.intValue());
		log.setP20(date);
		log.setP31(query);
		LogDispatcher.submit(log);
	}

    /**
     * P20 receives query and P31 receives date, the reverse of reportEvent.
     */
    public static void reportStatus(int obid,int obtype, int type,String query,Integer channelId, Integer itemId,String date){
		MobLog log = new MobLog();
		log.setP16(getDeviceToken());
		log.setP18(type);
		log.setP19(obid);
		log.setP34(obtype);
		// Because P20 holds the query here, a query equal to "16.2" makes submit upload at once.
		log.setP20(query);	
		if(channelId!=null)log.setP22(channelId);		
		if(itemId!=null)log.setP24(itemId);
		log.setP31(date);
		LogDispatcher.submit(log);
	}

    /*页面事件打点 p35 页面参数 */
    public static void reportPage(String param) {
    	MobLog log = new MobLog();
        log.setP16(getDeviceToken()); 
        // typeAction is 1, the same number as LogDispatcher.typeStart, so every page record is
        // uploaded at once instead of batched. P19 is always 2.
        log.setP18(typeAction); 
		log.setP19(2);
		log.setP35(param);
		LogDispatcher.submit(log);
	}
    
	
	/***
	 * 文件下载开始日志
	*/
    public static void reportDownloadStart(String obid, int obtype,int type, int flag,int version, int grouptype, String url,String date ){
    	MobLog log = new MobLog();
    	log.setP16(getDeviceToken());
    	// The download codes 201 to 204 are not 1 or 5, so these records are batched unless url,
    	// stored in P20, equals "16.2". Unlike reportEvent, obtype goes to P22 and type to P24
    	// here.
    	log.setP18(typeDownloadStart); 
        log.setP24(type);
        log.setP22(obtype);
        log.setP21(obid);
        log.setP25(0L);
        log.setP27(grouptype);
        log.setP28(flag);
        log.setP29(version);
        log.setP20(url);
		log.setP31(date);
        LogDispatcher.submit(log);
    }
	/***
	 * 文件下载进度日志
	*/
    public static void reportDownloadProgress(String obid, long firLen,long endLen, int obtype,int type, int flag,int version, int state, int grouptype, String url,String date){
		MobLog log = new MobLog();
		log.setP16(getDeviceToken());
		log.setP18(typeDownloadProgress); 
		log.setP24(type);
		log.setP22(obtype);
		log.setP21(obid);
		// firLen goes to P25 and endLen to P26. reportDownloadFinish instead fixes P25 at 0 and
		// puts its firLen into P26.
		log.setP25(firLen);
        log.setP26(endLen);
        log.setP28(flag);
		log.setP29(version);
        log.setP33(state);
		log.setP27(grouptype);
		log.setP20(url);
		log.setP31(date);
		LogDispatcher.submit(log);
    }
	
	/***
	 * 文件下载完成日志
	*/
    public static void reportDownloadFinish(String obid, long firLen,int obtype, int type, int flag,int version, int grouptype, String url,String date){
		
		MobLog log = new MobLog();
		log.setP16(getDeviceToken());
		log.setP18(typeDownloadFinish); 
		log.setP24(type);
		log.setP22(obtype);
		log.setP21(obid);
		log.setP25(0L);
        // The length argument named firLen ends up in P26, with P25 fixed at 0 just above.
        log.setP26(firLen);
        log.setP28(flag);
		log.setP29(version);
        log.setP27(grouptype);
		log.setP20(url);
		log.setP31(date);
		LogDispatcher.submit(log);
    }

	/***
	 * 文件下载错误日志
	*/
    public static void reportDownloadError(String obid,int obtype, int type,String url,String date){
    	
		// Sets only the identifying fields, url and date, with P25 fixed at 0. Flag, version,
		// grouptype and state are not recorded for errors.
		MobLog log = new MobLog();

		log.setP16(getDeviceToken());

    	log.setP18(typeDownloadError); 

        log.setP24(type);

        log.setP22(obtype);

        log.setP21(obid);

        log.setP25(0L);

		log.setP20(url);
		
		log.setP31(date);

        LogDispatcher.submit(log);
    }
    
    public static void reportMessage(String message) {
    	MobLog log = new MobLog();
        // Type 6 is batched like the download types and rides along with the next flush.
        log.setP16(getDeviceToken()); 
        log.setP18(typeMessage); 
		log.setP31(message);
		LogDispatcher.submit(log);
	}
	
}
