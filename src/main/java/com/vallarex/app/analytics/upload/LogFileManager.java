/*
 * Owns the on-disk log files: appends records, rotates to a new file, and reads finished files
 * back for upload. appendLog appends to the shared currentFile and counts writes in writeCount. It
 * rotates after 20 batched writes, or after any write flagged newLog, and returns the finished
 * file. sendLogFile parses a file line by line into MobLog objects, sends them as one JSON array
 * through DeviceInfoLogger.postLog, and deletes a file that held no records. Only appendLog is
 * synchronized; sendLogFile and LogService read currentFile without a lock.
 */
package com.vallarex.app.analytics.upload;

import android.content.Context;

import com.vallarex.app.analytics.bean.MobLog;
import com.vallarex.app.framework.util.FileUtil;
import com.vallarex.app.framework.util.JsonUtil;
import com.vallarex.app.framework.util.StringCipherUtil;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.util.ArrayList;
import java.util.List;

public class LogFileManager {
	/**
	 * Current write target, named log_<millis>.txt in the log directory. It is null until the
	 * first append, and LogService skips it during its sweep.
	 */
	public static File currentFile=null;
	/**
	 * Writes since the last rotation, counted across both newLog modes.
	 */
	public static int writeCount = 0;
	//日志文件名称:log_INTEGER.txt
	//发送日志文件的方法
	@SuppressWarnings("resource")
	public static int sendLogFile(Context context,File file,boolean createNewFile){
		// Number of non-blank lines parsed. Blank lines are skipped without counting.
		int count = 0;
		if(file.exists() && file.isFile()){
			try(InputStream instream = new FileInputStream(file)){
				InputStreamReader inputreader = new InputStreamReader(instream, "utf-8");   
				BufferedReader buffreader = new BufferedReader(inputreader);   
				 String line  = "";
		         //分行读取  
		         List<MobLog> list = new ArrayList<MobLog>();
		         while (( line = buffreader.readLine()) != null) {  
		        	 if(line == null || "".equals(line))continue;
		        	 list.add(JsonUtil.fromJson(line, MobLog.class));
		        	 count++;
		         }
		         if(count>0){
		        	 // The whole file goes out as one JSON array in a single post.
		        	 String s = JsonUtil.toJson(list);
			         if(!StringCipherUtil.isEmpty(s)){
			        	DeviceInfoLogger.postLog(s,file,context);
						// LogService passes false, so currentFile changes here only for callers
						// passing true.
						if (createNewFile){
							currentFile = new File(FileUtil.getLogDir(context), "log_" + System.currentTimeMillis() + ".txt");
						}
			         }
		         }else{
		        	 // Nothing was read: the empty file passed in is deleted.
		        	 deleteFile(file);
		         }
		         buffreader.close();
		         instream.close();
			}catch (Exception e)   {  
				 // Any exception while reading, parsing or posting is printed and swallowed; count
				 // then holds the lines read before it.
				 System.out.println(e);
			}  
		}
		// 0 when the file is missing, is not a regular file, or held only blank lines.
		return count;
	}
	/**
	 * 写入日志的方法
	 * @param context
	 * @param text
	 * @return
	 */
	public static synchronized File appendLog(Context context, String text,boolean newLog) { 
	     // Stays null unless this call rotates, which tells submit there is nothing to upload yet.
	     File file = null;
		try{
			// Lazily names the first file; the file itself is created on disk by the append-mode
			// stream below.
			if(currentFile == null){
	        	  currentFile  = new File(FileUtil.getLogDir(context),"log_"+System.currentTimeMillis()+".txt");
	          }
			if(currentFile != null){
				try(FileOutputStream fos = new FileOutputStream(currentFile, true)){
	            OutputStreamWriter osw = new OutputStreamWriter(fos, "utf-8");
	            osw.write(text);          
	            // Incremented only after write returns; a throwing write skips this line and jumps
	            // to the catch.
	            writeCount++;
	            osw.flush();
	            fos.flush();
	            fos.close();
				}
			}
			// Example: with newLog false, writes 1 to 19 return null and write 20 returns the file
			// and resets the count. With newLog true, any successful write returns the file, so 5
			// batched writes followed by one flagged write hand back a file holding 6 records.
			if((newLog && writeCount>0)||(!newLog && writeCount>=20)){
				writeCount = 0;
				file = currentFile;
				// Later records go to a new file while the caller uploads the old one. Two
				// rotations in the same millisecond would produce the same name.
				currentFile = new File(FileUtil.getLogDir(context),"log_"+System.currentTimeMillis()+".txt");
			}
		}catch(FileNotFoundException e){
			e.printStackTrace();
		}catch(IOException e){
			e.printStackTrace();
		}
	    return file;
	}
	/**
	 * Returns true when a delete was attempted on an existing regular file, whatever File.delete
	 * itself reports.
	 */
	public static boolean deleteFile(File file){
		boolean result = false;
		if(file!=null && file.isFile()&& file.exists()){
			file.delete();
			result = true;
		}
		return result;
	}
}
