/*
 * Single entry point that turns an event record into a line in the current log file and starts an
 * upload when a file is ready. submit stamps the record, serializes it, and asks
 * LogFileManager.appendLog either to rotate at once or to keep batching. When appendLog hands back
 * a finished file, LogService is started with it.
 */
package com.vallarex.app.analytics.upload;

import android.content.Context;
import android.content.Intent;

import com.vallarex.app.VallarexApp;
import com.vallarex.app.analytics.bean.MobLog;
import com.vallarex.app.analytics.service.LogService;
import com.vallarex.app.framework.util.JsonUtil;

import java.io.File;
import java.util.Date;

/**
 * 日志打包以及上传的类
 */
public class LogDispatcher {

    /**
     * Must stay equal to the type codes EventLogger writes into P18.
     */
    private static int typeStart = 1;
    private static int typeCustom = 5;

    /**
     * 写入一条日志，文件需要上传时启动LogService
     * **/
    public static void submit(MobLog log)
    {
        Context context = VallarexApp.getContext();
        // The timestamp is set here, at submit time, so callers never fill P17.
        log.setP17(new Date().getTime());
        // One JSON object per line, ended by CRLF. sendLogFile reads the file back with readLine,
        // so each serialized record must stay on a single line.
        String text =JsonUtil.toJson(log)+"\r\n";
        File file = null;
        // Example: a record with P18 5 or P20 "16.2" is appended with newLog true, so appendLog
        // returns the file straight away; a record with P18 201 is appended with false and waits
        // for the twentieth write.
        if (log.getP18() == typeStart || log.getP18()== typeCustom || "16.2".equals(log.getP20())||log.getP18() == typeStart){
            file = LogFileManager.appendLog(context, text,true);
        }else{
            file = LogFileManager.appendLog(context, text,false);
        }
        // A null file means the record was only buffered, or the write failed; no service is
        // started then.
        if (file!=null){
            Intent intent = new Intent(context, LogService.class);
            intent.putExtra("file",file);
            context.startService(intent);
        }
    }
}
